/*
 * Runs the organization's network flows: create, patch, update, fetch, login, password change and
 * recovery, phone check and logo upload. It turns each reply into local storage writes and
 * LiveData posts. Each public method subscribes to a service call from BaseRepo, moves delivery to
 * the main thread through ObserveOnMainThread, and adds the subscription to the shared
 * CompositeDisposable, so clearing that container cancels pending replies. Handlers branch on HTTP
 * status: a 200 usually posts to successLiveData, often after Office.insertOrg. Other codes go to
 * checkResponse, and transport errors go to onFailure. Some flows chain: creation fetches the
 * organization again, recovery logs in, and an update with a new logo uploads the image first.
 */
package kg.yaros.officetime.repos

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.R
import kg.yaros.officetime.api.OrganizationPatch
import kg.yaros.officetime.app
import kg.yaros.officetime.conf.MyVar
import kg.yaros.officetime.helpers.ObserveOnMainThread
import kg.yaros.officetime.helpers.isYarosImage
import kg.yaros.officetime.helpers.requestBody
import kg.yaros.officetime.models.AuthBody
import kg.yaros.officetime.models.ChangePasswordBody
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.OrgResponse
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.models.OrganizationWithConfirmation
import kg.yaros.officetime.models.OrganizationWithLockPassword
import kg.yaros.officetime.models.RecoveryPasswordBody

import java.util.concurrent.TimeUnit

import retrofit2.Response

/**
 * Every call here shares the one container given to the constructor, so the owner of that
 * container decides when all pending requests stop.
 */
class OrganizationRepo(private val disposables: CompositeDisposable) : BaseRepo(disposables) {

    /**
     * Returns the constructor's container, the same instance every subscription below is added to.
     */
    override fun getDisposables(): CompositeDisposable {
        return disposables
    }

    /**
     * Receives the organization only after a successful login, 1000 ms after it has been stored.
     */
    val orgLiveData = MutableLiveData<Organization>()
    /**
     * Carries a marker string: "Ok" for most flows, and "Update Organization" after updateOrg, so
     * observers can tell the two apart.
     */
    val successLiveData = MutableLiveData<String>()
    /**
     * Carries user-facing error text: localized resources or the server's message from a 403 error
     * body.
     */
    val orgErrorLiveData = MutableLiveData<String>()

    /**
     * The organization id goes in the request path, and the whole object is sent as the body.
     */
    fun createOrg(org: OrganizationWithConfirmation) {
        disposables.add(getYarosService().createOrg(org.orgId, org)
                .compose(ObserveOnMainThread())
                .subscribe(
                        { onSuccessCreateCompany(it, org) },
                        {
                            onFailure(
                                    "create org",
                                    it,
                                    org
                            )
                        }
                )
        )
    }



    /**
     * A reply only counts as success when it is a 200 whose body has status "updated"; see
     * onSuccessPatchOrg.
     */
    fun patchOrg(org: OrganizationPatch) {
        disposables.add(getYarosService().patchOrg(org.orgId, org)
                .compose(ObserveOnMainThread())
                .subscribe(
                        { onSuccessPatchOrg(it, org) },
                        {
                            onFailure(
                                    "create org",
                                    it,
                                    org
                            )
                        }
                )
        )
    }

    private fun onSuccessPatchOrg(
            pResponse: Response<OrgResponse>,
            org: OrganizationPatch
    ) {
        if (pResponse.code() != 200) {
            checkResponse("path company", pResponse, org)
        } else {
            val response = pResponse.body()
            // Only on this status is the new lock password copied into MyVar.lock_menu_password,
            // so a failed patch leaves the local value unchanged.
            if (response != null && response.status == "updated") {
                MyVar.lock_menu_password.set(org.lockPassword)
                successLiveData.postValue("Ok")
                return
            }
            // A missing body yields a fixed message; otherwise the server's status and message are
            // joined as "status / message" and passed to onFailure.
            val warning =
                    if (pResponse.body() == null)
                        "Отсутствует ответ"
                    else
                        pResponse.body()?.status + " / " + pResponse.body()?.message
            onFailure(
                    "PatchOrg",
                    Exception(warning),
                    org
            )
        }
    }

