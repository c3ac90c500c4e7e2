/*
 * Sends a phone number check through its own OrganizationRepo and exposes that repo's success,
 * error and organization-error streams for the screen to observe. Subscriptions the repo adds to
 * this view model's container are disposed when the view model is cleared.
 */
package kg.yaros.officetime.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.repos.OrganizationRepo

class CheckPhoneViewModel : ViewModel() {
    val disposables = CompositeDisposable()
    private val repo: OrganizationRepo = OrganizationRepo(disposables)

    val successLiveData: LiveData<String> = repo.successLiveData
    val errorLiveData: LiveData<String> = repo.errorLiveData
    val orgErrorLiveData: LiveData<String> = repo.orgErrorLiveData


    fun checkPhone(phone: String){
        repo.checkPhone(phone)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
