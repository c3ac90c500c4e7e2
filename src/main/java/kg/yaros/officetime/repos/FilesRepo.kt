/*
 * Deletes every file in the app's external Pictures directory, but only when Office.failureFixes
 * is null or empty.
 */
package kg.yaros.officetime.repos

import android.os.Environment

import kg.yaros.officetime.app
import kg.yaros.officetime.models.Office

class FilesRepo {


    fun deleteFiles() {
        if(Office.failureFixes.isNullOrEmpty()) {
            val pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            // listFiles returns null if the directory cannot be read, which skips deletion.
            pictures?.listFiles()?.let {
                if(it.isNotEmpty()) {
                    for(file in it) {
                        file.delete()
                    }
                }
            }
        }
    }
}
