/*
 * Supplies the two navigation actions that leave the auth menu screen. Each is an
 * ActionOnlyNavDirections that holds only a resource action ID and no arguments, and is built by a
 * static factory because the private constructor blocks instances.
 */
package kg.yaros.officetime.ui.auth.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import kg.yaros.officetime.R;

public class AuthMenuFragmentDirections {
  private AuthMenuFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionAuthMenuFragmentToCreateOrgNameFragment2() {
    return new ActionOnlyNavDirections(R.id.action_authMenuFragment_to_createOrgNameFragment2);
  }

  @NonNull
  public static NavDirections actionAuthMenuFragmentToSignInFragment() {
    return new ActionOnlyNavDirections(R.id.action_authMenuFragment_to_signInFragment);
  }
}
