/*
 * A static factory for a navigation action with no arguments, identified only by its action id;
 * the private constructor blocks instances.
 */
package kg.yaros.officetime.ui.settings.change_phone_number;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import kg.yaros.officetime.R;

public class CheckPasswordFragmentDirections {
  private CheckPasswordFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCheckPasswordFragmentToNewPhoneFragment() {
    return new ActionOnlyNavDirections(R.id.action_checkPasswordFragment_to_newPhoneFragment);
  }
}
