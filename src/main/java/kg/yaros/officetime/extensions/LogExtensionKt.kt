/*
 * Debug logging helpers for fragments and activities that tag each message with the caller's
 * runtime class name.
 */
package kg.yaros.officetime.extensions

import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment

fun Fragment.log(message: String) = Log.d(this::class.java.name, message)

fun Activity.log(message: String) = Log.d(this::class.java.name, message)
