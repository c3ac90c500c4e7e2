/*
 * Offers the sign-in screen's one navigation action. It is an ActionOnlyNavDirections that holds
 * only the resource action ID, with no arguments, and the class is used only through its static
 * factory.
 */
package kg.yaros.officetime.ui.auth.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import kg.yaros.officetime.R;

public class SignInFragmentDirections {
  private SignInFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSignInFragmentToCreateOrgNameFragment2() {
    return new ActionOnlyNavDirections(R.id.action_signInFragment_to_createOrgNameFragment2);
  }
}
