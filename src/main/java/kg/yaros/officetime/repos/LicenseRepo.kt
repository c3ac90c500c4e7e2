/*
 * Fetches an organisation's license list and its active license, and changes its active plan,
 * through the service from getYarosService. Results are written into Office, and completion is
 * signalled through LiveData. Each subscription joins the shared CompositeDisposable. Each success
 * handler passes any code other than 200 to checkResponse and stops. Thrown errors go to onFailure
 * with a label plus the org id or request body. Both fetches post the same "Ok" to
 * successLiveData.
 */
package kg.yaros.officetime.repos

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import kg.yaros.officetime.helpers.ObserveOnMainThread
import kg.yaros.officetime.models.License
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.OrgResponse
import kg.yaros.officetime.models.SetLicenseBody
import retrofit2.Response

class LicenseRepo(val disposable: CompositeDisposable) : BaseRepo(disposable) {

    val successLiveData = MutableLiveData<String>()
    val successChangePlanLiveData = MutableLiveData<String>()
    val errorChangeLiveData = MutableLiveData<String>()

    /**
     * orgId reaches only onFailure on the error path; the license list request itself takes no
     * argument.
     */
    fun getTariffPlans(orgId:String="") {
        disposable.add(
            getYarosService()
                .getLicenses()
                .compose(ObserveOnMainThread())
                .subscribe(
                    { onSuccessGetLicenses(it) }
                    , { onFailure("get licenses", it, orgId) }
                ))
    }

    private fun onSuccessGetLicenses(it: Response<ArrayList<License>>) {
        if (it.code() != 200) {
            checkResponse("get licenses", it)
            return
        }

        val bLicense = it.body()
        // A 200 reply with a null body stores nothing and posts nothing, so observers get no
        // signal at all.
        bLicense?.let {
            Office.insertLicenses(bLicense)
            successLiveData.postValue("Ok")
        }
    }

    fun getActiveTariffPlans(orgId: String) {
        disposable.add(
            getYarosService()
                .getActiveLicense(orgId)
                .compose(ObserveOnMainThread())
                .subscribe(
                    { onSuccessGetActiveLicense(it) }
                    , { onFailure("get active license", it, orgId) }
                ))
    }

    private fun onSuccessGetActiveLicense(it: Response<License>) {
        if (it.code() != 200) {
            checkResponse("get active license", it)
            return
        }

        val bLicense = it.body()
        bLicense?.let {
            Office.insertActiveLicense(bLicense)
            successLiveData.postValue("Ok")
        }
    }

    fun setActiveTariffPlans(_license: License, _orgId: String) {
        // Only the plan id goes into the request; the whole license object is kept so the success
        // handler can store it.
        val setLicenseBody = SetLicenseBody(_orgId , _license.planId)
        disposable.add(
            getYarosService()
                .setActiveLicense(setLicenseBody)
                .compose(ObserveOnMainThread())
                .subscribe(
                    { onSuccessSetActiveLicense(it, _license) }
                    , { onFailure("set active license", it, setLicenseBody) }
                ))
    }

    private fun onSuccessSetActiveLicense(it: Response<OrgResponse>, license: License) {
        // Only a non-200 reply posts errorChangeLiveData; a thrown error goes to onFailure
        // instead.
        if (it.code() != 200) {
            errorChangeLiveData.postValue("Error")
            checkResponse("set active license", it)
            return
        }
        // The returned OrgResponse is not read; any non-null body is enough to store the requested
        // license as active.
        it.body()?.let {
            Office.insertActiveLicense(license)
            successChangePlanLiveData.postValue("Ok")
        }
    }

}
