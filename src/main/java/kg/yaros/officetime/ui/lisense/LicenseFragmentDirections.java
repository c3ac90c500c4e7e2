/*
 * Creates the one action of LicenseFragment, an argument-free ActionOnlyNavDirections. The private
 * constructor keeps the class from being instantiated.
 */
package kg.yaros.officetime.ui.lisense;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import kg.yaros.officetime.R;

public class LicenseFragmentDirections {
  private LicenseFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLicensesFragmentToLicensesFragment2() {
    return new ActionOnlyNavDirections(R.id.action_licensesFragment_to_licensesFragment2);
  }
}
