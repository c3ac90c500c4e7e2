/*
 * Data binding adapters that let layout XML set text, images, colors, backgrounds and visibility
 * from raw values, formatting each value with shared helpers before writing it to the view. Two
 * attribute names each have two adapters that differ by view or value type, and data binding picks
 * the one whose types match the bound expression.
 */
@file:JvmName("DataBindingExtensionsKt")
package kg.yaros.officetime.extensions

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import kg.yaros.officetime.R
import kg.yaros.officetime.helpers.convertLongToDate
import kg.yaros.officetime.helpers.convertLongToDateWithTime
import kg.yaros.officetime.helpers.convertLongToTime
import kg.yaros.officetime.helpers.formatDateText
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.models.enums.FixType
import kg.yaros.officetime.ui.custom.CustomChoicesItem
import kg.yaros.officetime.utils.getIntegerNumber

@BindingAdapter("setImage")
fun ImageView.setImage(path: String?) {
    setGlide(path)
}

@BindingAdapter("setTimeText")
fun TextView.setTimeText(time: Long) {
    text = convertLongToTime(time)
}

@BindingAdapter("setTimeText")
fun CustomChoicesItem.setTimeText(time: Long) {
    setChoicesText(convertLongToTime(time))
}

@BindingAdapter("setDateText")
fun TextView.setDateText(time: Long) {
    text = formatDateText(time)
}

@BindingAdapter("setDateAndTimeText")
fun TextView.setDateAndTimeText(time: Long) {
    text = convertLongToDateWithTime(time)
}

@BindingAdapter("setPlanName")
fun TextView.setPlanName(name: String?) {
    // A null name falls back to the testing string resource.
    text = name ?: context.getString(R.string.testing)
}

@BindingAdapter("setPlanPersonCount")
fun TextView.setPlanPersonCount(count: Int?) {
    // A null count shows 5.
    text = count?.toString() ?: 5.toString()
}

@BindingAdapter("setPlanPrice")
fun TextView.setPlanPrice(price: Float?) {
    // The price is multiplied by 30 before getIntegerNumber, so 2.5 becomes 75 first, and a null
    // price shows 0.
    text = price?.times(30)?.let { getIntegerNumber(it) }?.toString() ?: 0.toString()
}

@BindingAdapter("setViewVisibility")
fun View.setViewVisibility(type: Int) {
    // Only 0 shows the view, and any other value hides it as gone.
    if (type == 0) {
        setVisible()
    } else {
        setGone()
    }
}

@BindingAdapter("personRoleVisibility")
fun View.personRoleVisibility(text: String?) {
    if (text.isNullOrEmpty()) {
        setGone()
    } else {
        setVisible()
    }
}

@BindingAdapter("setCheckedBackground")
fun View.setCheckedBackground(type: Boolean) {
    if (type) {
        setBackgroundColor(getColor(R.color.neon20))
    } else {
        // Setting it to null removes any background, not only the highlight.
        background = null
    }
}

@BindingAdapter("setViewVisibility")
fun View.setViewVisibility(type: Boolean) {
    setVisible(type)
}

@BindingAdapter("setBalance")
fun TextView.setBalance(balance: Double) {
    text = context.getString(R.string.som_val, balance.toString())
}

@SuppressLint("SetTextI18n")
@BindingAdapter("setActiveDate")
fun TextView.setActiveDate(org: Organization) {
    // Any positive paidDays shows the paid-until date with the day count, while zero or negative
    // shows the expired text.
    if (org.paidDays > 0) {
        text = context.getString(R.string.tarif_active_date, "${convertLongToDate(org.paidUntil)}(${org.paidDays}")
    } else {
        text = context.getString(R.string.expired)
    }
}

@BindingAdapter("setTextColor")
fun TextView.textColor(fixType: String) {
    // Only the arrive type is green, and every other string, including unknown ones, is red.
    if (fixType == FixType.arrive.value) {
        setTextColor(getColor(R.color.green))
    } else {
        setTextColor(getColor(R.color.red))
    }
}

@BindingAdapter("appendTextInput")
fun EditText.appendTextInput(text: String?) {
    // A null text leaves the field unchanged. Otherwise the current content is cleared and
    // replaced inside the same Editable rather than by assigning a new one.
    text?.let {
        this.text?.clear()
        this.text?.append(it)
    }
}
