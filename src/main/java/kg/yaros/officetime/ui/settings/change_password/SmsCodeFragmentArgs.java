/*
 * Holds the arguments the SMS-code screen receives: one required string, "currentPassword", under
 * the key CurrentPasswordFragmentDirections writes. fromBundle reads and checks an incoming
 * Bundle, and toBundle writes the value back. The nested Builder creates or copies a set of
 * arguments and produces a new instance with build. An instance's map is filled only while it is
 * created, so its value stays fixed afterwards. Equality and hashing depend only on the password.
 */
package kg.yaros.officetime.ui.settings.change_password;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SmsCodeFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SmsCodeFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SmsCodeFragmentArgs(HashMap argumentsMap) {
    // Copies the entries rather than keeping the Builder's map, so later Builder changes do not
    // reach this object.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SmsCodeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SmsCodeFragmentArgs __result = new SmsCodeFragmentArgs();
    // Sets this class's loader on the bundle before any value is read from it.
    bundle.setClassLoader(SmsCodeFragmentArgs.class.getClassLoader());
    // A missing key throws the "required" error, and a key present with a null value throws the
    // non-null error. Example: a bundle with "1234" yields getCurrentPassword() == "1234", while
    // an empty bundle throws IllegalArgumentException.
    if (bundle.containsKey("currentPassword")) {
      String currentPassword;
      currentPassword = bundle.getString("currentPassword");
      if (currentPassword == null) {
        throw new IllegalArgumentException("Argument \"currentPassword\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("currentPassword", currentPassword);
    } else {
      throw new IllegalArgumentException("Required argument \"currentPassword\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCurrentPassword() {
    return (String) arguments.get("currentPassword");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("currentPassword")) {
      String currentPassword = (String) arguments.get("currentPassword");
      // Uses the key fromBundle expects, so a round trip through toBundle and fromBundle keeps the
      // value.
      __result.putString("currentPassword", currentPassword);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SmsCodeFragmentArgs that = (SmsCodeFragmentArgs) object;
    if (arguments.containsKey("currentPassword") != that.arguments.containsKey("currentPassword")) {
      return false;
    }
    if (getCurrentPassword() != null ? !getCurrentPassword().equals(that.getCurrentPassword()) : that.getCurrentPassword() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash is 31 plus the password's hashCode, or just 31 if the value is null.
    result = 31 * result + (getCurrentPassword() != null ? getCurrentPassword().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SmsCodeFragmentArgs{"
        + "currentPassword=" + getCurrentPassword()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies an existing instance's map so one field can be changed without touching the original.
     */
    public Builder(SmsCodeFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String currentPassword) {
      if (currentPassword == null) {
        throw new IllegalArgumentException("Argument \"currentPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("currentPassword", currentPassword);
    }

    @NonNull
    public SmsCodeFragmentArgs build() {
      // The new instance copies the map, so each build gives an independent object.
      SmsCodeFragmentArgs result = new SmsCodeFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCurrentPassword(@NonNull String currentPassword) {
      if (currentPassword == null) {
        throw new IllegalArgumentException("Argument \"currentPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("currentPassword", currentPassword);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCurrentPassword() {
      return (String) arguments.get("currentPassword");
    }
  }
}
