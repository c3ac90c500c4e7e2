/*
 * Sends text, photos and a log file to chats through the Telegram service built by TelegramClient,
 * creating a fresh service for each call. Every request uses markdown parse mode and runs as an Rx
 * subscription held in the shared disposables. Replies are handled on the main thread by setting
 * successSendLiveData to "OK" or errorSendLiveData to "Error", so observers get only that flag.
 * Message text goes through updateBeforeSend first, and log sends target LOG_CHAT_ID, where a
 * successful file send also caches the send time.
 */
package kg.yaros.officetime.repos

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.Calendar
import kg.yaros.officetime.app
import kg.yaros.officetime.api.TelegramService
import kg.yaros.officetime.helpers.ObserveOnMainThread
import kg.yaros.officetime.helpers.getFormattedLogText
import kg.yaros.officetime.helpers.getMultipartList
import kg.yaros.officetime.helpers.logFileMessage
import kg.yaros.officetime.models.Logs
import kg.yaros.officetime.models.TelegramResponse
import kg.yaros.officetime.models.TelegramResult
import kg.yaros.officetime.network.TelegramClient
import kg.yaros.officetime.utils.storeCache
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Public so other files can send to the log chat as well.
 */
const val LOG_CHAT_ID = "-1001155043531"
private const val PARSE_MODE = "markdown"

open class TelegramRepo(open val disposables: CompositeDisposable) {

    /**
     * Assigned with value rather than postValue, which needs the main thread that the
     * ObserveOnMainThread step in each chain provides.
     */
    val successSendLiveData = MutableLiveData<String>()
    val errorSendLiveData = MutableLiveData<String>()

    fun sendMessage(text: String, chatId: String) {
        val telegramService: TelegramService = TelegramClient().client.create(TelegramService::class.java)
        val callback = telegramService.sendMessage(chatId, updateBeforeSend(text), PARSE_MODE)

        disposables.add(callback
            .compose(ObserveOnMainThread())
            .subscribe(
                { onSuccessResponse(it) },
                { onErrorResponse(it) }
            )
        )
    }

    /**
     * Same request as sendMessage with the two arguments in the opposite order.
     */
    fun sendMessageById(chatId: String, text: String) {
        val telegramService: TelegramService = TelegramClient().client.create(TelegramService::class.java)
        val callback = telegramService.sendMessage(chatId, updateBeforeSend(text), PARSE_MODE)

        disposables.add(callback
            .compose(ObserveOnMainThread())
            .subscribe(
                { onSuccessResponse(it) },
                { onErrorResponse(it) }
            )
        )
    }

    /**
     * Defaults describe one photo that refers to an attached part named photo.
     */
    class TelegramMedia (
        val type: String = "photo",
        var media: String = "attach://photo",
        var caption: String = "Проба отправки фотоки"
    )

    /**
     * Chat id, caption and parse mode each go as a separate text/plain part, and the image parts
     * are built by getMultipartList under the field name photo.
     */
    fun sendPhoto(pUrls: Collection<String>, text: String, chatId: String) {
        val chatIdBody: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"), chatId
        )
        val messageText: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"), updateBeforeSend(text)
        )
        val parseMode: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"), PARSE_MODE
        )

        val images: ArrayList<MultipartBody.Part> = getMultipartList(pUrls, "photo")

        val telegramService: TelegramService = TelegramClient().client.create(TelegramService::class.java)
        val callback = telegramService.sendPhoto(chatIdBody, images, messageText, parseMode)

        disposables.add(callback
            .compose(ObserveOnMainThread())
            .subscribe(
                { onSuccessResponse(it) },
                { onErrorResponse(it) }
            )
        )
    }

    /**
     * The caption is the fixed logFileMessage and does not go through updateBeforeSend.
     */
    fun sendDocumentFile(file: File) {
        val chatIdBody: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"), LOG_CHAT_ID
        )
        val messageText: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"), logFileMessage
        )
        val parseMode: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"), PARSE_MODE
        )
        val files: ArrayList<MultipartBody.Part> = getMultipartList(file, "document")

        val telegramService: TelegramService = TelegramClient().client.create(TelegramService::class.java)
        val callback = telegramService.sendDocument(chatIdBody, files, messageText, parseMode)

        disposables.add(callback
            .compose(ObserveOnMainThread())
            .subscribe(
                { onSuccessSendFileResponse(it) },
                { onErrorResponse(it) }
            )
        )
    }

    /**
     * The send time is only stored, and success posted, when Telegram reports ok; a failed or
     * not-ok reply keeps the previous logSendTime. A null response throws here.
     */
    private fun onSuccessSendFileResponse(response: TelegramResponse<TelegramResult>?) {
        if (response!!.ok) {
            val dateTime = Calendar.getInstance()
            storeCache(app, "logSendTime", dateTime.timeInMillis.toString())
            successSendLiveData.value = "OK"
        }
    }

    private fun onSuccessResponse2(response: TelegramResponse<List<TelegramResult>>) {
        successSendLiveData.value = "OK"
    }

    /**
     * The throwable is dropped, so observers cannot tell which send failed or why.
     */
    private fun onErrorResponse(e: Throwable) {
        errorSendLiveData.value = "Error"
    }

    private fun onSuccessResponse(response: TelegramResponse<TelegramResult>) {
        successSendLiveData.value = "OK"
    }

    // An unpaired markdown marker is replaced with '~' so the text still parses
    private fun updateBeforeSend(pStr: String): String {
        // Example: "a*b*c*" has three asterisks, an odd count, so it becomes "a~b*c*". Blank text
        // is returned unchanged.
        var str: String = pStr
        if (str.isNotBlank()) {
            if (str.toCharArray().filter { it == '*' }.count() % 2 > 0)
                str = str.replaceFirst('*', '~')
            // Underscores are counted after any asterisk swap, and each marker type gets at most
            // one replacement.
            if (str.toCharArray().filter { it == '_' }.count() % 2 > 0)
                str = str.replaceFirst('_', '~')
        }
        return str
    }

    /**
     * The Logs entry is formatted by getFormattedLogText and then sent as a normal markdown
     * message.
     */
    fun sendLogsMessage(log: Logs) {
        sendMessage(getFormattedLogText(log), LOG_CHAT_ID)
    }
}
