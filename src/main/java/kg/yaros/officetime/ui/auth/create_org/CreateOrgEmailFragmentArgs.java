/*
 * Carries the name, phone and uid this screen receives, in a map keyed by argument name.
 * fromBundle reads them from the fragment's Bundle and toBundle writes them back; the Builder
 * makes a copy that can be changed and then frozen with build. Name and phone must be non-null on
 * every path, while uid may be null but its key must exist in the incoming Bundle.
 */
package kg.yaros.officetime.ui.auth.create_org;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CreateOrgEmailFragmentArgs implements NavArgs {
  /**
   * Values are String or null under the keys name, phone and uid; every way of building this class
   * puts all three keys.
   */
  private final HashMap arguments = new HashMap();

  private CreateOrgEmailFragmentArgs() {
  }

  /**
   * Copies the entries, so a Builder changed after build does not alter the args it built.
   */
  @SuppressWarnings("unchecked")
  private CreateOrgEmailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CreateOrgEmailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CreateOrgEmailFragmentArgs __result = new CreateOrgEmailFragmentArgs();
    // Set before any read so the Bundle unparcels with this app's class loader.
    bundle.setClassLoader(CreateOrgEmailFragmentArgs.class.getClassLoader());
    // Keys are checked name, phone, uid; the first problem throws, so a Bundle lacking both name
    // and phone reports only name.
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
    // The uid key is required but its value may be null: a Bundle with uid mapped to null passes,
    // one without the key throws.
    if (bundle.containsKey("uid")) {
      String uid;
      uid = bundle.getString("uid");
      __result.arguments.put("uid", uid);
    } else {
      throw new IllegalArgumentException("Required argument \"uid\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getName() {
    // Not null after fromBundle or the Builder, which both refuse a null name.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Since all three keys are always present, all three are written, a null uid included.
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CreateOrgEmailFragmentArgs that = (CreateOrgEmailFragmentArgs) object;
    // Presence is compared before value, so an absent key differs from one mapped to null.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Each value folds in with factor 31 and null counts as 0, so equal args give equal hashes;
    // e.g. a null uid makes the last step 31 * result + 0.
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
    result = 31 * result + (getUid() != null ? getUid().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CreateOrgEmailFragmentArgs{"
        + "name=" + getName()
        + ", phone=" + getPhone()
        + ", uid=" + getUid()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of the given args' map, so setters here leave the original untouched.
     */
    public Builder(CreateOrgEmailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Same rules as fromBundle: a null name or phone throws, a null uid is kept.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull String name, @NonNull String phone, @Nullable String uid) {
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

    @NonNull
    public CreateOrgEmailFragmentArgs build() {
      // The constructor copies this map, so the Builder stays usable and later setters do not
      // reach the returned args.
      CreateOrgEmailFragmentArgs result = new CreateOrgEmailFragmentArgs(arguments);
      return result;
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
      // No check: null clears the uid but keeps the key, so toBundle still writes it.
      this.arguments.put("uid", uid);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
      // Builder getters read the current map, so they reflect the setters called so far.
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
  }
}