    /**
     * The org argument is the same OrganizationWithConfirmation that createOrg sent, used here as
     * an Organization.
     */
    private fun onSuccessCreateCompany(
            response: Response<OrgResponse>,
            org: Organization
    ) {
        if (response.code() != 200) {
            checkResponse("create company", response, org)
        } else {
            // Stores the organization locally and posts "Ok", then starts model training and
            // fetches the organization again from the server, which updates the local
            // lock-password state.
            Office.insertOrg(org)
            successLiveData.postValue("Ok")
            trainModel(org.orgId)
            getOrganization(org.orgId)
        }
    }

    internal fun trainModel(orgId: String) {
        // Both callbacks are empty, so the training result and any error are ignored, and nothing
        // is posted.
        disposables.add(getAzureService().trainModelAzure(orgId)
                .compose(ObserveOnMainThread())
                .subscribe({}, {})
        )
    }

    fun auth(body: AuthBody) {
        disposables.add(getYarosService().auth(body)
                .compose(ObserveOnMainThread())
                .subscribe(
                        { onSuccessAuth(it,body) },
                        { onFailure("auth app", it, body) })
        )
    }

    private fun onSuccessAuth(response: Response<Organization>, body: AuthBody) {
        // A 200 with a null body does nothing: no LiveData post and no checkResponse.
        when (response.code()) {
            200 -> {
                response.body()?.let {
                    Office.insertOrg(it)
                    // The main-thread work is deferred by 1000 ms after the organization is
                    // stored. The org is published, the model retrained and "Ok" posted only then,
                    // in that order, unless the disposables are cleared first.
                    disposables.add(Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe {
                        orgLiveData.postValue(it)
                        trainModel(it.orgId)
                        successLiveData.postValue("Ok")
                    })
                }
            }
            403 -> {
                // Posts the localized wrong-login message before the generic checkResponse
                // handling.
                orgErrorLiveData.postValue(app.getString(R.string.wrong_password_and_login))
                checkResponse("auth app", response, body)
            }
            else -> checkResponse("auth app", response, body)
        }
    }

    fun update(org: Organization) {
        // For example, a null or empty logo, or one that isYarosImage accepts, is saved directly;
        // any other logo is first uploaded through sendImage.
        if (org.logo.isNullOrEmpty() || org.logo.isYarosImage()) {
            updateOrg(org)
        } else {
            sendImage(org)
        }
    }

    fun getOrganization(orgId: String) {
        disposables.add(getYarosService().getOrg(orgId)
                .compose(ObserveOnMainThread())
                .subscribe(
                        { onSuccessGetOrg(it, orgId) },
                        { onFailure("get orgs", it, orgId) }
                )
        )
    }

    private fun onSuccessGetOrg(
        response: Response<OrganizationWithLockPassword>,
        orgId: String
    ) {
        if (response.code() != 200) {
            checkResponse("get org", response, orgId)
        } else {
            response.body()?.let {
                Office.insertOrg(it)
                // The lock password from the server is compared with the one stored in MyVar.
                val isEquals = MyVar.lock_menu_password.get() == it.lockPassword
                // A changed, non-blank lock password locks the menu again
                if (!isEquals) {
                    // An identical password leaves the menu authentication state untouched. A new
                    // null or blank password is stored without clearing that state.
                    MyVar.lock_menu_password.set(it.lockPassword)
                    if (!it.lockPassword.isNullOrBlank())
                        MyVar.set_menu_authenticated(false)
                }
            }
        }
    }

    fun changePassword(body: ChangePasswordBody) {
        disposables.add(getYarosService().changePassword(body)
                .compose(ObserveOnMainThread())
                .subscribe({ onSuccessChangePassword(it, body) },
                        { onFailure("change password", it, body) }))
    }

    private fun onSuccessChangePassword(
            response: Response<OrgResponse>,
            body: ChangePasswordBody
    ) {
        when (response.code()) {
            200 -> successLiveData.postValue("Ok")
            403 -> {
                // On a 403 the error body is parsed as OrgResponse and its message is posted. If
                // there is no error body, only checkResponse runs.
                response.errorBody()?.run {
                    val orgResponse = Gson().fromJson(
                            charStream(),
                            OrgResponse::class.java
                    )
                    orgErrorLiveData.postValue(orgResponse.message)
                }
                checkResponse("change password", response, body)
            }
            else -> checkResponse("change password", response, body)
        }
    }

