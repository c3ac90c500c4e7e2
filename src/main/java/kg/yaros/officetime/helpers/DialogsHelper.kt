/*
 * Context extensions that open platform time, date and alert dialogs and pass the chosen values or
 * button taps back through callbacks. The pickers use R.style.AlertDialogCustom and the 24-hour
 * clock. One time picker splits a timestamp with getHour and getMinute, and the other takes the
 * hour and minute directly. Callbacks run only on confirmation, so cancelling calls nothing.
 */
package kg.yaros.officetime.helpers

import android.app.AlertDialog
import android.content.Context
import kg.yaros.officetime.R
import java.util.Calendar

/**
 * The default _time is read at call time, so the picker opens at the current hour and minute.
 */
fun Context.showTimePicker(_time: Long = Calendar.getInstance().getTimeInMillis(), _onResult: (Int, Int) -> Unit) {
    android.app.TimePickerDialog(this, R.style.AlertDialogCustom,
        { view, hourOfDay, minute ->
            _onResult(hourOfDay, minute)
        }, getHour(_time), getMinute(_time), true).show()
}
/**
 * Month is zero-based, as in Calendar, both in _month and in the result. Parameters come day,
 * month, year, but the callback gets year, month, day.
 */
fun Context.showDatePicker(_day: Int, _month: Int, _year: Int, _onResult: (Int, Int, Int) -> Unit) {
    android.app.DatePickerDialog(this, R.style.AlertDialogCustom,
        { view, year, month, day -> _onResult(year, month, day) }, _year, _month, _day).show()
}

fun Context.showTimePicker(_hour: Int = 0, _minute: Int = 0, _onResult: (Int, Int) -> Unit) {
    android.app.TimePickerDialog(this, R.style.AlertDialogCustom,
        { view, hourOfDay, minute ->
            _onResult(hourOfDay, minute)
        }, _hour, _minute, true).show()
}


/**
 * The dialog is cancelable, so back or an outside tap closes it without calling onOk.
 */
fun Context.showOkayDialog(description: String, title: String, onOk: () -> Unit) {
    AlertDialog.Builder(this)
        .setCancelable(true)
        .setPositiveButton("Ok"){ di, i ->
            onOk()
            di.dismiss()
        }
        .setTitle(title)
        .setMessage(description)
        .create()
        .show()
}

/**
 * The negative button only closes the dialog, and the title defaults to empty.
 */
fun Context.showDialog(title: String = "", description: String, positiveButtonText: String, negativeButtonText: String, onPositiveButton: () -> Unit) {
    AlertDialog.Builder(this)
        .setCancelable(true)
        .setPositiveButton(positiveButtonText){ di, i ->
            onPositiveButton()
            di.dismiss()
        }
        .setNegativeButton(negativeButtonText){ di, i ->
            di.dismiss()
        }
        .setTitle(title)
        .setMessage(description)
        .create()
        .show()
}
