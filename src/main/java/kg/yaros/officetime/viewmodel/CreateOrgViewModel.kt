/*
 * Creates or patches an organization through OrganizationRepo. Both calls report on the same
 * success and error streams, so a stream value alone does not show which request produced it.
 */
package kg.yaros.officetime.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.api.OrganizationPatch
import kg.yaros.officetime.models.OrganizationWithConfirmation
import kg.yaros.officetime.repos.OrganizationRepo

class CreateOrgViewModel : ViewModel() {
    val disposables = CompositeDisposable()
    private val repo: OrganizationRepo = OrganizationRepo(disposables)


    val successLiveData: LiveData<String> = repo.successLiveData
    val errorLiveData: LiveData<String> = repo.errorLiveData


    fun createCompany(org: OrganizationWithConfirmation){
        repo.createOrg(org)
    }


    fun patchCompany(org: OrganizationPatch){
        repo.patchOrg(org)
    }

    /**
     * Disposes every subscription the repo registered in the shared container.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

}