    fun recoveryPassword(body: RecoveryPasswordBody) {
        // Errors are reported to onFailure under the label "change password".
        disposables.add(getYarosService().recoveryPassword(body)
                .compose(ObserveOnMainThread())
                .subscribe({ onSuccessRecoveryPassword(it, body) },
                        { onFailure("change password", it, body) }))
    }

    private fun onSuccessRecoveryPassword(
            response: Response<OrgResponse>,
            recoveryPassBody: RecoveryPasswordBody
    ) {
        when (response.code()) {
            200 -> {
                // After posting "Ok" this logs in with the phone number and the new password, so
                // observers can get a second "Ok" when the login timer fires.
                successLiveData.postValue("Ok")
                auth(
                    AuthBody(
                        recoveryPassBody.phoneNumber,
                        recoveryPassBody.newPassword
                    )
                )
            }
            403 -> {
                // Same 403 handling as in onSuccessChangePassword: the server's message reaches
                // orgErrorLiveData.
                response.errorBody()?.run {
                    val orgResponse = Gson().fromJson(
                            charStream(),
                            OrgResponse::class.java
                    )
                    orgErrorLiveData.postValue(orgResponse.message)
                }
                checkResponse("recovery password", response, recoveryPassBody)
            }
            else -> checkResponse("recovery password", response, recoveryPassBody)
        }
    }


    /**
     * isUpdateLogo defaults to false; onSuccessSendImage passes true after a logo upload.
     */
    fun updateOrg(org: Organization, isUpdateLogo: Boolean = false) {
        disposables.add(getYarosService().updateOrg(org.orgId, org)
                .compose(ObserveOnMainThread())
                .subscribe({ onSuccessUpdateOrg(it, org, isUpdateLogo) },
                        { onFailure("update org", it, org) })
        )

    }

    private fun onSuccessUpdateOrg(
            response: Response<Void>,
            org: Organization,
            isUpdateLogo: Boolean = false
    ) {
        if (response.code() != 200) {
            checkResponse("update org", response, org)
        } else {
            // The object is stored locally only after the server accepts it with a 200.
            Office.insertOrg(org)
            successLiveData.postValue("Update Organization")
        }
    }

    fun checkPhone(phone: String) {
        disposables.add(getYarosService().checkPhone(phone)
                .compose(ObserveOnMainThread())
                .subscribe(
                        { onSuccessCheckPhone(it, phone) },
                        { onFailure("check phone", it, phone) }
                )
        )
    }

    private fun onSuccessCheckPhone(
            response: Response<OrgResponse>,
            phone: String
    ) {
        if (response.code() != 200) {
            checkResponse("check phone", response, phone)
        } else {
            response.body()?.let {
                // "unregistered" and "free" mean the number is available; any other status posts
                // the already-exists message. A 200 with a null body posts nothing.
                when (it.status) {
                    "unregistered", "free" -> {
                        successLiveData.postValue("Ok")
                    }
                    else -> {
                        orgErrorLiveData.postValue(app.getString(R.string.number_already_exist))
                    }

                }
            }
        }
    }

    private fun sendImage(org: Organization) {
        // The logo value is turned into a request body with the requestBody helper before upload.
        disposables.add(getImageService().sendPhoto(org.logo.requestBody())
                .compose(ObserveOnMainThread())
                .subscribe({ onSuccessSendImage(it, org) },
                        { onFailure("send org image", it, org) })
        )
    }

    private fun onSuccessSendImage(
            response: Response<String>,
            org: Organization
    ) {
        if (response.code() == 200) {
            // The uploaded image's returned reference replaces org.logo on the caller's own
            // object. The !! operator requires a non-null body, and the update then runs with
            // isUpdateLogo set to true.
            org.logo = response.body()!!
            updateOrg(org, true)
        } else {
            checkResponse("send org logo ", response, org)
        }
    }
}
