/*
 * Formats a millisecond work duration as localized hour and minute text, and rounds floats up.
 */
package kg.yaros.officetime.utils

import kg.yaros.officetime.R
import kg.yaros.officetime.app

fun getWorkedTimeText(timeSum: Long): String? {
    val hours = timeSum / MyDate().HOUR
    var min = (timeSum - hours * MyDate().HOUR) / MyDate().MINUTE
    // Null from 21 hours, or for at most 5 minutes; 5,400,000 ms is 1 hour and 30 minutes.
    return if (hours >= 21 || min <= 5 && hours <= 0) {
        null
    } else {
        var hrStr = ""
        if (hours > 0) {
            hrStr = app.getString(R.string.hours, hours.toString())

            if (min > 0) hrStr += app.getString(R.string.minutes, " $min")
        } else {
            hrStr = app.getString(R.string.minutes, min.toString())
        }
        app.getString(R.string.time_worked, hrStr)
    }
}

fun getIntegerNumber(fl: Float): Int {
    val i = fl.toInt()
    // Ceiling: 2.3 gives 3, 2.0 stays 2.
    return if (fl - i > 0) i + 1 else i
}
