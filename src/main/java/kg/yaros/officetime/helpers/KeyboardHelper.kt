package kg.yaros.officetime.helpers

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

private fun View.inputMethodManager() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

fun View.hideKeyboard() {
    inputMethodManager().hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Hides the keyboard of the view that has the focus in the activity, if any.
 */
fun Activity.hideKeyboard() {
    (currentFocus ?: window.decorView).hideKeyboard()
}

@JvmName("hideKeyboardOfView")
fun hideKeyboard(view: View) = view.hideKeyboard()

@JvmName("hideKeyboardOfActivity")
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

/**
 * Focuses the view and shows the keyboard for it.
 */
fun showKeyboard(view: View) {
    view.requestFocus()
    view.inputMethodManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
