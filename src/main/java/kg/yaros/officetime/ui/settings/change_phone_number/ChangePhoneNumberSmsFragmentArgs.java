/*
 * Holds the phone-SMS screen's one required argument, the phone string, read from a Bundle under
 * the key phone, which is the key NewPhoneNumberFragmentDirections writes. fromBundle throws
 * IllegalArgumentException for a missing key or a null value, and toBundle writes the value back
 * under the same key. Builder makes arguments from a phone or from existing arguments, and build
 * copies the builder's map into the new object.
 */
package kg.yaros.officetime.ui.settings.change_phone_number;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChangePhoneNumberSmsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ChangePhoneNumberSmsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ChangePhoneNumberSmsFragmentArgs(HashMap argumentsMap) {
    // putAll copies, so a Builder reused after build does not change arguments already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChangePhoneNumberSmsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChangePhoneNumberSmsFragmentArgs __result = new ChangePhoneNumberSmsFragmentArgs();
    bundle.setClassLoader(ChangePhoneNumberSmsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("phone")) {
      String phone;
      phone = bundle.getString("phone");
      // getString gives null both for a stored null and for a non-string value under the key;
      // either case throws here.
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phone", phone);
    } else {
      throw new IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPhone() {
    // The value is non-null for every object from fromBundle or Builder, since both refuse null.
    return (String) arguments.get("phone");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("phone")) {
      String phone = (String) arguments.get("phone");
      __result.putString("phone", phone);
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
    ChangePhoneNumberSmsFragmentArgs that = (ChangePhoneNumberSmsFragmentArgs) object;
    // A missing key and a key with a null value are told apart.
    if (arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
      return false;
    }
    if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Computes 31 * 1 + phone hash; it uses only the phone, like equals.
    result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChangePhoneNumberSmsFragmentArgs{"
        + "phone=" + getPhone()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ChangePhoneNumberSmsFragmentArgs original) {
      // Starts from a copy of the original's map, so setPhone on the builder leaves the original
      // as it is.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String phone) {
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
    }

    @NonNull
    public ChangePhoneNumberSmsFragmentArgs build() {
      ChangePhoneNumberSmsFragmentArgs result = new ChangePhoneNumberSmsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPhone(@NonNull String phone) {
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      // Replaces the phone and returns this, so calls chain before build.
      this.arguments.put("phone", phone);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhone() {
      return (String) arguments.get("phone");
    }
  }
}
