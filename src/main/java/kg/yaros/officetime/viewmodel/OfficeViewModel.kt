/*
 * Gives screens one place to observe the app-wide state held by Office: counts of people at work,
 * departments, licenses, persons, roles, fixes and the organization. Each field except the camera
 * permission flag is the Office stream itself. This view model loads nothing, and any write to
 * Office reaches all its observers.
 */
package kg.yaros.officetime.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import kg.yaros.officetime.models.Department
import kg.yaros.officetime.models.Fix
import kg.yaros.officetime.models.License
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.models.Role

class OfficeViewModel : ViewModel() {
    /**
     * This is the only stream owned by this view model, so its value is lost when the view model
     * is cleared.
     */
    val cameraPermissionLiveData = MutableLiveData<Boolean>()
    val atWorkPersonsCountText: LiveData<String> = Office.atPersonsCountTextLiveData
    val atWorkPersonsCount: LiveData<Int> = Office.atPersonsCountLiveData
    val departmentsLiveData: LiveData<ArrayList<Department>> = Office.departmentsLiveData
    val licensesLiveData: LiveData<ArrayList<License>> = Office.licensesLiveData
    val personsCount: LiveData<Int> = Office.personsCountLiveData
    val personsLiveData: LiveData<ArrayList<Person>> = Office.personsLiveData
    val rolesLiveData: LiveData<ArrayList<Role>> = Office.rolesLiveData
    val fixesLiveData: LiveData<ArrayList<Fix>> = Office.fixesLiveData
    val orgLiveData: LiveData<Organization> = Office.orgLiveData
}
