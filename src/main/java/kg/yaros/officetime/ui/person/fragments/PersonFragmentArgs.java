/*
 * Reads the person argument back out of a Bundle on the receiving side. It pairs with
 * PersonsFragmentDirections.getArguments, which writes the same key. fromBundle demands a non-null
 * person entry and throws otherwise. toBundle writes the entry back as Parcelable or Serializable,
 * depending on which interface Person implements. Builder sets or copies the same map and passes
 * it to the private map constructor, so every args object carries a non-null person.
 */
package kg.yaros.officetime.ui.person.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import kg.yaros.officetime.models.Person;

/**
 * The employee that PersonFragment edits, as PersonsFragmentDirections hands it on.
 */
public class PersonFragmentArgs implements NavArgs {
  /**
   * Holds only the key person.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the map or throws.
   */
  private PersonFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PersonFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes through the Builder do not reach an args object already
    // built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PersonFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PersonFragmentArgs __result = new PersonFragmentArgs();
    // Setting the class loader before reading lets a Parcelable Person be rebuilt with this app's
    // classes.
    bundle.setClassLoader(PersonFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("person")) {
      Person person;
      // The check looks at the Person class, not at the value. If Person is neither Parcelable nor
      // Serializable, every call throws here.
      if (Parcelable.class.isAssignableFrom(Person.class) || Serializable.class.isAssignableFrom(Person.class)) {
        person = (Person) bundle.get("person");
      } else {
        throw new UnsupportedOperationException(Person.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but null is refused like a missing key, each case with its own
      // message.
      if (person == null) {
        throw new IllegalArgumentException("Argument \"person\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("person", person);
    } else {
      throw new IllegalArgumentException("Required argument \"person\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Person getPerson() {
    return (Person) arguments.get("person");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("person")) {
      Person person = (Person) arguments.get("person");
      // Parcelable wins: if Person implements both interfaces, it is written with putParcelable.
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PersonFragmentArgs that = (PersonFragmentArgs) object;
    if (arguments.containsKey("person") != that.arguments.containsKey("person")) {
      return false;
    }
    // Relies on Person.equals, so two args objects holding equal persons are equal.
    if (getPerson() != null ? !getPerson().equals(that.getPerson()) : that.getPerson() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Equals 31 plus the person's hash, for example 36 for a person whose hashCode is 5.
    result = 31 * result + (getPerson() != null ? getPerson().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PersonFragmentArgs{"
        + "person=" + getPerson()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(PersonFragmentArgs original) {
      // Copies the original's entries, so calling setPerson here leaves the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull Person person) {
      if (person == null) {
        throw new IllegalArgumentException("Argument \"person\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("person", person);
    }

    @NonNull
    public PersonFragmentArgs build() {
      // The map constructor copies the entries, so one Builder can build several independent args
      // objects.
      PersonFragmentArgs result = new PersonFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPerson(@NonNull Person person) {
      if (person == null) {
        throw new IllegalArgumentException("Argument \"person\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("person", person);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Person getPerson() {
      return (Person) arguments.get("person");
    }
  }
}
