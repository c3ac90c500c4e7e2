/*
 * Holds the search screen's one required argument, the photo path, and converts it to and from a
 * Bundle under the key photoPath. fromBundle throws IllegalArgumentException when the key is
 * missing or its value is null. toBundle writes the value back, so fromBundle(args.toBundle())
 * equals args. Builder offers a second route, starting from a path or from existing arguments, and
 * build copies its map so later setter calls don't change objects already built.
 */
package kg.yaros.officetime.ui.recognition;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SearchPersonFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SearchPersonFragmentArgs() {
  }

  /**
   * Copies the map rather than keeping it, which is what lets build hand out arguments that stay
   * independent of the Builder.
   */
  @SuppressWarnings("unchecked")
  private SearchPersonFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SearchPersonFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SearchPersonFragmentArgs __result = new SearchPersonFragmentArgs();
    bundle.setClassLoader(SearchPersonFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("photoPath")) {
      String photoPath;
      photoPath = bundle.getString("photoPath");
      if (photoPath == null) {
        throw new IllegalArgumentException("Argument \"photoPath\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("photoPath", photoPath);
    } else {
      throw new IllegalArgumentException("Required argument \"photoPath\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPhotoPath() {
    return (String) arguments.get("photoPath");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("photoPath")) {
      String photoPath = (String) arguments.get("photoPath");
      __result.putString("photoPath", photoPath);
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
    SearchPersonFragmentArgs that = (SearchPersonFragmentArgs) object;
    // Presence and value are compared separately, so a missing key and a key holding null are not
    // equal.
    if (arguments.containsKey("photoPath") != that.arguments.containsKey("photoPath")) {
      return false;
    }
    if (getPhotoPath() != null ? !getPhotoPath().equals(that.getPhotoPath()) : that.getPhotoPath() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Computes 31 * 1 + path hash, matching equals, which compares only the path.
    result = 31 * result + (getPhotoPath() != null ? getPhotoPath().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SearchPersonFragmentArgs{"
        + "photoPath=" + getPhotoPath()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map, so setting a new path on the builder leaves the original
     * untouched.
     */
    public Builder(SearchPersonFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String photoPath) {
      if (photoPath == null) {
        throw new IllegalArgumentException("Argument \"photoPath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("photoPath", photoPath);
    }

    @NonNull
    public SearchPersonFragmentArgs build() {
      SearchPersonFragmentArgs result = new SearchPersonFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPhotoPath(@NonNull String photoPath) {
      // Applies the same null rule as the path constructor and returns this, so calls chain before
      // build.
      if (photoPath == null) {
        throw new IllegalArgumentException("Argument \"photoPath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("photoPath", photoPath);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhotoPath() {
      return (String) arguments.get("photoPath");
    }
  }
}
