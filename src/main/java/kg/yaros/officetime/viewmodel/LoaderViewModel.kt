/*
 * Starts the initial data load for an organization and checks the latest app version. All six
 * repos share one subscription container, so clearing the view model cancels every request they
 * started. Fixes are requested at once, and the organization, departments, persons and roles
 * follow 500 ms later on the main thread.
 */
package kg.yaros.officetime.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.repos.DepartmentRepo
import kg.yaros.officetime.repos.FixRepo
import kg.yaros.officetime.repos.LoaderRepo
import kg.yaros.officetime.repos.OrganizationRepo
import kg.yaros.officetime.repos.PersonRepo
import kg.yaros.officetime.repos.RoleRepo

import java.util.concurrent.TimeUnit

class LoaderViewModel : ViewModel() {
    val disposable = CompositeDisposable()

    private val repo: LoaderRepo = LoaderRepo(disposable)
    private val fixRepo: FixRepo = FixRepo(disposable)
    private val roleRepo: RoleRepo = RoleRepo(disposable)
    private val personRepo: PersonRepo = PersonRepo(disposable)
    private val orgRepo: OrganizationRepo = OrganizationRepo(disposable)
    private val departmentRepo: DepartmentRepo = DepartmentRepo(disposable)

    /**
     * Carries the version number that the repo publishes after getActualAppVersion is called.
     */
    val actualVersionLiveData: LiveData<Int> = repo.actualVersionLiveData


    fun getAsyncDataWithOrg(orgId: String){
        fixRepo.getFixes(orgId)

        // The delay is held in the container, so clearing the view model cancels the delayed loads
        // as well as the requests.
        disposable.add(Completable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe {
            // These four requests are issued one after another, and nothing here waits for one to
            // finish before starting the next.
            orgRepo.getOrganization(orgId)
            departmentRepo.getDepartments(orgId)
            personRepo.getPersons(orgId)
            roleRepo.getRoles(orgId)
        })
    }


    fun getActualAppVersion(){
        repo.getActualVersionApp()
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

}
