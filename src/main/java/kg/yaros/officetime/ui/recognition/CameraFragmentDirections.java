/*
 * Builds the navigation action that carries the photo path as a string. The static factory and the
 * setter both refuse null with IllegalArgumentException, because the annotations alone don't stop
 * Java callers. getArguments copies the value into a Bundle under the key photoPath, the same key
 * SearchPersonFragmentArgs.fromBundle reads on the receiving side. equals and hashCode let two
 * directions with the same path and action id compare equal.
 */
package kg.yaros.officetime.ui.recognition;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import kg.yaros.officetime.R;

public class CameraFragmentDirections {
  private CameraFragmentDirections() {
  }

  @NonNull
  public static ActionCameraFragmentToSearchPersonFragment actionCameraFragmentToSearchPersonFragment(@NonNull String photoPath) {
    return new ActionCameraFragmentToSearchPersonFragment(photoPath);
  }

  public static class ActionCameraFragmentToSearchPersonFragment implements NavDirections {
    /**
     * A raw map from argument name to value; the constructor always puts photoPath and nothing
     * removes it, so every instance holds it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionCameraFragmentToSearchPersonFragment(@NonNull String photoPath) {
      if (photoPath == null) {
        throw new IllegalArgumentException("Argument \"photoPath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("photoPath", photoPath);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCameraFragmentToSearchPersonFragment setPhotoPath(@NonNull String photoPath) {
      if (photoPath == null) {
        throw new IllegalArgumentException("Argument \"photoPath\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the path set at construction and returns this for chaining.
      this.arguments.put("photoPath", photoPath);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("photoPath")) {
        String photoPath = (String) arguments.get("photoPath");
        __result.putString("photoPath", photoPath);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhotoPath() {
      return (String) arguments.get("photoPath");
    }

    @Override
    public int getActionId() {
      return R.id.action_cameraFragment_to_searchPersonFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCameraFragmentToSearchPersonFragment that = (ActionCameraFragmentToSearchPersonFragment) object;
      if (arguments.containsKey("photoPath") != that.arguments.containsKey("photoPath")) {
        return false;
      }
      // A null-tolerant comparison: two null paths count as equal, one null and one set do not.
      if (getPhotoPath() != null ? !getPhotoPath().equals(that.getPhotoPath()) : that.getPhotoPath() != null) {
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
      // Uses the same fields as equals: result = 31 * (31 + path hash) + action id, so equal
      // directions hash alike.
      result = 31 * result + (getPhotoPath() != null ? getPhotoPath().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCameraFragmentToSearchPersonFragment(actionId=" + getActionId() + "){"
          + "photoPath=" + getPhotoPath()
          + "}";
    }
  }
}
