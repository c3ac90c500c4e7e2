/*
 * Writes the current organisation's logs from the past week to a text file named after
 * Office.org's orgId in the app's files directory.
 */
package kg.yaros.officetime.helpers

import kg.yaros.officetime.app
import kg.yaros.officetime.models.Office
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter

fun getLogsFile(): File {
    val logs = ArrayList(Office.getLogsLastAWeek())

    val logsFile = File(app.filesDir, "${Office.org!!.orgId}.txt")

    // FileOutputStream truncates an existing file, so each call rewrites it from scratch.
    val stream = FileOutputStream(logsFile)

    PrintWriter(stream.bufferedWriter()).use { out ->
        logs.forEach {
            out.println(getFormattedLogText(it) + "\n" + "-------------------------------------" + " \n")
        }
    }
    return logsFile
}
