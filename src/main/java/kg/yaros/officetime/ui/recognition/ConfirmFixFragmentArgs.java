/*
 * Reads the confirm screen's two required arguments, a Fix and a Person, out of a Bundle.
 * fromBundle is the only way to get an instance, since the constructor is private. It throws
 * IllegalArgumentException if either key is absent or maps to null. So getFix and getPerson, which
 * just cast from the map, never return null for an instance it built.
 */
package kg.yaros.officetime.ui.recognition;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import kg.yaros.officetime.models.Fix;
import kg.yaros.officetime.models.Person;

public class ConfirmFixFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ConfirmFixFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ConfirmFixFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ConfirmFixFragmentArgs __result = new ConfirmFixFragmentArgs();
    // Sets this class's loader so custom Parcelable values such as Fix can be unmarshalled from
    // the bundle.
    bundle.setClassLoader(ConfirmFixFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("fix")) {
      Fix fix;
      // A runtime type check: a Fix that is neither Parcelable nor Serializable makes the read
      // fail with UnsupportedOperationException rather than a bad cast.
      if (Parcelable.class.isAssignableFrom(Fix.class) || Serializable.class.isAssignableFrom(Fix.class)) {
        fix = (Fix) bundle.get("fix");
      } else {
        throw new UnsupportedOperationException(Fix.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (fix == null) {
        throw new IllegalArgumentException("Argument \"fix\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("fix", fix);
    } else {
      throw new IllegalArgumentException("Required argument \"fix\" is missing and does not have an android:defaultValue");
    }
    // Fix is checked first, so when both arguments are missing the error names fix.
    if (bundle.containsKey("person")) {
      Person person;
      if (Parcelable.class.isAssignableFrom(Person.class) || Serializable.class.isAssignableFrom(Person.class)) {
        person = (Person) bundle.get("person");
      } else {
        throw new UnsupportedOperationException(Person.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
  public Fix getFix() {
    return (Fix) arguments.get("fix");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Person getPerson() {
    return (Person) arguments.get("person");
  }

  @Override
  public String toString() {
    return "ConfirmFixFragmentArgs{"
        + "fix=" + getFix()
        + ", person=" + getPerson()
        + "}";
  }
}
