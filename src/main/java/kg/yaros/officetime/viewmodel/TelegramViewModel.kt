/*
 * Sends files and text messages through TelegramRepo, exposing its success and error LiveData, and
 * runs a periodic log routine. checkLogs compares now with a cached send time. Once more than
 * MyDate().DAY has passed, it may send the log file and always deletes image files in the
 * background.
 */
package kg.yaros.officetime.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.util.Calendar

import kg.yaros.officetime.app
import kg.yaros.officetime.helpers.getLogsFile
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.repos.FilesRepo
import kg.yaros.officetime.repos.TelegramRepo
import kg.yaros.officetime.utils.MyDate
import kg.yaros.officetime.utils.getCacheData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TelegramViewModel: ViewModel() {
    val disposable = CompositeDisposable()
    private val repo = TelegramRepo(disposable)

    val successLiveData: LiveData<String> = repo.successSendLiveData
    val errorLiveData: LiveData<String> = repo.errorSendLiveData

    fun sendDocument(file: File){
        repo.sendDocumentFile(file)
    }

    fun sendTestMessage(chatId: String, textMessage: String){
        repo.sendMessageById(chatId, textMessage)
    }

    fun checkLogs(){
        val currentTime = Calendar.getInstance().timeInMillis
        val prefTime = getCacheData(app, "logSendTime")?.toString()
        // A missing cached value, or one containing a dot, becomes 0, which makes the elapsed-time
        // check below pass.
        val prevTime = if (prefTime != null && !prefTime.contains(".")) prefTime.toLong() else 0L

        if (currentTime - prevTime > MyDate().DAY){
            // Sends only when a log exists whose timestamp is newer than the previous send time.
            // The image cleanup below runs either way.
            if (Office.lastLog != null && Office.lastLog!!.timestamp > prevTime){
                sendDocument(getLogsFile())
            }
            clearImageFiles()
        }
    }

    fun sendLogsDocument(){
        if (Office.lastLog != null){
            sendDocument(getLogsFile())
        }
    }

    private fun clearImageFiles(){
        // Deletion runs on the IO dispatcher within viewModelScope, so it is cancelled when the
        // view model is cleared.
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                FilesRepo().deleteFiles()
            }
        }
    }
}
