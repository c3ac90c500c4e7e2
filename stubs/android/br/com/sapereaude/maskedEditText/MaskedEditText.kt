/*
 * Stand-in for br.com.sapereaude:MaskedEditText, which no registry here serves: an EditText that
 * keeps the mask its layout gives (app:mask, each '#' a place for one typed letter or digit, every
 * other character shown as it stands) and answers rawText, the characters typed into the places.
 * Without a mask it is a plain EditText whose rawText is its text.
 */
package br.com.sapereaude.maskedEditText

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class MaskedEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    /**
     * Only '#' marks a place here; the library's char_representation attribute is ignored.
     */
    private val mask = attrs?.let { a -> (0 until a.attributeCount).firstOrNull { a.getAttributeName(it) == "mask" }?.let { a.getAttributeValue(it) } } ?: ""

    var rawText = ""
        private set

    private var formatting = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (formatting) return
                if (mask.isEmpty()) {
                    rawText = s.toString()
                    return
                }
                rawText = s.filterIndexed { i, c -> c.isLetterOrDigit() && (i >= mask.length || mask[i] == '#' || mask[i] != c) }
                    .take(mask.count { it == '#' }).toString()
                formatting = true
                setText(format(rawText))
                setSelection(length())
                formatting = false
            }
        })
    }

    /** The mask up to the place of the last typed character, with the typed characters in their places. */
    private fun format(raw: String): String {
        val out = StringBuilder()
        var k = 0
        for (m in mask) {
            if (k == raw.length) break
            out.append(if (m == '#') raw[k++] else m)
        }
        return out.toString()
    }
}
