/*
 * Navigation helpers that navigate only when the controller sits on an expected destination.
 */
package kg.yaros.officetime.extensions

import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.safeNavigate(direction: NavDirections, id: Int) {
    currentDestination?.takeIf { it.id == id }?.let {
        navigate(direction)
    }
}

/**
 * A null parent skips the destination check and always navigates.
 */
fun NavController.safeNavigate(resId: Int, parent: Int?) {
    if (parent == null) {
        navigate(resId)
    } else {
        currentDestination?.takeIf { it.id == parent }?.let {
            navigate(resId)
        }
    }

}
