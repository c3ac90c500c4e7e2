/*
 * Offers one action whose object holds a single required string under the key name. getArguments
 * turns it into a Bundle for action_nameEmployeesFragment_to_roleEmployeesFragment. The private
 * constructor, reached only through the static factory, and setName both refuse null, so every
 * object has a non-null name. getArguments, equals, hashCode and toString all read that one map.
 */
package kg.yaros.officetime.ui.person.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import kg.yaros.officetime.R;

/**
 * First step of the add-employee wizard: the name goes on to the roles step.
 */
public class NamePersonFragmentDirections {
  private NamePersonFragmentDirections() {
  }

  @NonNull
  public static ActionNameEmployeesFragmentToRoleEmployeesFragment actionNameEmployeesFragmentToRoleEmployeesFragment(@NonNull String name) {
    return new ActionNameEmployeesFragmentToRoleEmployeesFragment(name);
  }

  public static class ActionNameEmployeesFragmentToRoleEmployeesFragment implements NavDirections {
    /**
     * Always holds the name key after construction.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNameEmployeesFragmentToRoleEmployeesFragment(@NonNull String name) {
      // Throws before anything is stored, so no action object with a null name is ever returned.
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNameEmployeesFragmentToRoleEmployeesFragment setName(@NonNull String name) {
      // Replaces the name in place and returns the same object, so the change is seen by anyone
      // holding this action.
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The key is always present, so the Bundle always has one string entry, for example name
      // "Alex".
      Bundle __result = new Bundle();
      if (arguments.containsKey("name")) {
        String name = (String) arguments.get("name");
        __result.putString("name", name);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
      return (String) arguments.get("name");
    }

    @Override
    public int getActionId() {
      return R.id.action_nameEmployeesFragment_to_roleEmployeesFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNameEmployeesFragmentToRoleEmployeesFragment that = (ActionNameEmployeesFragmentToRoleEmployeesFragment) object;
      // Objects built with equal names compare equal, since both also share the same action id.
      if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
        return false;
      }
      if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // For the name "Alex", the hash is 31 * (31 + "Alex".hashCode()) + action id, with int
      // overflow wrapping around.
      int result = 1;
      result = 31 * result + (getName() != null ? getName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNameEmployeesFragmentToRoleEmployeesFragment(actionId=" + getActionId() + "){"
      + "name=" + getName()
      + "}";
    }
  }
}
