/*
 * Sends department create, update, delete and list requests to a DepartmentRepo and exposes their
 * outcomes. The single-department stream and the status streams come from that repo. The list
 * comes from the app-wide Office holder, so any code that writes to that shared list updates
 * observers here, not only this repo.
 */
package kg.yaros.officetime.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.models.Department
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.repos.DepartmentRepo

class DepartmentViewModel : ViewModel()  {
    val disposables = CompositeDisposable()
    private val repo: DepartmentRepo = DepartmentRepo(disposables)

    val departmentLiveData: LiveData<Department> = repo.departmentLiveData
    /**
     * This is the same object that OfficeViewModel exposes as departmentsLiveData.
     */
    val departmentsLiveData: LiveData<ArrayList<Department>> = Office.departmentsLiveData

    val successLiveData: LiveData<String> = repo.successLiveData
    val errorLiveData: LiveData<String> = repo.errorLiveData


    fun createDepartment(department: Department){
        repo.createDepartment(department)
    }


    fun updateDepartment(department: Department){
        repo.updateDepartment(department)
    }


    fun deleteDepartment(department: Department){
        repo.deleteDepartment(department)
    }


    fun getDepartments(orgId: String){
        repo.getDepartments(orgId)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
