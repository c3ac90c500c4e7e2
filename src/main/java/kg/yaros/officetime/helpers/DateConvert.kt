/*
 * Turns epoch milliseconds and Dates into Russian display strings and answers calendar questions
 * (today, yesterday, this month) about them. Everything reads the device's default time zone and
 * locale through Calendar.getInstance and SimpleDateFormat. Each call compares the value's day,
 * month and year against a fresh "now" taken at that moment. Several formatters pick a time-only
 * form for today, a relative word for the day before, and a full date otherwise. getTimeInMillis,
 * getHour(Long) and getMinute(Long) convert between an hour/minute pair and a timestamp for the
 * picker dialogs.
 */
package kg.yaros.officetime.helpers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kg.yaros.officetime.utils.MyDate

fun convertLongToDate(num: Long): String {
    val date = Date(num)
    val format = SimpleDateFormat("dd.MM.yyyy")
    return format.format(date)
}

fun convertDate(date: Date): String {
    val format = SimpleDateFormat("dd.MM.yyyy")
    return format.format(date)
}

fun convertLongToTime(num: Long): String {
    val minute: String
    val hour: String
    val getHour = getHour(num)
    val getMinute = getMinute(num)
    // Zero-pads single digits, so hour 9 and minute 5 give "09:05".
    hour = if (getHour < 10) "0$getHour" else "$getHour"
    minute = if (getMinute < 10) "0$getMinute" else "$getMinute"

    return "$hour:$minute"
}

fun getTimeZone(): Double {
    val mTimeZone = TimeZone.getDefault()
    val mGMTOffset = mTimeZone.getOffset(Date().time)
    // getOffset gives the zone's offset in milliseconds at this instant, including daylight
    // saving; dividing by 3,600,000.0 yields hours, e.g. 21600000 gives 6.0 and 19800000 gives
    // 5.5.
    return mGMTOffset / (1000 * 60 * 60.0)
}

/**
 * Tests for today by comparing the two "dd.MM.yyyy" strings; today gives "сегодня HH:mm", and any
 * other day gives the full date and time.
 */
fun getDayString(date: Date) =
    if (convertDate(Date()) == convertDate(date))
        "сегодня " + getFormattedHourAndMinutes(date.time)
    else convertLongToDateWithTime(date.time)

fun convertLongToDateWithTime(num: Long): String {
    val date = Date(num)
    val format = SimpleDateFormat("dd.MM.yyyy HH:mm")
    return format.format(date)
}

fun convertLongToDateWithTimeSeconds(num: Long): String {
    val date = Date(num)
    val format = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")
    return format.format(date)
}

fun getFormattedDate(millis: Long): String {
    val calendarTime = Calendar.getInstance()

    val date = Date(millis)
    calendarTime.time = date

    val day = calendarTime.get(Calendar.DAY_OF_MONTH)
    val month = calendarTime.get(Calendar.MONTH)
    val yearTime = calendarTime.get(Calendar.YEAR)

    val cal = Calendar.getInstance()
    val currentDay = cal.get(Calendar.DAY_OF_MONTH)
    val currentMonth = cal.get(Calendar.MONTH)
    val currentYear = cal.get(Calendar.YEAR)

    // On the current calendar day only "HH:mm" is returned; any other day gets "dd.MM.yyyy" with
    // no time.
    if (day == currentDay && month == currentMonth && yearTime == currentYear) {
        return getFormattedHourAndMinutes(millis)
    }

    return convertLongToDate(millis)
}

fun getFormattedHourAndMinutes(millis: Long) = getFormattedHour(millis) + ":" + getFormattedMinute(millis)

fun getFormattedHour(millis: Long): String {
    val calendarTime = Calendar.getInstance()
    calendarTime.time = Date(millis)
    val hour = calendarTime.get(Calendar.HOUR_OF_DAY).toString()
    // HOUR_OF_DAY runs 0 to 23, so values below 10 get a leading zero, e.g. 7 becomes "07".
    return if (hour.toInt() < 10) "0$hour" else hour
}

fun getFormattedMinute(millis: Long): String {
    val calendarTime = Calendar.getInstance()
    calendarTime.time = Date(millis)
    var minute = calendarTime.get(Calendar.MINUTE).toString()
    if (minute.toInt() < 10) minute = "0$minute"
    if (minute.length > 2) minute = minute.substring(0, 2)
    return minute
}

/**
 * The return inside apply leaves the function, so null is reached only when date is null.
 */
fun getMillis(date: Date?): Long? {
    date?.apply {
        val cal = Calendar.getInstance()
        cal.time = this
        return cal.timeInMillis
    }
    return null
}

