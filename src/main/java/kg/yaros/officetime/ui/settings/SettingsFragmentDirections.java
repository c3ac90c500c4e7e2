/*
 * Offers navigation requests from the settings screen to its sub-pages: organization, Telegram, 1C
 * settings, logs, licenses and payment. Each static method wraps one action id from R in an
 * ActionOnlyNavDirections, which carries no arguments, so those target screens receive no values
 * from here. Each call returns a new object, and the private constructor keeps the class from
 * being instantiated.
 */
package kg.yaros.officetime.ui.settings;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import kg.yaros.officetime.R;

public class SettingsFragmentDirections {
  private SettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections settingsToOrganizationPage() {
    return new ActionOnlyNavDirections(R.id.settings_to_organization_page);
  }

  @NonNull
  public static NavDirections settingsToTelegramPage() {
    return new ActionOnlyNavDirections(R.id.settings_to_telegram_page);
  }

  @NonNull
  public static NavDirections settingsToSettings1cPage() {
    return new ActionOnlyNavDirections(R.id.settings_to_settings_1c_page);
  }

  @NonNull
  public static NavDirections settingsToLogsPage() {
    return new ActionOnlyNavDirections(R.id.settings_to_logs_page);
  }

  @NonNull
  public static NavDirections actionNavSettingsToLicensesFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_settings_to_licensesFragment);
  }

  @NonNull
  public static NavDirections actionNavSettingsToPayFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_settings_to_payFragment);
  }
}
