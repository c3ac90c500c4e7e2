/*
 * A compound view showing a hint label and a chosen-value text, both set from XML attributes when
 * the view is constructed.
 */
package kg.yaros.officetime.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import kg.yaros.officetime.R

class CustomChoicesItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    init {
        inflate(context, R.layout.custom_choices_item, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomChoicesItem)
        // attribute indices within R.styleable.CustomChoicesItem
        setHint(ta.getString(R.styleable.CustomChoicesItem_choicesTextHint))
        setChoicesText(ta.getString(R.styleable.CustomChoicesItem_choicesText))
        ta.recycle()
    }


    /**
     * Unlike the setters in CustomButton, null is passed straight through, so a missing attribute
     * leaves the TextView empty rather than keeping the layout's text.
     */
    fun setHint(string: String?) {
        findViewById<TextView>(R.id.itemLabel).text = string
    }

    fun setChoicesText(string: String?) {
        findViewById<TextView>(R.id.itemName).text = string
    }
}
