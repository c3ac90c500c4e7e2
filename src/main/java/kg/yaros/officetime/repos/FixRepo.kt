/*
 * Sends fixes to the server and loads them. sendFixYarosServer uploads the photo first unless
 * isYarosImage is true. Whether the upload succeeds or fails, sendFix then posts the fix.
 * Office.insertFix stores the fix on every outcome, with sendingStatus set to 1 only on a 200
 * reply. getFixes inserts an organization's fixes into Office.
 */
package kg.yaros.officetime.repos

import androidx.lifecycle.MutableLiveData

import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.helpers.ObserveOnMainThread
import kg.yaros.officetime.helpers.getFormattedFixText
import kg.yaros.officetime.helpers.isYarosImage
import kg.yaros.officetime.helpers.requestBody
import kg.yaros.officetime.models.Fix
import kg.yaros.officetime.models.Fixes
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.OrgResponse

import retrofit2.Response

class FixRepo(val disposable: CompositeDisposable) : BaseRepo(disposable) {

    val successLiveData = MutableLiveData<String>()

    fun sendSmsToTelegram(fix: Fix, chatId: String) {
        // sendPhoto takes a list, so the single photo is wrapped in one.
        val photos = arrayListOf(fix.photo)
        sendPhoto(photos, getFormattedFixText(fix), chatId)
    }

    fun sendFixYarosServer(fix: Fix) {
        if(fix.photo.isYarosImage())
            sendFix(fix)
        else
            sendImages(fix)
    }

    private fun sendImages(fix: Fix) {
        disposable.add(imageService.sendPhoto(fix.photo.requestBody())
            .compose(ObserveOnMainThread())
            .subscribe({ response ->
                onSuccessSendImage(response, fix)
            }, {
                // Upload errors are not reported; the fix is sent with its photo value unchanged.
                sendFix(fix)
            })
        )
    }

    private fun onSuccessSendImage(response: Response<String>?, fix: Fix) {
        if (response != null && response.code() == 200) {
            // On a 200 reply the photo is replaced by the returned string before sending; the !!
            // throws if that body is null. Other codes keep the original value.
            fix.photo = response.body()!!
        }
        sendFix(fix)
    }

    private fun sendFix(fix: Fix) {
        disposable.add(yarosService.sendFix(fix)
            .compose(ObserveOnMainThread())
            .subscribe({ response ->
                onSuccessSendFix(response, fix)
            }, { t ->
                onErrorSendFix(t, fix)
            })
        )
    }

    private fun onErrorSendFix(t: Throwable, fix: Fix) {
        onFailure("send fix", t, fix)
        // The fix is still stored after a thrown error, with sendingStatus left as it was.
        Office.insertFix(fix)
    }

    private fun onSuccessSendFix(response: Response<OrgResponse>, fix: Fix) {
        if(response.code() != 200) {
            Office.insertFix(fix)
            checkResponse("send fix", response, fix)
        } else {
            // Set before insertFix so the stored copy records that the server accepted it.
            fix.sendingStatus = 1
            Office.insertFix(fix)
            successLiveData.postValue("Ok")
        }
    }

    fun getFixes(orgId: String) {
        disposable.add(yarosService.getFixes(orgId, 4)
            .compose(ObserveOnMainThread())
            .subscribe({ response ->
                onSuccessGetFix(response, orgId)
            }, { t ->
                onFailure("get Fixes", t, orgId)
            })

        )
    }

    private fun onSuccessGetFix(response: Response<Fixes>, orgId: String) {
        if(response.code() != 200) {
            checkResponse("get fix", response, orgId)
        } else {
            // A 200 with a null body is handed to checkResponse, as a non-200 reply is.
            response.body()?.let { fixes ->
                Office.insertFixes(fixes.fixes)
            } ?: checkResponse("get fix", response, orgId)
        }
    }
}
