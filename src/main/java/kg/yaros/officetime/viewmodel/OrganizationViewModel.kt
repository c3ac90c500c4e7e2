/*
 * Fetches and updates an organization through OrganizationRepo using two update paths, updateOrg
 * and update, whose difference lies in the repo. All outcomes arrive on the same success and error
 * streams.
 */
package kg.yaros.officetime.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.repos.OrganizationRepo

class OrganizationViewModel : ViewModel() {
    private val disposable = CompositeDisposable()
    private val repo: OrganizationRepo = OrganizationRepo(disposable)

    val successLiveData: LiveData<String> = repo.successLiveData
    val errorLiveData: LiveData<String> = repo.errorLiveData


    fun updateOrg(org: Organization) {
        repo.updateOrg(org)
    }


    fun update(org: Organization) {
        repo.update(org)
    }

    /**
     * The fetched organization is not exposed by this view model; only the status streams are.
     */
    fun getOrg(orgId: String) {
        repo.getOrganization(orgId)
    }


    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }
}
