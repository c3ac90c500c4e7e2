package kg.yaros.officetime.viewmodel

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.repos.DepartmentRepo
import kg.yaros.officetime.repos.FixRepo
import kg.yaros.officetime.repos.LoaderRepo
import kg.yaros.officetime.repos.OrganizationRepo
import kg.yaros.officetime.repos.PersonRepo
import kg.yaros.officetime.repos.RoleRepo

/**
 * All six repositories share one disposable container.
 */
class LoaderViewModel : ViewModel() {
    val disposable = CompositeDisposable()

    private val repo: LoaderRepo = LoaderRepo(disposable)
    private val fixRepo: FixRepo = FixRepo(disposable)
    private val roleRepo: RoleRepo = RoleRepo(disposable)
    private val personRepo: PersonRepo = PersonRepo(disposable)
    private val orgRepo: OrganizationRepo = OrganizationRepo(disposable)
    private val deportRepo: DepartmentRepo = DepartmentRepo(disposable)

    val actualVersionLiveData: LiveData<Int> = repo.actualVersionLiveData


    /**
     * Fixes are requested first; the other four loads start about 500 ms later on the main looper.
     */
    fun getAsyncDataWithOrg(orgId: String){
        fixRepo.getFixes(orgId)

        // The posted callback is not cancelled and the container is never cleared here, so the
        // delayed loads still run if the view model is cleared in the meantime.
        Handler(Looper.getMainLooper()).postDelayed({
            orgRepo.getOrganization(orgId)
            deportRepo.getDepartments(orgId)
            personRepo.getPersons(orgId)
            roleRepo.getRoles(orgId)
        },500)
    }


    fun getActualAppVersion(){
        repo.getActualVersionApp()
    }

}
