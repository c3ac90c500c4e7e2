/*
 * Builds the navigation request that moves from the photo step to the work-time step. The
 * constructor is private, so the static factory is the only way to create the action; it fills one
 * map with name, departments, roles and photoPath. Setters return the same object, so values can
 * be changed in a chain before navigating. getArguments turns the map into a Bundle under the same
 * keys that WorkTimePersonFragmentArgs.fromBundle reads, and getActionId names the navigation
 * action that carries it.
 */
package kg.yaros.officetime.ui.person.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import kg.yaros.officetime.R;

/**
 * Photo step to work-time step, adding the path of the photo taken.
 */
public class PhotoPersonFragmentDirections {
  /**
   * No instances; the class only groups the factory and the action type.
   */
  private PhotoPersonFragmentDirections() {
  }

  @NonNull
  public static ActionPhotoEmployeesFragmentToWorkTimeEmployeesFragment actionPhotoEmployeesFragmentToWorkTimeEmployeesFragment(@NonNull String name, @Nullable String[] departments, @Nullable String[] roles, @NonNull String photoPath) {
    // The arrays are stored by reference, so changing them after this call changes what a later
    // getArguments call writes.
    return new ActionPhotoEmployeesFragmentToWorkTimeEmployeesFragment(name, departments, roles, photoPath);
  }

  public static class ActionPhotoEmployeesFragmentToWorkTimeEmployeesFragment implements NavDirections {
    /**
     * The constructor puts every key, so all four are always present; setters only replace values.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPhotoEmployeesFragmentToWorkTimeEmployeesFragment(@NonNull String name, @Nullable String[] departments, @Nullable String[] roles, @NonNull String photoPath) {
      // name is checked first, but photoPath is checked only after the other three entries are
      // stored. A null in either throws, and no action is returned.
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      this.arguments.put("departments", departments);
      this.arguments.put("roles", roles);
      if (photoPath == null) {
        throw new IllegalArgumentException("Argument \"photoPath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("photoPath", photoPath);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPhotoEmployeesFragmentToWorkTimeEmployeesFragment setName(@NonNull String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPhotoEmployeesFragmentToWorkTimeEmployeesFragment setDepartments(@Nullable String[] departments) {
      // Accepts null; getArguments then writes the key with a null array instead of leaving it
      // out.
      this.arguments.put("departments", departments);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPhotoEmployeesFragmentToWorkTimeEmployeesFragment setRoles(@Nullable String[] roles) {
      this.arguments.put("roles", roles);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPhotoEmployeesFragmentToWorkTimeEmployeesFragment setPhotoPath(@NonNull String photoPath) {
      // Rejects null, so this action never hands a null photoPath to
      // WorkTimePersonFragmentArgs.fromBundle, which would throw on it.
      if (photoPath == null) {
        throw new IllegalArgumentException("Argument \"photoPath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("photoPath", photoPath);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so changes made through setters after one call show
      // up in the next.
      Bundle __result = new Bundle();
      if (arguments.containsKey("name")) {
        String name = (String) arguments.get("name");
        __result.putString("name", name);
      }
      if (arguments.containsKey("departments")) {
        String[] departments = (String[]) arguments.get("departments");
        __result.putStringArray("departments", departments);
      }
      if (arguments.containsKey("roles")) {
        String[] roles = (String[]) arguments.get("roles");
        __result.putStringArray("roles", roles);
      }
      // The constructor always stores photoPath, so this branch always runs and the key the
      // work-time step requires is present.
      if (arguments.containsKey("photoPath")) {
        String photoPath = (String) arguments.get("photoPath");
        __result.putString("photoPath", photoPath);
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

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhotoPath() {
      return (String) arguments.get("photoPath");
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action; the navigation component uses it together with the
      // Bundle from getArguments.
      return R.id.action_photoEmployeesFragment_to_workTimeEmployeesFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPhotoEmployeesFragmentToWorkTimeEmployeesFragment that = (ActionPhotoEmployeesFragmentToWorkTimeEmployeesFragment) object;
      if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
        return false;
      }
      if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
        return false;
      }
      if (arguments.containsKey("departments") != that.arguments.containsKey("departments")) {
        return false;
      }
      // Compares array contents, not identity, so two actions built from equal but separate arrays
      // are equal.
      if (!java.util.Arrays.equals(getDepartments(), that.getDepartments())) {
        return false;
      }
      if (arguments.containsKey("roles") != that.arguments.containsKey("roles")) {
        return false;
      }
      if (!java.util.Arrays.equals(getRoles(), that.getRoles())) {
        return false;
      }
      if (arguments.containsKey("photoPath") != that.arguments.containsKey("photoPath")) {
        return false;
      }
      if (getPhotoPath() != null ? !getPhotoPath().equals(that.getPhotoPath()) : that.getPhotoPath() != null) {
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
      result = 31 * result + (getPhotoPath() != null ? getPhotoPath().hashCode() : 0);
      // The action id is folded in last. With name "A", both arrays null and photoPath "B" (hash
      // 66), the value before this step is 2860002; it is then multiplied by 31 and the id is
      // added.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPhotoEmployeesFragmentToWorkTimeEmployeesFragment(actionId=" + getActionId() + "){"
      + "name=" + getName()
      + ", departments=" + getDepartments()
      + ", roles=" + getRoles()
      + ", photoPath=" + getPhotoPath()
      + "}";
    }
  }
}
