/*
 * Carries the arguments of the new-password recovery screen in a map keyed by argument name: a
 * required phone and an optional uid. fromBundle rejects a missing or null phone and defaults uid
 * to null when it is absent. toBundle writes back whatever keys are present. The nested Builder
 * starts from an instance or from a phone, and build() copies its map into a new instance that has
 * no mutators.
 */
package kg.yaros.officetime.ui.auth.recovery_password;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RecoveryNewPasswordFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private RecoveryNewPasswordFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RecoveryNewPasswordFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RecoveryNewPasswordFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RecoveryNewPasswordFragmentArgs __result = new RecoveryNewPasswordFragmentArgs();
    // The class loader is set before the reads, because Bundle uses it when it unparcels stored
    // values.
    bundle.setClassLoader(RecoveryNewPasswordFragmentArgs.class.getClassLoader());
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
    // uid is optional. When it is absent, the else branch still stores the key with null, so an
    // instance from fromBundle always has a uid key.
    if (bundle.containsKey("uid")) {
      String uid;
      uid = bundle.getString("uid");
      __result.arguments.put("uid", uid);
    } else {
      __result.arguments.put("uid", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPhone() {
    return (String) arguments.get("phone");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getUid() {
    // Returns null when uid was passed as null, when it was missing from the bundle, and when a
    // Builder never set it.
    return (String) arguments.get("uid");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("phone")) {
      String phone = (String) arguments.get("phone");
      __result.putString("phone", phone);
    }
    // An instance from fromBundle always has a uid key, so the Bundle gets one, possibly null. An
    // instance built from Builder(phone) without setUid has no key, and the Bundle omits it.
    if (arguments.containsKey("uid")) {
      String uid = (String) arguments.get("uid");
      __result.putString("uid", uid);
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
    RecoveryNewPasswordFragmentArgs that = (RecoveryNewPasswordFragmentArgs) object;
    if (arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
      return false;
    }
    if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
      return false;
    }
    // Key presence counts here. Args from fromBundle without uid and args from Builder(phone)
    // without setUid both return null from getUid, yet they compare unequal because only the first
    // holds the key. Their hash codes still match.
    if (arguments.containsKey("uid") != that.arguments.containsKey("uid")) {
      return false;
    }
    if (getUid() != null ? !getUid().equals(that.getUid()) : that.getUid() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds phone, then uid, with multiplier 31 from a start of 1, counting null as 0.
    result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
    result = 31 * result + (getUid() != null ? getUid().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RecoveryNewPasswordFragmentArgs{"
        + "phone=" + getPhone()
        + ", uid=" + getUid()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(RecoveryNewPasswordFragmentArgs original) {
      // Copies an existing instance's entries, including whether the uid key is present, into this
      // Builder's own map.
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
    public RecoveryNewPasswordFragmentArgs build() {
      RecoveryNewPasswordFragmentArgs result = new RecoveryNewPasswordFragmentArgs(arguments);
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
    public Builder setUid(@Nullable String uid) {
      // Storing null here still makes the uid key present, which affects equals and toBundle.
      this.arguments.put("uid", uid);
      return this;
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
  }
}
