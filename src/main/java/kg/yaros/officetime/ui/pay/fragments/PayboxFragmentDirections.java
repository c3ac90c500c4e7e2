/*
 * Creates the one action of PayboxFragment, an argument-free ActionOnlyNavDirections. The private
 * constructor keeps the class from being instantiated.
 */
package kg.yaros.officetime.ui.pay.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import kg.yaros.officetime.R;

public class PayboxFragmentDirections {
  private PayboxFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPayboxFragmentToVisaWebViewFragment() {
    return new ActionOnlyNavDirections(R.id.action_payboxFragment_to_visaWebViewFragment);
  }
}
