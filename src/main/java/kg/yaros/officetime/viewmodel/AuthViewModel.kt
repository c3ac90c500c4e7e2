/*
 * Sends authentication, password change and password recovery requests to one OrganizationRepo and
 * republishes that repo's result streams. The screen therefore observes outcomes instead of
 * getting return values. The repo registers its subscriptions in this view model's container,
 * which onCleared empties.
 */
package kg.yaros.officetime.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.models.AuthBody
import kg.yaros.officetime.models.ChangePasswordBody
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.models.RecoveryPasswordBody
import kg.yaros.officetime.repos.OrganizationRepo

class AuthViewModel : ViewModel()  {

    val disposables = CompositeDisposable()
    private val repo: OrganizationRepo = OrganizationRepo(disposables)

    /**
     * These are the repo's own stream objects, not copies, so each value the repo posts reaches
     * observers of these fields directly.
     */
    val orgLiveData: LiveData<Organization> = repo.orgLiveData
    val authSuccessLiveData: LiveData<String> = repo.successLiveData
    val errorLiveData: LiveData<String> = repo.errorLiveData
    val orgErrorLiveData: LiveData<String> = repo.orgErrorLiveData


    fun auth(body: AuthBody){
        repo.auth(body)
    }


    fun changePassword(body: ChangePasswordBody){
        repo.changePassword(body)
    }


    fun recoveryPassword(body: RecoveryPasswordBody) {
        repo.recoveryPassword(body)
    }


    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
