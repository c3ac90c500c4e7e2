package kg.yaros.officetime.extensions

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import kg.yaros.officetime.R
import kg.yaros.officetime.helpers.EmailValidator
import kg.yaros.officetime.helpers.isYarosImage
import kg.yaros.officetime.network.imageServerUrl
import kg.yaros.officetime.utils.GlideApp

/**
 * set View visibility to - GONE
 */
fun View.setGone() {
    visibility = View.GONE
}

/**
 * set View visibility to - VISIBLE
 */
fun View.setVisible() {
    visibility = View.VISIBLE
}

/**
 * set View visibility to - INVISIBLE
 */
fun View.setInvisible() {
    visibility = View.INVISIBLE
}

/**
 * set View visibility to - VISIBLE or GONE
 */
fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}


fun View.setMargin(left: Int, top: Int, right: Int, bottom: Int) {
    // This cast throws if the parent's layout params are not MarginLayoutParams. The params are
    // assigned back so that the view requests a new layout.
    with(layoutParams as ViewGroup.MarginLayoutParams) {
        setMargins(left, top, right, bottom)
        this@setMargin.layoutParams = this
    }
}

fun View.setSize(size: Int) {
    // The params are changed in place without being reassigned, so the new size only shows after
    // something else requests a layout. This fails with a null error if the view has no layout
    // params yet.
    this.layoutParams.apply {
        width = size
        height = size
    }
}
fun View.setSize(width: Int, height: Int) {
    this.layoutParams.apply {
        this.width = width
        this.height = height
    }
}

fun View.setMargin(size: Int) {
    with(layoutParams as ViewGroup.MarginLayoutParams) {
        setMargins(size, size, size, size)
        this@setMargin.layoutParams = this
    }
}

fun View.disable() {
    // The lowered alpha is only a visual hint; isEnabled is what actually blocks input.
    this.alpha = 0.3f
    this.isEnabled = false
}

fun View.enable() {
    this.alpha = 1f
    this.isEnabled = true
}

/**
 * Extension function to simplify setting an image url to an {@link android.widget.ImageView}
 * with round
 */
fun ImageView.setRoundGlide(
        logo: String,
        round: Int
) {
    // Names that isYarosImage accepts are treated as image ids and resolved through the image
    // service; any other value is loaded as given.
    logo.let {
        GlideApp.with(this)
                .load(if (it.isYarosImage()) imageServerUrl() + "/img20181206/get?project=officetime&id=" + it else it)
                .centerCrop()
                .transform(CenterCrop(), RoundedCorners(round))
                .placeholder(R.drawable.white_progress_bar)
                .into(this)
    }
}

/**
 * Extension function to simplify setting an image url to an [android.widget.ImageView] with glide
 * */
fun ImageView.setGlide(
        path: String?
) {
    // An empty path is treated like null and loads the placeholder logo.
    path?.takeIf { it.isNotEmpty() }?.let {
        GlideApp.with(this)
                .load(if (it.isYarosImage()) imageServerUrl() + "/img20181206/get?project=officetime&id=" + it else it)
                .centerCrop()
                .transform(CenterCrop())
                .into(this)
    } ?: run {
        GlideApp.with(this)
                .load(getDrawable(R.drawable.ic_logo_placeholder))
                .centerCrop()
                .transform(CenterCrop())
                .into(this)
    }

}

/**
 * Extension function to simplify setting an image drawable to an [android.widget.ImageView] with glide
 * */
fun ImageView.setGlide(
        drawable: Drawable
) {
    Glide.with(this).load(drawable).into(this)
}


/**
 * Extension function to simplify getText() from [android.widget.EditText]
 */
fun EditText.getStringText(): String {
    return this.text.toString()
}

/**
 * Extension function to simplify getText() from [android.widget.TextView]
 */
fun TextView.getStringText(): String {
    return this.text.toString()
}

/**
 * Extension function to simplify getText() from [com.google.android.material.textfield.TextInputEditText]
 */
fun TextInputEditText.getStringText(): String {
    return this.text.toString()
}

/**
 * Extension function to simplify getText() from [com.google.android.material.textfield.TextInputEditText],
 * prefixed with the phone code without its first character
 */
fun TextInputEditText.getPhone(phoneCode: String): String {
    // The first character of phoneCode is dropped, so a code like "+996" with input "555123" gives
    // "996555123". An empty phoneCode makes substring(1) throw.
    return phoneCode.substring(1) + text
}

/**
 * Implement [android.view.View.OnClickListener] to the View
 */
fun View.onClick(function: () -> Unit) {
    setOnClickListener {
        function()
        isEnabled = false
        // Every click disables the view for 1300 ms so that rapid repeat taps do not call function
        // twice; the re-enable is posted to the main looper.
        Handler(Looper.getMainLooper()).postDelayed({ isEnabled = true }, 1300)
    }
}

/**
 * Implement [android.view.View.OnLongClickListener] to the View
 */
fun View.longClick(function: () -> Unit) {
    // Returning true consumes the long click, so no normal click follows it.
    setOnLongClickListener {
        function()
        true
    }
}

/**
 * Implement [TextView.OnEditorActionListener] to the [AppCompatEditText]
 */
fun AppCompatEditText.actionDoneListener(function: () -> Unit) {
    setOnEditorActionListener { _, actionId, event ->
        if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            function()
        }
        // Returning false leaves the event unconsumed, so the default editor action still runs,
        // for example hiding the keyboard.
        false
    }
}

/**
 * Implement [TextView.OnEditorActionListener] to the [EditText]
 */
fun EditText.actionDoneListener(function: () -> Unit) {
    setOnEditorActionListener { _, actionId, event ->
        if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            function()
        }
        false
    }
}

/**
 *  return color from resource
 */
fun View.getColor(color: Int): Int {
    return ContextCompat.getColor(this.context, color)
}

/**
 * Setup [ViewPager2] with [TabLayout]
 */
fun ViewPager2.setupViewPager(tabLayout: TabLayout) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Selecting a tab fires onTabSelected, which sets currentItem to the same position.
            // ViewPager2 ignores this, so the two listeners do not loop.
            tabLayout.getTabAt(position)?.select()
        }
    })

    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            this@setupViewPager.currentItem = tab.position
        }

        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
    })
}

/**
 * Setup [TextView] underline
 */
fun TextView.underline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

fun TextView.disableUnderline() {
    paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
}

fun EditText.isEmailValid(): Boolean {
    return EmailValidator.isValidEmail(text)
}
