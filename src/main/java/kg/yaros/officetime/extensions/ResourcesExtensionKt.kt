/*
 * Helpers that fetch drawables and colors through ContextCompat or ResourcesCompat from a view,
 * fragment, activity or Resources, passing a null theme wherever one is taken.
 */
package kg.yaros.officetime.extensions

import android.app.Activity
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

fun getDrawable(resources: Resources, @DrawableRes resId: Int): Drawable? = ResourcesCompat.getDrawable(resources, resId, null)

fun View.getDrawable(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(this.context, resId)

/**
 * requireContext throws if the fragment is not attached.
 */
fun Fragment.getCompatDrawable(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(requireContext(), resId)

/**
 * Unlike the other drawable helpers, this one returns a non-null type and throws when the lookup
 * gives null.
 */
fun Activity.getCompatDrawable(@DrawableRes resId: Int): Drawable = ContextCompat.getDrawable(this, resId)!!

fun Activity.getCompatColor(@ColorRes resId: Int): Int = ContextCompat.getColor(this, resId)

fun Fragment.getColor(@ColorRes color: Int) = ResourcesCompat.getColor(resources, color, null)
