/*
 * Asks the service for the current app version and posts its number to actualVersionLiveData, with
 * the subscription held in the shared CompositeDisposable.
 */
package kg.yaros.officetime.repos

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import kg.yaros.officetime.helpers.ObserveOnMainThread
import kg.yaros.officetime.models.ActualVersionResponse
import retrofit2.Response

class LoaderRepo(val disposable: CompositeDisposable) : BaseRepo(disposable) {

    val actualVersionLiveData = MutableLiveData<Int>()

    fun getActualVersionApp() {
        disposable.add(
            getYarosService()
                .getActualVersionApp()
                .compose(ObserveOnMainThread())
                .subscribe(
                    { onSuccessGetActualVersion(it) }
                    , { onFailure("get departments", it, null) }
                ))
    }

    private fun onSuccessGetActualVersion(it: Response<ActualVersionResponse>) {
        if (it.code() != 200) {
            checkResponse("get actual version app", it, null)
            return
        }

        val response = it.body()
        // A 200 reply with a null body is also handed to checkResponse, so missing data takes the
        // same path as a bad status code.
        response?.let {
            actualVersionLiveData.postValue(response.currentVersion)
        }?: checkResponse("get actual version app", it, null)

    }

}
