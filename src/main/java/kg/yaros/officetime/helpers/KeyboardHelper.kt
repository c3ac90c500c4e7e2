package kg.yaros.officetime.helpers

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

private fun View.inputMethodManager() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

fun View.hideKeyboard() {
    // With flags 0 the keyboard is hidden however it was shown.
    inputMethodManager().hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Hides the keyboard of the view that has the focus in the activity, if any.
 */
fun Activity.hideKeyboard() {
    (currentFocus ?: window.decorView).hideKeyboard()
}

/**
 * The same for an activity or a view, given as the argument. One function takes both, so that a
 * view found by id needs no type.
 */
fun hideKeyboard(activityOrView: Any) {
    // Anything that is neither an Activity nor a View throws ClassCastException.
    if (activityOrView is Activity) activityOrView.hideKeyboard() else (activityOrView as View).hideKeyboard()
}

/**
 * Focuses the view and shows the keyboard for it.
 */
fun showKeyboard(view: View) {
    // Focus is requested first so that this view is the one the keyboard serves.
    view.requestFocus()
    view.inputMethodManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
