/*
 * Forwards role create, update, delete and list calls to RoleRepo and republishes the repo's
 * success, role and error LiveData for the UI to observe.
 */
package kg.yaros.officetime.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.Role
import kg.yaros.officetime.repos.RoleRepo

class RoleViewModel: ViewModel() {
    /**
     * The disposable is created here and handed to the repo; onCleared clears it.
     */
    private val disposables = CompositeDisposable()
    private val repo = RoleRepo(disposables)

    /**
     * Taken from the shared Office object, not from the repo, so this is the same LiveData
     * instance every other reader of Office.rolesLiveData observes.
     */
    val rolesLiveData: LiveData<ArrayList<Role>> = Office.rolesLiveData
    val successLiveData: LiveData<String> = repo.successLiveData
    val roleLiveData: LiveData<Role> = repo.roleLiveData
    val errorLiveData: LiveData<String> = repo.errorLiveData

    fun createRole(_role: Role){
        repo.createRole(_role)
    }

    fun updateRole(_role: Role){
        repo.updateRole(_role)
    }

    fun deleteRole(_role: Role){
        repo.deleteRole(_role)
    }

    fun getRoles(_orgId: String){
        repo.getRoles(_orgId)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
