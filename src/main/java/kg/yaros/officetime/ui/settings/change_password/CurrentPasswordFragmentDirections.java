/*
 * Builds the navigation request from the current-password screen to the SMS-code screen. It passes
 * the entered password as a string argument named "currentPassword", the same key
 * SmsCodeFragmentArgs.fromBundle requires. The factory creates a ToSmsCodeFragment that holds the
 * value in a private map. The navigation library reads getActionId and getArguments from it, and
 * equality covers the password and the action id.
 */
package kg.yaros.officetime.ui.settings.change_password;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import kg.yaros.officetime.R;

public class CurrentPasswordFragmentDirections {
  private CurrentPasswordFragmentDirections() {
  }

  @NonNull
  public static ToSmsCodeFragment toSmsCodeFragment(@NonNull String currentPassword) {
    return new ToSmsCodeFragment(currentPassword);
  }

  public static class ToSmsCodeFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToSmsCodeFragment(@NonNull String currentPassword) {
      if (currentPassword == null) {
        throw new IllegalArgumentException("Argument \"currentPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("currentPassword", currentPassword);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToSmsCodeFragment setCurrentPassword(@NonNull String currentPassword) {
      if (currentPassword == null) {
        throw new IllegalArgumentException("Argument \"currentPassword\" is marked as non-null but was passed a null value.");
      }
      // Replaces the stored password and returns this for chaining.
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
        // Stored as a plain string under the key the receiving side looks up, and a receiving side
        // that finds the key missing throws.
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
      return R.id.to_sms_code_fragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSmsCodeFragment that = (ToSmsCodeFragment) object;
      if (arguments.containsKey("currentPassword") != that.arguments.containsKey("currentPassword")) {
        return false;
      }
      // Compares the passwords with null-safe equals, then the action ids.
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
      // Example: an empty password hashes to 0, giving 31*(31*1+0)+actionId = 961+actionId.
      result = 31 * result + (getCurrentPassword() != null ? getCurrentPassword().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The password text itself is written into the returned string.
      return "ToSmsCodeFragment(actionId=" + getActionId() + "){"
          + "currentPassword=" + getCurrentPassword()
          + "}";
    }
  }
}