fun formatDate(millis: Long) : String{
    val calendarTime = Calendar.getInstance()

    val date = Date(millis)
    calendarTime.time = date

    val day = calendarTime.get(Calendar.DAY_OF_MONTH)
    val month = calendarTime.get(Calendar.MONTH)
    val yearTime = calendarTime.get(Calendar.YEAR)

    val cal = Calendar.getInstance()
    val currentDay = cal.get(Calendar.DAY_OF_MONTH)
    val currentMonth = cal.get(Calendar.MONTH)
    val currentYear = cal.get(Calendar.YEAR)

    // Today gives "Сегодня, HH:mm", and the day before within the same month gives "Вчера, HH:mm".
    // Otherwise the day and month are unpadded, and month gets +1 because Calendar.MONTH is
    // zero-based, e.g. day 3, index 4 gives "3.5.<year> HH:mm".
    if (day == currentDay && month == currentMonth && currentYear == yearTime) {
        return "Сегодня, " + getHour(calendarTime) + ":" + getMinute(calendarTime)
    }
    
    if ((day+1) == currentDay && month == currentMonth && currentYear == yearTime) {
        return "Вчера, " + getHour(calendarTime) + ":" + getMinute(calendarTime)
    }
    return day.toString() + "." + (month + 1) + "." + yearTime + " " + getHour(calendarTime) + ":" + getMinute(calendarTime)

}

/**
 * Uses the same today and day-before tests as formatDate but returns words only. Other dates
 * become the day plus the month from getMonthStr, with the year appended only when it is earlier
 * than the current one.
 */
fun formatDateText(millis: Long) : String{
    val calendarTime = Calendar.getInstance()
    calendarTime.timeInMillis = millis

    val day = calendarTime.get(Calendar.DAY_OF_MONTH)
    val month = calendarTime.get(Calendar.MONTH)
    val yearTime = calendarTime.get(Calendar.YEAR)

    val cal = Calendar.getInstance()
    val currentDay = cal.get(Calendar.DAY_OF_MONTH)
    val currentMonth = cal.get(Calendar.MONTH)
    val currentYear = cal.get(Calendar.YEAR)

    if (day == currentDay && month == currentMonth && currentYear == yearTime) {
        return "Сегодня"
    }

    if ((day+1) == currentDay && month == currentMonth && currentYear == yearTime) {
        return "Вчера"
    }

    return "$day ${getMonthStr(month)}" + if (currentYear > yearTime) {
        " $yearTime"
    } else ""
}

/**
 * This private overload takes a Calendar and returns a padded String, while getMinute(Long) below
 * returns the raw Int.
 */
private fun getMinute(calendarTime: Calendar): String {
    val getMinute = calendarTime.get(Calendar.MINUTE)
    var minute = getMinute.toString()
    minute = if (getMinute < 10) "0$getMinute" else "$getMinute"
    if (minute.length > 2) {
        minute = minute.substring(0, 1)
    }
    return minute
}

fun getHour(calendar: Calendar): String {
    val getHour = calendar.get(Calendar.HOUR_OF_DAY)
    return if (getHour < 10) "0$getHour" else "$getHour"
}


/**
 * True when the timestamp falls in the current month of the current year in the default zone.
 */
fun Long.isMonth(): Boolean {
    val calendarNow = Calendar.getInstance()
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    val month = calendar.get(Calendar.MONTH) == calendarNow.get(Calendar.MONTH)
    val year = calendar.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)
    return month && year
}

fun Long.isYesterday(): Boolean {
    val calendarNow = Calendar.getInstance()
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    val day = calendar.get(Calendar.DAY_OF_MONTH) == calendarNow.get(Calendar.DAY_OF_MONTH)-1
    val month = calendar.get(Calendar.MONTH) == calendarNow.get(Calendar.MONTH)
    val year = calendar.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)
    return day && month && year
}
fun Long.isToday(): Boolean {
    val calendarNow = Calendar.getInstance()
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    val day = calendar.get(Calendar.DAY_OF_MONTH) == calendarNow.get(Calendar.DAY_OF_MONTH)
    val month = calendar.get(Calendar.MONTH) == calendarNow.get(Calendar.MONTH)
    val year = calendar.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)
    return day && month && year
}

/**
 * Keeps today's date and the current seconds and milliseconds and replaces only hour and minute.
 */
fun getTimeInMillis(hour: Int, minute: Int): Long {
    val calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
    }
    return calendar.timeInMillis
}

fun getHour(timeInMillis: Long): Int {
    val calendar = Calendar.getInstance().apply {
        setTimeInMillis(timeInMillis)
    }
    return calendar.get(Calendar.HOUR_OF_DAY)
}

fun getMinute(timeInMillis: Long): Int {
    val calendar = Calendar.getInstance().apply {
        setTimeInMillis(timeInMillis)
    }
    return calendar.get(Calendar.MINUTE)
}

/**
 * Expects a zero-based month index as Calendar.MONTH returns; any value outside 0 to 11 gives an
 * empty string.
 */
fun getMonthStr(month: Int) = when (month) {
    0 ->  "января"
    1 ->  "февраля"
    2 ->  "марта"
    3 ->  "апреля"
    4 ->  "мая"
    5 ->  "июня"
    6 ->  "июля"
    7 ->  "августа"
    8 ->  "сентября"
    9 ->  "октября"
    10 -> "ноября"
    11 -> "декабря"
    else -> ""
}
/**
 * True when time is later than seven MyDate().DAY spans before currentTime.
 */
fun isLastWeek(currentTime: Long, time: Long): Boolean =
    currentTime - (MyDate().DAY * 7) < time
