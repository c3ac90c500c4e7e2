package kg.yaros.officetime.ui.custom

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/**
 * A fragment that inflates the given layout and navigates through its NavController.
 */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    /**
     * Throws if this fragment is not inside a navigation host, since findNavController finds no
     * controller there.
     */
    fun navigateTo(directions: NavDirections) {
        findNavController().navigate(directions)
    }
}
