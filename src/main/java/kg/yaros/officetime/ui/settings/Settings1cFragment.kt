package kg.yaros.officetime.ui.settings

import androidx.fragment.app.Fragment

/**
 * Destination of settings_to_settings_1c_page. Nothing in the app says what the 1C page holds, so
 * it stays empty.
 */
class Settings1cFragment : Fragment()
