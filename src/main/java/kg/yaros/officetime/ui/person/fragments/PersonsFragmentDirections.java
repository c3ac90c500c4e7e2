/*
 * Builds the action that opens PersonFragment for one Person. The person is stored in a HashMap
 * under the key person, the same key PersonFragmentArgs.fromBundle reads back. The static factory
 * and setPerson both refuse null. getArguments chooses putParcelable or putSerializable from the
 * interfaces Person implements, and throws if it implements neither. equals and hashCode combine
 * the person with the action id.
 */
package kg.yaros.officetime.ui.person.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import kg.yaros.officetime.R;
import kg.yaros.officetime.models.Person;

/**
 * From the employee list to the edit screen of one employee.
 */
public class PersonsFragmentDirections {
  private PersonsFragmentDirections() {
  }

  @NonNull
  public static ActionNavPersonsToPersonFragment actionNavPersonsToPersonFragment(@NonNull Person person) {
    return new ActionNavPersonsToPersonFragment(person);
  }

  public static class ActionNavPersonsToPersonFragment implements NavDirections {
    /**
     * Only the key person, always present and non-null.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavPersonsToPersonFragment(@NonNull Person person) {
      if (person == null) {
        throw new IllegalArgumentException("Argument \"person\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("person", person);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavPersonsToPersonFragment setPerson(@NonNull Person person) {
      // Keeps the constructor's non-null rule, so getPerson never returns null.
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
      Bundle __result = new Bundle();
      if (arguments.containsKey("person")) {
        Person person = (Person) arguments.get("person");
        // Parcelable takes precedence when Person implements both interfaces.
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
    public Person getPerson() {
      return (Person) arguments.get("person");
    }

    @Override
    public int getActionId() {
      // The id that pairs with PersonFragmentArgs on the receiving side.
      return R.id.action_nav_persons_to_personFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavPersonsToPersonFragment that = (ActionNavPersonsToPersonFragment) object;
      if (arguments.containsKey("person") != that.arguments.containsKey("person")) {
        return false;
      }
      // Relies on Person.equals. Two actions holding equal persons and the same id are equal.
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
      // Computed as 31 * (31 + person hash) + action id, matching the fields that equals compares.
      result = 31 * result + (getPerson() != null ? getPerson().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavPersonsToPersonFragment(actionId=" + getActionId() + "){"
      + "person=" + getPerson()
      + "}";
    }
  }
}
