/*
 * Builds the one navigation action that leaves the SMS registration screen. Unlike the
 * argument-free actions, it carries name, phone and an optional uid. The static factory creates
 * the action object, and its setters can adjust the values afterwards. getArguments turns the map
 * into a fresh Bundle for the destination, and getActionId names the action resource. equals,
 * hashCode and toString include that action ID alongside the three values.
 */
package kg.yaros.officetime.ui.auth.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import kg.yaros.officetime.R;

public class RegistrationSmsFragmentDirections {
  private RegistrationSmsFragmentDirections() {
  }

  @NonNull
  public static ActionRegistrationSmsFragmentToCreateOrgEmailFragment2 actionRegistrationSmsFragmentToCreateOrgEmailFragment2(@NonNull String name, @NonNull String phone, @Nullable String uid) {
    return new ActionRegistrationSmsFragmentToCreateOrgEmailFragment2(name, phone, uid);
  }

  public static class ActionRegistrationSmsFragmentToCreateOrgEmailFragment2 implements NavDirections {
    /**
     * The constructor puts uid unconditionally, so all three keys are always present, even when
     * uid is null.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionRegistrationSmsFragmentToCreateOrgEmailFragment2(@NonNull String name, @NonNull String phone, @Nullable String uid) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
      this.arguments.put("uid", uid);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionRegistrationSmsFragmentToCreateOrgEmailFragment2 setName(@NonNull String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionRegistrationSmsFragmentToCreateOrgEmailFragment2 setPhone(@NonNull String phone) {
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionRegistrationSmsFragmentToCreateOrgEmailFragment2 setUid(@Nullable String uid) {
      // Accepts null and keeps the key present, so getArguments still writes a uid entry, with a
      // null value.
      this.arguments.put("uid", uid);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is created on every call, so changes made to a returned Bundle do not reach
      // this action's map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("name")) {
        String name = (String) arguments.get("name");
        __result.putString("name", name);
      }
      if (arguments.containsKey("phone")) {
        String phone = (String) arguments.get("phone");
        __result.putString("phone", phone);
      }
      if (arguments.containsKey("uid")) {
        String uid = (String) arguments.get("uid");
        __result.putString("uid", uid);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
      return (String) arguments.get("name");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhone() {
      return (String) arguments.get("phone");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getUid() {
      return (String) arguments.get("uid");
    }

    @Override
    public int getActionId() {
      // This constant resource ID is shared by every instance of the class.
      return R.id.action_registrationSmsFragment_to_createOrgEmailFragment2;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRegistrationSmsFragmentToCreateOrgEmailFragment2 that = (ActionRegistrationSmsFragmentToCreateOrgEmailFragment2) object;
      if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
        return false;
      }
      if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
        return false;
      }
      if (arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
        return false;
      }
      if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
        return false;
      }
      if (arguments.containsKey("uid") != that.arguments.containsKey("uid")) {
        return false;
      }
      if (getUid() != null ? !getUid().equals(that.getUid()) : that.getUid() != null) {
        return false;
      }
      // The action ID is constant for this class, so it never decides the result between two
      // instances here, yet it is still part of the comparison.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds name, phone and uid, then the action ID, with multiplier 31, counting nulls as 0.
      result = 31 * result + (getName() != null ? getName().hashCode() : 0);
      result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
      result = 31 * result + (getUid() != null ? getUid().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action ID first and then the three argument values read through the getters.
      return "ActionRegistrationSmsFragmentToCreateOrgEmailFragment2(actionId=" + getActionId() + "){"
          + "name=" + getName()
          + ", phone=" + getPhone()
          + ", uid=" + getUid()
          + "}";
    }
  }
}
