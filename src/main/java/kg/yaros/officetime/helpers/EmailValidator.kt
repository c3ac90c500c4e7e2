/*
 * True only for non-empty text matching Android's e-mail address pattern.
 */
package kg.yaros.officetime.helpers

import android.util.Patterns

object EmailValidator {
    fun isValidEmail(email: CharSequence?) = !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
