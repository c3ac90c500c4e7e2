/*
 * A static factory for a navigation action with no arguments; the private constructor blocks
 * instances, and the returned directions hold only the action id and an empty argument Bundle.
 */
package kg.yaros.officetime.ui.person.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import kg.yaros.officetime.R;

/**
 * After the employee is created, to the success screen.
 */
public class WorkTimePersonFragmentDirections {
  private WorkTimePersonFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionWorkTimeEmployeesFragmentToSuccessEmployeesFragment() {
    return new ActionOnlyNavDirections(R.id.action_workTimeEmployeesFragment_to_successEmployeesFragment);
  }
}
