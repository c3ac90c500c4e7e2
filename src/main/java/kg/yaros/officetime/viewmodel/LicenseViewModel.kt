/*
 * Reads and changes an organization's tariff plans through LicenseRepo. Plan changes have their
 * own success and error streams, separate from the general ones. The plan list is read from the
 * shared Office holder, which OfficeViewModel also exposes as licensesLiveData.
 */
package kg.yaros.officetime.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.models.License
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.repos.LicenseRepo

class LicenseViewModel : ViewModel() {
    private val repo: LicenseRepo = LicenseRepo(CompositeDisposable())

    val successLiveData: LiveData<String> = repo.successLiveData
    val successChangePlanLiveData: LiveData<String> = repo.successChangePlanLiveData
    val errorChangeLiveData: LiveData<String> = repo.errorChangeLiveData
    val errorLiveData: LiveData<String> = repo.errorLiveData
    val tariffPlansLiveData: LiveData<ArrayList<License>> = Office.licensesLiveData


    fun setActiveTariffPlan(_license: License, _orgId: String){
         repo.setActiveTariffPlans(_license, _orgId)
    }


    /**
     * Needs only the organization id; the repo decides which plan is active.
     */
    fun getActiveTariffPlan(_orgId: String){
        repo.getActiveTariffPlans(_orgId)
    }


    fun getAllTariffPlans(_orgId: String){
        repo.getTariffPlans(_orgId)
    }

}
