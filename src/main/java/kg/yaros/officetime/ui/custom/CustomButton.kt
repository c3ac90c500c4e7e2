/*
 * A compound view that inflates its button layout into itself and fills it from three optional XML
 * attributes: a label, a container background and a right-hand icon, shown through setGlide. Each
 * setter finds its child view by id and changes it only for a non-null value, so a missing
 * attribute keeps the layout's default.
 */
package kg.yaros.officetime.ui.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.setGlide

class CustomButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    init {
        // Inflation has to come first, because the setters below look up child views that exist
        // only after this call.
        inflate(context, R.layout.custom_button, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomButton)
        // attribute indices within R.styleable.CustomButton
        setName(ta.getString(R.styleable.CustomButton_cbName))
        setBackgroundDraw(ta.getDrawable(R.styleable.CustomButton_cbBackground))
        setRightIcon(ta.getDrawable(R.styleable.CustomButton_cbRightIcon))
        // Recycled only after all three values have been read; the array must not be used after
        // this.
        ta.recycle()
    }


    fun setName(string: String?) {
        if (string != null) {
            findViewById<TextView>(R.id.name_btn).text = string
        }
    }

    private fun setBackgroundDraw(drawable: Drawable?) {
        if (drawable != null) {
            findViewById<LinearLayout>(R.id.btn_container).background = drawable
        }
    }

    private fun setRightIcon(drawable: Drawable?) {
        if (drawable != null) {
            findViewById<ImageView>(R.id.img_btn).setGlide(drawable)
        }
    }

}
