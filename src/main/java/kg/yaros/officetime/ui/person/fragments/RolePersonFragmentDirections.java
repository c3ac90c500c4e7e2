/*
 * Builds the navigation request from the roles step to the photo step. The factory passes name,
 * departments and roles to a private constructor, which stores them in one map, and chained
 * setters can replace them. getArguments turns the map into the Bundle that
 * PhotoPersonFragmentArgs.fromBundle reads by the same keys. equals and hashCode use the array
 * contents and the action id.
 */
package kg.yaros.officetime.ui.person.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import kg.yaros.officetime.R;

/**
 * Roles step to photo step; departments and roles are null when none is chosen.
 */
public class RolePersonFragmentDirections {
  private RolePersonFragmentDirections() {
  }

  @NonNull
  public static ActionRoleEmployeesFragmentToPhotoEmployeesFragment actionRoleEmployeesFragmentToPhotoEmployeesFragment(@NonNull String name, @Nullable String[] departments, @Nullable String[] roles) {
    // The arrays are held by reference, so changes to them after this call show in a Bundle built
    // later.
    return new ActionRoleEmployeesFragmentToPhotoEmployeesFragment(name, departments, roles);
  }

  public static class ActionRoleEmployeesFragmentToPhotoEmployeesFragment implements NavDirections {
    /**
     * The constructor puts all three keys, so every Bundle from getArguments has them, even when
     * an array is null.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionRoleEmployeesFragmentToPhotoEmployeesFragment(@NonNull String name, @Nullable String[] departments, @Nullable String[] roles) {
      // Only name is checked; the arrays go in without a check because they may be null.
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      this.arguments.put("departments", departments);
      this.arguments.put("roles", roles);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionRoleEmployeesFragmentToPhotoEmployeesFragment setName(@NonNull String name) {
      // Same null rule as the constructor, so no sequence of setter calls can leave a null name.
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionRoleEmployeesFragmentToPhotoEmployeesFragment setDepartments(@Nullable String[] departments) {
      this.arguments.put("departments", departments);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionRoleEmployeesFragmentToPhotoEmployeesFragment setRoles(@Nullable String[] roles) {
      this.arguments.put("roles", roles);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call from the current map contents.
      Bundle __result = new Bundle();
      if (arguments.containsKey("name")) {
        String name = (String) arguments.get("name");
        __result.putString("name", name);
      }
      // A null departments array still writes the key, which PhotoPersonFragmentArgs.fromBundle
      // requires to be present.
      if (arguments.containsKey("departments")) {
        String[] departments = (String[]) arguments.get("departments");
        __result.putStringArray("departments", departments);
      }
      if (arguments.containsKey("roles")) {
        String[] roles = (String[]) arguments.get("roles");
        __result.putStringArray("roles", roles);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
      return (String) arguments.get("name");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String[] getDepartments() {
      return (String[]) arguments.get("departments");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String[] getRoles() {
      return (String[]) arguments.get("roles");
    }

    @Override
    public int getActionId() {
      // Identifies the roles-to-photo navigation action; its value comes from the app's resources.
      return R.id.action_roleEmployeesFragment_to_photoEmployeesFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRoleEmployeesFragmentToPhotoEmployeesFragment that = (ActionRoleEmployeesFragmentToPhotoEmployeesFragment) object;
      if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
        return false;
      }
      if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
        return false;
      }
      if (arguments.containsKey("departments") != that.arguments.containsKey("departments")) {
        return false;
      }
      // Element-wise comparison: two null arrays are equal, but null against an empty array is
      // not.
      if (!java.util.Arrays.equals(getDepartments(), that.getDepartments())) {
        return false;
      }
      if (arguments.containsKey("roles") != that.arguments.containsKey("roles")) {
        return false;
      }
      if (!java.util.Arrays.equals(getRoles(), that.getRoles())) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getName() != null ? getName().hashCode() : 0);
      result = 31 * result + java.util.Arrays.hashCode(getDepartments());
      result = 31 * result + java.util.Arrays.hashCode(getRoles());
      // With name "A" and both arrays null, the value before the id is 92256; it is then
      // multiplied by 31 and the id is added.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionRoleEmployeesFragmentToPhotoEmployeesFragment(actionId=" + getActionId() + "){"
      + "name=" + getName()
      + ", departments=" + getDepartments()
      + ", roles=" + getRoles()
      + "}";
    }
  }
}
