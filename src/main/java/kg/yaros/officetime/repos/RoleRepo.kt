/*
 * Sends role create, update, delete and list requests through yarosService, each as an Rx
 * subscription added to the shared disposables, so clearing that container cancels pending calls.
 * Replies are observed on the main thread. An HTTP 200 updates the Office store and, for writes,
 * notifies observers through the LiveData fields. Any other status goes to checkResponse, and a
 * thrown error goes to onFailure; both get a short action label and the role or orgId involved.
 */
package kg.yaros.officetime.repos

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import kg.yaros.officetime.helpers.ObserveOnMainThread
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.OrgResponse
import kg.yaros.officetime.models.Role
import kg.yaros.officetime.models.RoleResponse
import retrofit2.Response

class RoleRepo(disposables: CompositeDisposable): BaseRepo(disposables) {

    /**
     * Receives "Ok" after each successful create, update or delete; it is not set by getRoles.
     */
    val successLiveData = MutableLiveData<String>()
    /**
     * Holds the role just created or updated; a delete leaves it unchanged.
     */
    val roleLiveData = MutableLiveData<Role>()

    /**
     * The request is addressed by role.orgId, so the role must already carry its organisation id.
     */
    fun createRole(role: Role) {
        disposables.add(yarosService.createRole(role.orgId, role)
            .compose(ObserveOnMainThread())
            .subscribe(
                { onSuccessCreateRole(it, role) },
                { onFailure("create Role", it, role) }
            )
        )
    }

    @SuppressLint("CheckResult")
    private fun onSuccessCreateRole(response: Response<OrgResponse>, role: Role) {
        // Only 200 counts as success; any other status, such as 201 or 204, is handed to
        // checkResponse.
        if (response.code() == 200) {
            // The local Office copy is changed before observers are notified.
            Office.insertRole(role)
            successLiveData.postValue("Ok")
            roleLiveData.postValue(role)
        } else
            checkResponse("create role", response, role)
    }

    @SuppressLint("CheckResult")
    fun updateRole(role: Role) {
        disposables.add(yarosService.updateRole(role.orgId, role)
            .compose(ObserveOnMainThread())
            .subscribe(
                { onSuccessUpdateRole(it, role) },
                { onFailure("update role", it, role) }
            )
        )
    }

    @SuppressLint("CheckResult")
    private fun onSuccessUpdateRole(response: Response<OrgResponse>, role: Role) {
        if (response.code() == 200) {
            Office.insertRole(role)
            successLiveData.postValue("Ok")
            roleLiveData.postValue(role)
        } else
            checkResponse("update role", response, role)
    }

    fun deleteRole(role: Role) {
        disposables.add(yarosService.deleteRole(role.orgId, role)
            .compose(ObserveOnMainThread())
            .subscribe(
                { onSuccessDeleteRole(it, role) },
                { onFailure("delete role", it, role) }
            )
        )
    }

    @SuppressLint("CheckResult")
    private fun onSuccessDeleteRole(response: Response<OrgResponse>, role: Role) {
        if (response.code() == 200) {
            // The role is removed locally, but roleLiveData is not updated, so it still holds the
            // last created or updated role.
            Office.deleteRole(role)
            successLiveData.postValue("Ok")
        } else
            checkResponse("delete role", response, role)
    }

    fun getRoles(orgId: String) {
        disposables.add(yarosService.getRoles(orgId)
            .compose(ObserveOnMainThread())
            .subscribe(
                { onSuccessGetRoles(it, orgId) },
                { onFailure("get roles", it, orgId) }
            )
        )
    }

    @SuppressLint("CheckResult")
    private fun onSuccessGetRoles(response: Response<RoleResponse>, orgId: String) {
        // A successful list only refreshes Office and posts nothing, so observers must watch
        // Office rather than this repo.
        if (response.code() == 200) {
            val body = response.body()
            // A 200 with no body is treated like a failed status.
            if (body != null)
                Office.insertRoles(body.roles)
            else
                checkResponse("get roles", response, orgId)
        } else
            checkResponse("get roles", response, orgId)
    }

}
