/*
 * Provides the single navigation action from the registration password screen. It is an
 * argument-free ActionOnlyNavDirections that wraps one resource action ID and is reachable only
 * through the static factory.
 */
package kg.yaros.officetime.ui.auth.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import kg.yaros.officetime.R;

public class RegistrationPasswordFragmentDirections {
  private RegistrationPasswordFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionRegistrationPasswordFragmentToSuccessCreateOrgFragment2() {
    return new ActionOnlyNavDirections(R.id.action_registrationPasswordFragment_to_successCreateOrgFragment2);
  }
}
