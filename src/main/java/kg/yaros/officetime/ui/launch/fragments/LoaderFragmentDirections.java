/*
 * Creates the one action of LoaderFragment, an ActionOnlyNavDirections with its action id and no
 * arguments. The private constructor keeps the class from being instantiated.
 */
package kg.yaros.officetime.ui.launch.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import kg.yaros.officetime.R;

public class LoaderFragmentDirections {
  private LoaderFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLoaderFragmentToOnBoardingFragment() {
    return new ActionOnlyNavDirections(R.id.action_loaderFragment_to_onBoardingFragment);
  }
}
