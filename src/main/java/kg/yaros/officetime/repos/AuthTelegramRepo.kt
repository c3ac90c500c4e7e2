package kg.yaros.officetime.repos

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import kg.yaros.officetime.helpers.ObserveOnMainThread
import kg.yaros.officetime.models.OrgResponse
import retrofit2.Response

/**
 * Asks the server whether the Telegram bot received the phone's check code.
 */
class AuthTelegramRepo(disposable: CompositeDisposable) : BaseRepo(disposable) {

    /**
     * true when the phone is confirmed, false when it is not.
     */
    val successLiveData = MutableLiveData<Boolean?>()

    /**
     * A failure goes to onFailure and leaves successLiveData untouched; the error shows on
     * errorLiveData instead.
     */
    fun checkPhone(phone: String, code: String) {
        disposables.add(yarosService.checkPhoneViaTelegram(phone, code)
            .compose(ObserveOnMainThread())
            .subscribe({ onSuccessCheckPhone(it) }, { onFailure("check phone via telegram", it, phone) })
        )
    }

    private fun onSuccessCheckPhone(response: Response<OrgResponse>) {
        // Only code 200 counts as confirmed; any other reply, even another 2xx, posts false.
        successLiveData.postValue(response.code() == 200)
    }
}
