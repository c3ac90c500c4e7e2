/*
 * Offers seven argument-free actions out of PayMenuFragment. Each returns a new
 * ActionOnlyNavDirections holding one action id of the navigation graph. The factories share no
 * state and build a fresh object on each call, so callers may use any of them in any order.
 */
package kg.yaros.officetime.ui.pay.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import kg.yaros.officetime.R;

public class PayMenuFragmentDirections {
  private PayMenuFragmentDirections() {
  }

  /**
   * The factories below differ only in their action id. If the current destination has no such
   * action, the failure comes from NavController.navigate, not from these methods.
   */
  @NonNull
  public static NavDirections actionPayMenuFragmentToElcardFragment() {
    return new ActionOnlyNavDirections(R.id.action_payMenuFragment_to_elcardFragment);
  }

  @NonNull
  public static NavDirections actionPayMenuFragmentToBalanceFragment() {
    return new ActionOnlyNavDirections(R.id.action_payMenuFragment_to_balanceFragment);
  }

  @NonNull
  public static NavDirections actionPayMenuFragmentToOMoneyFragment() {
    return new ActionOnlyNavDirections(R.id.action_payMenuFragment_to_oMoneyFragment);
  }

  @NonNull
  public static NavDirections actionPayMenuFragmentToPayboxFragment() {
    return new ActionOnlyNavDirections(R.id.action_payMenuFragment_to_payboxFragment);
  }

  @NonNull
  public static NavDirections actionPayMenuFragmentToElsomFragment() {
    return new ActionOnlyNavDirections(R.id.action_payMenuFragment_to_elsomFragment);
  }

  @NonNull
  public static NavDirections actionPayMenuFragmentToPay24Fragment() {
    return new ActionOnlyNavDirections(R.id.action_payMenuFragment_to_pay24Fragment);
  }

  @NonNull
  public static NavDirections actionPayMenuFragmentToQuickPayFragment() {
    return new ActionOnlyNavDirections(R.id.action_payMenuFragment_to_quickPayFragment);
  }
}
