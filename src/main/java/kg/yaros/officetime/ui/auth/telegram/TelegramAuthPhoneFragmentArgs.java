/*
 * Carries the three required arguments of TelegramAuthPhoneFragment, a phone String, a name String
 * and an int step, between a Bundle and a typed object. fromBundle checks them in the order phone,
 * name, step and throws IllegalArgumentException at the first one missing, or at a String mapped
 * to null. The Builder fills the same map from its constructor or from an existing instance, and
 * toBundle writes all three back under the same keys. step is kept boxed in the raw map and
 * unboxed by getStep.
 */
package kg.yaros.officetime.ui.auth.telegram;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TelegramAuthPhoneFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; in every returned instance the three keys are all set, by
   * fromBundle or by the Builder.
   */
  private final HashMap arguments = new HashMap();

  private TelegramAuthPhoneFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TelegramAuthPhoneFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TelegramAuthPhoneFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TelegramAuthPhoneFragmentArgs __result = new TelegramAuthPhoneFragmentArgs();
    bundle.setClassLoader(TelegramAuthPhoneFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("phone")) {
      String phone;
      phone = bundle.getString("phone");
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phone", phone);
    } else {
      throw new IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue");
    }
    // name gets the same two checks as phone: a missing key and a null value each throw with their
    // own message.
    if (bundle.containsKey("name")) {
      String name;
      name = bundle.getString("name");
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("name", name);
    } else {
      throw new IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("step")) {
      int step;
      // step has no null check because getInt returns a primitive; a key that holds a non-int
      // value reads as 0.
      step = bundle.getInt("step");
      __result.arguments.put("step", step);
    } else {
      throw new IllegalArgumentException("Required argument \"step\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPhone() {
    return (String) arguments.get("phone");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getName() {
    return (String) arguments.get("name");
  }

  @SuppressWarnings("unchecked")
  public int getStep() {
    // The cast unboxes the stored Integer; it cannot be null because every instance has a step.
    return (int) arguments.get("step");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("phone")) {
      String phone = (String) arguments.get("phone");
      __result.putString("phone", phone);
    }
    if (arguments.containsKey("name")) {
      String name = (String) arguments.get("name");
      __result.putString("name", name);
    }
    if (arguments.containsKey("step")) {
      int step = (int) arguments.get("step");
      __result.putInt("step", step);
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
    TelegramAuthPhoneFragmentArgs that = (TelegramAuthPhoneFragmentArgs) object;
    if (arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
      return false;
    }
    if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
      return false;
    }
    if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
      return false;
    }
    if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
      return false;
    }
    // Each key's presence is checked before its value; for step the value test is a plain int
    // comparison.
    if (arguments.containsKey("step") != that.arguments.containsKey("step")) {
      return false;
    }
    if (getStep() != that.getStep()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    // step adds its value directly: for phone hash p, name hash n and step 2 the result is 31 *
    // (31 * (31 + p) + n) + 2.
    result = 31 * result + getStep();
    return result;
  }

  @Override
  public String toString() {
    return "TelegramAuthPhoneFragmentArgs{"
        + "phone=" + getPhone()
        + ", name=" + getName()
        + ", step=" + getStep()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of the original's three entries; setters then change only this Builder.
     */
    public Builder(TelegramAuthPhoneFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * phone is checked and stored before name is checked, so a null name throws after phone is
     * already in the map; no Builder is returned in that case.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull String phone, @NonNull String name, int step) {
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      this.arguments.put("step", step);
    }

    @NonNull
    public TelegramAuthPhoneFragmentArgs build() {
      TelegramAuthPhoneFragmentArgs result = new TelegramAuthPhoneFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPhone(@NonNull String phone) {
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setName(@NonNull String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setStep(int step) {
      // No range check: any int, including 0 or a negative value, is accepted as the step.
      this.arguments.put("step", step);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhone() {
      return (String) arguments.get("phone");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
      return (String) arguments.get("name");
    }

    @SuppressWarnings("unchecked")
    public int getStep() {
      // Unboxes the stored Integer; each Builder constructor sets step, so it is present.
      return (int) arguments.get("step");
    }
  }
}
