/*
 * Creates the one action of PaySumFragment, an argument-free ActionOnlyNavDirections. The private
 * constructor keeps the class from being instantiated.
 */
package kg.yaros.officetime.ui.pay;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import kg.yaros.officetime.R;

public class PaySumFragmentDirections {
  private PaySumFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPaySumDialogFragmentToPayMenuFragment() {
    return new ActionOnlyNavDirections(R.id.action_paySumDialogFragment_to_payMenuFragment);
  }
}
