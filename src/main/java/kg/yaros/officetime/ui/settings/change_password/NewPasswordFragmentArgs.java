/*
 * Holds the arguments the new-password screen receives: one required string, "currentPassword".
 * fromBundle reads and checks an incoming Bundle, and toBundle writes the value back under the
 * same key. The nested Builder creates a new set or copies an existing one, changes it, and build
 * turns its map into a new instance. The class itself has no setters, so a built instance keeps
 * its value. equals and hashCode depend only on the password.
 */
package kg.yaros.officetime.ui.settings.change_password;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NewPasswordFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private NewPasswordFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private NewPasswordFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the Builder's map do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NewPasswordFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NewPasswordFragmentArgs __result = new NewPasswordFragmentArgs();
    // Sets this class's loader on the bundle before reading, so that class-typed values in it can
    // be unmarshalled.
    bundle.setClassLoader(NewPasswordFragmentArgs.class.getClassLoader());
    // A missing key throws the "required" error, and a key present with a null value throws the
    // non-null error. The result therefore always holds a non-null password. Example: a bundle
    // with "abc" gives args whose getCurrentPassword() is "abc", and an empty bundle throws.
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
      // Written under the key fromBundle reads, so toBundle followed by fromBundle gives back an
      // equal object.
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
    NewPasswordFragmentArgs that = (NewPasswordFragmentArgs) object;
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
    // Only the password adds to the hash: 31*1 + its hashCode, or 31 when absent.
    result = 31 * result + (getCurrentPassword() != null ? getCurrentPassword().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NewPasswordFragmentArgs{"
        + "currentPassword=" + getCurrentPassword()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's map, so a changed copy can be made without
     * touching the original.
     */
    public Builder(NewPasswordFragmentArgs original) {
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
    public NewPasswordFragmentArgs build() {
      // The constructor copies this map, so the Builder can keep being changed and built again
      // without affecting earlier results.
      NewPasswordFragmentArgs result = new NewPasswordFragmentArgs(arguments);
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
