/*
 * Offers two navigation actions out of the home screen. Each is an ActionOnlyNavDirections that
 * holds only an action id and passes no arguments. The private constructor keeps the class from
 * being instantiated.
 */
package kg.yaros.officetime.ui.home;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import kg.yaros.officetime.R;

public class HomeFragmentDirections {
  private HomeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavHomeToNavJournal() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_nav_journal);
  }

  @NonNull
  public static NavDirections actionNavHomeToCameraFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_cameraFragment);
  }
}
