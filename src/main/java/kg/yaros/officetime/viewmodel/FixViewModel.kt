/*
 * Sends a Fix to the Yaros server and to Telegram chats, and exposes the repo's outcome streams
 * and Office's shared list of fixes. Each send also resends every fix held in Office.failureFixes.
 */
package kg.yaros.officetime.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.conf.MyVar
import kg.yaros.officetime.models.Fix
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.repos.FixRepo

class FixViewModel : ViewModel()  {
    private val repo = FixRepo(CompositeDisposable())

    val successLiveData: LiveData<String> = repo.successLiveData
    val errorLiveData: LiveData<String> = repo.errorLiveData

    val fixesLiveData: LiveData<ArrayList<Fix>> = Office.fixesLiveData


    /**
     * Order on each call: the new fix to the server, then each stored failed fix, then the
     * organization's chat if the organization is loaded and its chat id is non-null and non-empty,
     * then the one-time service chat message.
     */
    fun sendFix(fix: Fix){
        repo.sendFixYarosServer(fix)
        sendFailureFixes()
        Office.org?.run {
            this.chatId?.let { if (it.isNotEmpty()) repo.sendSmsToTelegram(fix, it) }
        }

        // The first photo of a newly registered organization also goes to the service chat
        if (MyVar.is_first_registered_org.isTrue() &&
            MyVar.is_first_photo_send.isFalse()) {
                repo.sendSmsToTelegram(fix, "<TELEGRAM_CHAT_ID>")
            // The flag is set after sending, so later calls skip this branch for as long as the
            // flag stays set.
            MyVar.is_first_photo_send.set("true")
             }
    }


    fun sendFailureFixes(){
        for (fix in Office.failureFixes)
            repo.sendFixYarosServer(fix)
    }
}
