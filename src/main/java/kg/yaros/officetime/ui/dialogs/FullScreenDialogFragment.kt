package kg.yaros.officetime.ui.dialogs

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import kg.yaros.officetime.R

/**
 * A dialog that covers the whole screen, in the app's theme.
 */
abstract class FullScreenDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is built: STYLE_NORMAL with AppTheme replaces the default
        // dialog frame.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }
}
