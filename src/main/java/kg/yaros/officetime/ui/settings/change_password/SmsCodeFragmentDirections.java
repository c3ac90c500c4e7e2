/*
 * Builds the navigation request from the SMS-code screen to the new-password screen. It carries
 * the current password forward as the string argument "currentPassword", the key
 * NewPasswordFragmentArgs.fromBundle requires. The factory wraps the value in a
 * ToNewPasswordFragment that keeps it in a private map. The navigation library reads getActionId
 * and getArguments from that object, and equality covers the password and the action id.
 */
package kg.yaros.officetime.ui.settings.change_password;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import kg.yaros.officetime.R;

public class SmsCodeFragmentDirections {
  private SmsCodeFragmentDirections() {
  }

  @NonNull
  public static ToNewPasswordFragment toNewPasswordFragment(@NonNull String currentPassword) {
    return new ToNewPasswordFragment(currentPassword);
  }

  public static class ToNewPasswordFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToNewPasswordFragment(@NonNull String currentPassword) {
      if (currentPassword == null) {
        throw new IllegalArgumentException("Argument \"currentPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("currentPassword", currentPassword);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToNewPasswordFragment setCurrentPassword(@NonNull String currentPassword) {
      if (currentPassword == null) {
        throw new IllegalArgumentException("Argument \"currentPassword\" is marked as non-null but was passed a null value.");
      }
      // Replaces the stored value and returns this for chaining.
      this.arguments.put("currentPassword", currentPassword);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("currentPassword")) {
        String currentPassword = (String) arguments.get("currentPassword");
        // A new Bundle is built per call. The receiving side throws when this key is missing, so
        // it must be written under exactly this name.
        __result.putString("currentPassword", currentPassword);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCurrentPassword() {
      return (String) arguments.get("currentPassword");
    }

    @Override
    public int getActionId() {
      return R.id.to_new_password_fragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToNewPasswordFragment that = (ToNewPasswordFragment) object;
      if (arguments.containsKey("currentPassword") != that.arguments.containsKey("currentPassword")) {
        return false;
      }
      // Null-safe password comparison, followed by the action id check.
      if (getCurrentPassword() != null ? !getCurrentPassword().equals(that.getCurrentPassword()) : that.getCurrentPassword() != null) {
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
      // Example: a password whose hashCode is 10 gives 31*(31+10)+actionId = 1271+actionId.
      result = 31 * result + (getCurrentPassword() != null ? getCurrentPassword().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The password text itself is written into the returned string.
      return "ToNewPasswordFragment(actionId=" + getActionId() + "){"
          + "currentPassword=" + getCurrentPassword()
          + "}";
    }
  }
}
