/*
 * Builds the navigation request that moves from the employee search screen to the fix-confirmation
 * screen, carrying a Fix and a Person. The static factory creates an action object that keeps both
 * values in a private map, and the setters replace them. The navigation library then reads
 * getActionId and getArguments when the request is followed. getArguments turns each stored value
 * into a Bundle entry, choosing Parcelable or Serializable storage by the value's declared class.
 * equals and hashCode look at both arguments and the action id, so two requests with equal values
 * count as the same.
 */
package kg.yaros.officetime.ui.recognition;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import kg.yaros.officetime.R;
import kg.yaros.officetime.models.Fix;
import kg.yaros.officetime.models.Person;

public class SearchPersonFragmentDirections {
  private SearchPersonFragmentDirections() {
  }

  /**
   * A null in either argument makes the constructor throw IllegalArgumentException, so the
   * returned object always holds both values.
   */
  @NonNull
  public static ActionSearchEmployeeFragmentToConfirmFixFragment actionSearchEmployeeFragmentToConfirmFixFragment(
      @NonNull Fix fix, @NonNull Person person) {
    return new ActionSearchEmployeeFragmentToConfirmFixFragment(fix, person);
  }

  public static class ActionSearchEmployeeFragmentToConfirmFixFragment implements NavDirections {
    /**
     * Keys "fix" and "person" must match the keys getArguments writes and the receiving screen
     * reads. The map is a raw type, which is why the methods suppress unchecked warnings.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSearchEmployeeFragmentToConfirmFixFragment(@NonNull Fix fix,
        @NonNull Person person) {
      // The @NonNull annotation does not stop a null at runtime, so the check is done by hand. fix
      // is stored before person is checked, but a null person still throws before the object is
      // returned.
      if (fix == null) {
        throw new IllegalArgumentException("Argument \"fix\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("fix", fix);
      if (person == null) {
        throw new IllegalArgumentException("Argument \"person\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("person", person);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSearchEmployeeFragmentToConfirmFixFragment setFix(@NonNull Fix fix) {
      if (fix == null) {
        throw new IllegalArgumentException("Argument \"fix\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("fix", fix);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSearchEmployeeFragmentToConfirmFixFragment setPerson(@NonNull Person person) {
      if (person == null) {
        throw new IllegalArgumentException("Argument \"person\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("person", person);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, and a key missing from the map is left out of it.
      Bundle __result = new Bundle();
      if (arguments.containsKey("fix")) {
        Fix fix = (Fix) arguments.get("fix");
        // The choice uses the declared class Fix, not the runtime object. If Fix implements
        // Parcelable, or the value is null, putParcelable is used, since
        // Parcelable.class.cast(null) returns null. Otherwise Serializable is tried, and if Fix is
        // neither, navigation fails with UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(Fix.class) || fix == null) {
          __result.putParcelable("fix", Parcelable.class.cast(fix));
        } else if (Serializable.class.isAssignableFrom(Fix.class)) {
          __result.putSerializable("fix", Serializable.class.cast(fix));
        } else {
          throw new UnsupportedOperationException(Fix.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("person")) {
        Person person = (Person) arguments.get("person");
        // Same rule as for fix, applied to the declared class Person.
        if (Parcelable.class.isAssignableFrom(Person.class) || person == null) {
          __result.putParcelable("person", Parcelable.class.cast(person));
        } else if (Serializable.class.isAssignableFrom(Person.class)) {
          __result.putSerializable("person", Serializable.class.cast(person));
        } else {
          throw new UnsupportedOperationException(Person.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Fix getFix() {
      // The constructor and setFix reject null, so this returns a non-null value.
      return (Fix) arguments.get("fix");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Person getPerson() {
      return (Person) arguments.get("person");
    }

    @Override
    public int getActionId() {
      // The id names an action in the app's navigation graph resources.
      return R.id.action_searchEmployeeFragment_to_confirmFixFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSearchEmployeeFragmentToConfirmFixFragment that = (ActionSearchEmployeeFragmentToConfirmFixFragment) object;
      // Each argument is compared first by whether its key is present, then by null-safe equals,
      // and the action id last.
      if (arguments.containsKey("fix") != that.arguments.containsKey("fix")) {
        return false;
      }
      if (getFix() != null ? !getFix().equals(that.getFix()) : that.getFix() != null) {
        return false;
      }
      if (arguments.containsKey("person") != that.arguments.containsKey("person")) {
        return false;
      }
      if (getPerson() != null ? !getPerson().equals(that.getPerson()) : that.getPerson() != null) {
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
      // Null values add 0. Example: if fix hashes to 5 and person to 7, the result is
      // 31*(31*(31+5)+7)+actionId = 34813+actionId, with int overflow wrapping.
      result = 31 * result + (getFix() != null ? getFix().hashCode() : 0);
      result = 31 * result + (getPerson() != null ? getPerson().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Uses the toString of Fix and Person as they define it.
      return "ActionSearchEmployeeFragmentToConfirmFixFragment(actionId=" + getActionId() + "){"
          + "fix=" + getFix()
          + ", person=" + getPerson()
          + "}";
    }
  }
}
