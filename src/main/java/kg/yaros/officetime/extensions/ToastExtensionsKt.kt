/*
 * Short toasts from a context, service, fragment or activity, and a long snackbar anchored on a
 * view.
 */
package kg.yaros.officetime.extensions

import android.app.Activity
import android.app.Service
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

fun Service.toast(message: CharSequence) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun Context.toast(message: CharSequence) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

/**
 * The fragment's context is passed as is, and it is null while the fragment is detached.
 */
fun Fragment.toast(message: CharSequence) = Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show()

fun Activity.toast(message: CharSequence) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun View.snackbar(message: CharSequence) = Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
