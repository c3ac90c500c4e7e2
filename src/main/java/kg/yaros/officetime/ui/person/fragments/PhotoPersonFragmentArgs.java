/*
 * Holds the arguments the photo step receives: a name that must not be null and two string arrays
 * that may be null. All values sit in one untyped map keyed by the same strings used in the
 * Bundle, so fromBundle, toBundle, the getters, equals and hashCode all read the same entries. An
 * instance comes either from fromBundle, which checks that every key is present, or from
 * Builder.build, which copies the builder's map. toBundle writes back the keys the map holds, so
 * its output can be passed to fromBundle again.
 */
package kg.yaros.officetime.ui.person.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Name, department ids and role ids of the new employee.
 */
public class PhotoPersonFragmentArgs implements NavArgs {
  /**
   * Keys are "name", "departments" and "roles". An array key can map to null, so code tests
   * whether a key was set with containsKey rather than with a null check.
   */
  private final HashMap arguments = new HashMap();

  private PhotoPersonFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PhotoPersonFragmentArgs(HashMap argumentsMap) {
    // Copies the entries so later setter calls on the Builder leave this instance unchanged. The
    // arrays themselves are the same objects, not copies.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PhotoPersonFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PhotoPersonFragmentArgs __result = new PhotoPersonFragmentArgs();
    // Set before any getter runs so the bundle unparcels its values with this class's loader.
    bundle.setClassLoader(PhotoPersonFragmentArgs.class.getClassLoader());
    // Keys are checked in the order name, departments, roles, and the first missing one throws. A
    // bundle lacking both name and roles reports only name.
    if (bundle.containsKey("name")) {
      String name;
      name = bundle.getString("name");
      // For name, a key that is present but holds null is rejected; the two arrays below accept
      // null.
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("name", name);
    } else {
      throw new IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("departments")) {
      String[] departments;
      departments = bundle.getStringArray("departments");
      // A null array is stored as it is; only a missing key throws.
      __result.arguments.put("departments", departments);
    } else {
      throw new IllegalArgumentException("Required argument \"departments\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("roles")) {
      String[] roles;
      roles = bundle.getStringArray("roles");
      __result.arguments.put("roles", roles);
    } else {
      throw new IllegalArgumentException("Required argument \"roles\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getName() {
    return (String) arguments.get("name");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String[] getDepartments() {
    return (String[]) arguments.get("departments");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String[] getRoles() {
    return (String[]) arguments.get("roles");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("name")) {
      String name = (String) arguments.get("name");
      __result.putString("name", name);
    }
    if (arguments.containsKey("departments")) {
      String[] departments = (String[]) arguments.get("departments");
      __result.putStringArray("departments", departments);
    }
    if (arguments.containsKey("roles")) {
      String[] roles = (String[]) arguments.get("roles");
      __result.putStringArray("roles", roles);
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
    PhotoPersonFragmentArgs that = (PhotoPersonFragmentArgs) object;
    if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
      return false;
    }
    // Null-safe comparison: two nulls are equal, and a null against a value is not.
    if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
      return false;
    }
    if (arguments.containsKey("departments") != that.arguments.containsKey("departments")) {
      return false;
    }
    // Arrays.equals compares element by element, so two separate arrays {"a","b"} are equal here,
    // and two null arrays are equal too.
    if (!java.util.Arrays.equals(getDepartments(), that.getDepartments())) {
      return false;
    }
    if (arguments.containsKey("roles") != that.arguments.containsKey("roles")) {
      return false;
    }
    if (!java.util.Arrays.equals(getRoles(), that.getRoles())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Each field is folded in with the multiplier 31. With name "A" (hash 65) and both arrays
    // null, 1 becomes 96, then 2976, then 92256, since Arrays.hashCode(null) is 0.
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + java.util.Arrays.hashCode(getDepartments());
    result = 31 * result + java.util.Arrays.hashCode(getRoles());
    return result;
  }

  @Override
  public String toString() {
    return "PhotoPersonFragmentArgs{"
        + "name=" + getName()
        + ", departments=" + getDepartments()
        + ", roles=" + getRoles()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(PhotoPersonFragmentArgs original) {
      // Starts from an existing instance's map, so every key it holds carries over, including null
      // arrays.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String name, @Nullable String[] departments, @Nullable String[] roles) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      this.arguments.put("departments", departments);
      this.arguments.put("roles", roles);
    }

    @NonNull
    public PhotoPersonFragmentArgs build() {
      // The constructor copies this map, so the builder can keep changing and build again without
      // altering earlier results.
      PhotoPersonFragmentArgs result = new PhotoPersonFragmentArgs(arguments);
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
    public Builder setDepartments(@Nullable String[] departments) {
      this.arguments.put("departments", departments);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setRoles(@Nullable String[] roles) {
      this.arguments.put("roles", roles);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
      return (String) arguments.get("name");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String[] getDepartments() {
      return (String[]) arguments.get("departments");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String[] getRoles() {
      return (String[]) arguments.get("roles");
    }
  }
}
