/*
 * Builds Russian-language report texts for a time fix, for a request log and for a log-file
 * message. The values come from the model passed in and from the shared Office state, so that
 * state must be loaded before these run. The log texts use asterisk-marked labels; the fix text
 * does not.
 */
package kg.yaros.officetime.helpers

import kg.yaros.officetime.app
import kg.yaros.officetime.models.Fix
import kg.yaros.officetime.models.Logs
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.enums.FixType
import kg.yaros.officetime.utils.getWorkedTimeText

fun getFormattedFixText(fix: Fix): String {
    val pInfo = app.packageManager.getPackageInfo(app.packageName, 0)
    val version = pInfo.versionCode

    return "\n" +
            "Версия приложения: $version" +
            "\n" +
            "Организация:  ${Office.org?.name}" +
            "\n\n" +
            "Сотрудник: ${Office.persons.firstOrNull { it.id == fix.perId }?.name}" +
            "\n" +
            "Время " + getTimeText(fix) +
            (if (fix.comment.isNotEmpty()) "\n\nКомментарий: ${fix.comment}" else "")
}

/**
 * An arrival shows only its time. Any other type also looks up the person's most recent arrival in
 * Office.fixes and appends the worked duration since it. If there is no arrival, or
 * getWorkedTimeText returns null, nothing is appended.
 */
private fun getTimeText(current: Fix): String {
    return if (current.type == FixType.arrive.value)
        "прихода : " + convertLongToDateWithTime(current.time)
    else {
        "ухода :" + convertLongToDateWithTime(current.time) +
        (Office.fixes.findLast { it.perId == current.perId && it.type == FixType.arrive.value }?.let { arrive ->
            getWorkedTimeText(current.time - arrive.time)?.let { "\n\n $it" }
        } ?: "")
    }
}

fun getFormattedLogText(log: Logs): String {
    return "*Версия приложения:* ${Office.versionApp}" +
    "\n*Организация:* ${log.orgName}" +
    "\n*ID:* ${log.orgId}" +
    "\n\n*Скорость сети:* ${log.networkSpeed} Mbps" +
    "\n\n*Запрос:* ${log.requestName}" +
    "\n*Тело запроса:* ${log.requestBody}" +
    "\n\n*Код ответа:* ${log.codeResponse}" +
    "\n*Тело ответа:* ${log.responseBody}" +
    "\n\n*Время запроса:* ${log.timeStr}"
}

/**
 * Evaluated on each access; throws if Office.org is null, while a missing lastLog prints "null".
 */
val logFileMessage: String get() {
    return "*Версия приложения:* ${Office.versionApp}" +
    "\n*Организация:* ${Office.org!!.name}" +
    "\n*ID:* ${Office.org!!.orgId}" +
    "\n\n*Последняя запись лога в:* ${Office.lastLog?.timeStr}"
}
