/*
 * Holds the five arguments of the registration password screen (phone, name, email, timeReport,
 * firebaseToken) in one untyped map keyed by argument name. fromBundle reads and checks them from
 * a Bundle, toBundle writes them back under the same keys, and the typed getters cast values out
 * of the map. The outer class has no mutators, so an instance keeps its values once built. The
 * nested Builder works on its own copy of a map, and build() copies that map again into a new
 * instance. equals, hashCode and toString all read through the getters, so they see the same
 * values callers do.
 */
package kg.yaros.officetime.ui.auth.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RegistrationPasswordFragmentArgs implements NavArgs {
  /**
   * Keys are argument names. A key can be present with a null value (firebaseToken), and equals
   * and toBundle treat that differently from an absent key.
   */
  private final HashMap arguments = new HashMap();

  private RegistrationPasswordFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RegistrationPasswordFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries into this instance's own map, so later changes on the Builder that
    // supplied them do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RegistrationPasswordFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RegistrationPasswordFragmentArgs __result = new RegistrationPasswordFragmentArgs();
    // The class loader is set before any read, because Bundle uses it when it unparcels stored
    // values.
    bundle.setClassLoader(RegistrationPasswordFragmentArgs.class.getClassLoader());
    // Every argument is required, and a missing key throws IllegalArgumentException naming it. The
    // checks run in declaration order, so a bundle lacking both phone and email reports only
    // phone.
    if (bundle.containsKey("phone")) {
      String phone;
      phone = bundle.getString("phone");
      // phone, name and email must also be non-null. A key that is present but holds null is
      // rejected as well, with a different message.
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phone", phone);
    } else {
      throw new IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue");
    }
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
    if (bundle.containsKey("email")) {
      String email;
      email = bundle.getString("email");
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("email", email);
    } else {
      throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("timeReport")) {
      long timeReport;
      // getLong yields a primitive, so no null check applies. The value is boxed to Long when it
      // is stored, and getTimeReport unboxes it.
      timeReport = bundle.getLong("timeReport");
      __result.arguments.put("timeReport", timeReport);
    } else {
      throw new IllegalArgumentException("Required argument \"timeReport\" is missing and does not have an android:defaultValue");
    }
    // The firebaseToken key must be present, but its value may be null and is stored as it is.
    if (bundle.containsKey("firebaseToken")) {
      String firebaseToken;
      firebaseToken = bundle.getString("firebaseToken");
      __result.arguments.put("firebaseToken", firebaseToken);
    } else {
      throw new IllegalArgumentException("Required argument \"firebaseToken\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPhone() {
    // The cast relies on fromBundle or the Builder having stored a non-null String under this key.
    return (String) arguments.get("phone");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getName() {
    return (String) arguments.get("name");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getEmail() {
    return (String) arguments.get("email");
  }

  @SuppressWarnings("unchecked")
  public long getTimeReport() {
    // Unboxes the stored Long. A missing entry would throw NullPointerException here, but
    // fromBundle and both Builder constructors always store timeReport.
    return (long) arguments.get("timeReport");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getFirebaseToken() {
    // Returns null when the token was passed as null.
    return (String) arguments.get("firebaseToken");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Only keys present in the map are written. A firebaseToken stored as null becomes a key with
    // a null value, which fromBundle accepts on the way back.
    Bundle __result = new Bundle();
    if (arguments.containsKey("phone")) {
      String phone = (String) arguments.get("phone");
      __result.putString("phone", phone);
    }
    if (arguments.containsKey("name")) {
      String name = (String) arguments.get("name");
      __result.putString("name", name);
    }
    if (arguments.containsKey("email")) {
      String email = (String) arguments.get("email");
      __result.putString("email", email);
    }
    if (arguments.containsKey("timeReport")) {
      long timeReport = (long) arguments.get("timeReport");
      __result.putLong("timeReport", timeReport);
    }
    if (arguments.containsKey("firebaseToken")) {
      String firebaseToken = (String) arguments.get("firebaseToken");
      __result.putString("firebaseToken", firebaseToken);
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
    RegistrationPasswordFragmentArgs that = (RegistrationPasswordFragmentArgs) object;
    // Each argument is compared first by whether its key is present, then by null-safe equals on
    // its value. The first mismatch returns false.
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
    if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
      return false;
    }
    if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
      return false;
    }
    if (arguments.containsKey("timeReport") != that.arguments.containsKey("timeReport")) {
      return false;
    }
    // Primitive comparison, so no null handling is needed.
    if (getTimeReport() != that.getTimeReport()) {
      return false;
    }
    if (arguments.containsKey("firebaseToken") != that.arguments.containsKey("firebaseToken")) {
      return false;
    }
    if (getFirebaseToken() != null ? !getFirebaseToken().equals(that.getFirebaseToken()) : that.getFirebaseToken() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the five getter values in order with multiplier 31, starting from 1, and counts null
    // strings as 0.
    result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
    // Folds the 64-bit value into 32 bits by XORing its high half onto its low half. For
    // timeReport 4294967297 (2^32 + 1), the shift gives 1, and 4294967297 ^ 1 = 4294967296, whose
    // low 32 bits cast to int give 0.
    result = 31 * result + (int)(getTimeReport() ^ (getTimeReport() >>> 32));
    result = 31 * result + (getFirebaseToken() != null ? getFirebaseToken().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Built from the getters, so a null token prints as "null".
    return "RegistrationPasswordFragmentArgs{"
        + "phone=" + getPhone()
        + ", name=" + getName()
        + ", email=" + getEmail()
        + ", timeReport=" + getTimeReport()
        + ", firebaseToken=" + getFirebaseToken()
        + "}";
  }

  /**
   * Mutable counterpart used to create or adjust arguments before build() produces a fixed
   * instance.
   */
  public static class Builder {
    /**
     * This is the Builder's own map, kept separate from any instance it was copied from.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Starts from an existing instance's values. The original is left untouched because its
     * entries are copied into this map.
     */
    public Builder(RegistrationPasswordFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String phone, @NonNull String name, @NonNull String email, long timeReport, @Nullable String firebaseToken) {
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
      this.arguments.put("timeReport", timeReport);
      this.arguments.put("firebaseToken", firebaseToken);
    }

    @NonNull
    public RegistrationPasswordFragmentArgs build() {
      // The private constructor copies this map, so the same Builder can keep changing and build
      // again without altering earlier results.
      RegistrationPasswordFragmentArgs result = new RegistrationPasswordFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPhone(@NonNull String phone) {
      // Same non-null rule as fromBundle. Because the throw comes before put, a null leaves the
      // previous phone in place.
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
    public Builder setEmail(@NonNull String email) {
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTimeReport(long timeReport) {
      // Overwrites the boxed value that every Builder already holds, so the getters never unbox a
      // missing entry.
      this.arguments.put("timeReport", timeReport);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setFirebaseToken(@Nullable String firebaseToken) {
      // Accepts null and stores it under a present key, matching what fromBundle allows.
      this.arguments.put("firebaseToken", firebaseToken);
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
    @NonNull
    public String getEmail() {
      return (String) arguments.get("email");
    }

    @SuppressWarnings("unchecked")
    public long getTimeReport() {
      // Reads the Builder's current value. Unboxing cannot hit null, since both constructors store
      // timeReport.
      return (long) arguments.get("timeReport");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getFirebaseToken() {
      return (String) arguments.get("firebaseToken");
    }
  }
}
