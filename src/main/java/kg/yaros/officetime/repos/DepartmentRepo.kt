/*
 * Creates, updates, deletes and lists departments through yarosService, each as an Rx call
 * observed on the main thread and kept in the disposable composite. On a 200 reply the local
 * Office cache is changed: the sent department is inserted on create or update, removed on delete,
 * and the fetched list is inserted on get. The three writes then post "Ok" to successLiveData.
 * Other codes go to checkResponse and thrown errors to onFailure, with the operation name and
 * argument, so a rejected call leaves Office unchanged.
 */
package kg.yaros.officetime.repos

import androidx.lifecycle.MutableLiveData

import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.helpers.ObserveOnMainThread
import kg.yaros.officetime.models.Department
import kg.yaros.officetime.models.DepartmentsResponse
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.OrgResponse

import retrofit2.Response

class DepartmentRepo(val disposable: CompositeDisposable) : BaseRepo(disposable) {

    /**
     * Only create posts here; update and delete do not, so observers see newly created departments
     * only.
     */
    val departmentLiveData = MutableLiveData<Department>()
    /**
     * The same "Ok" follows create, update and delete, so an observer cannot tell which write
     * succeeded from the value alone.
     */
    val successLiveData = MutableLiveData<String>()

    fun createDepartment(department: Department) {
        disposable.add(yarosService.createDepartment(department.orgId, department)
            .compose(ObserveOnMainThread())
            .subscribe({ response ->
                onSuccessCreateDepartment(response, department)
            }, { t ->
                onFailure("create department",t, department)
            })
        )
    }

    private fun onSuccessCreateDepartment(response: Response<OrgResponse>, department: Department) {
        if(response.code() != 200) {
            checkResponse("create department", response, department)
        } else if(response.body() != null) {
            // The department as sent is cached, not data from the reply, whose body is only
            // checked for null.
            Office.insertDepartment(department)
            successLiveData.postValue("Ok")
            departmentLiveData.postValue(department)
        }
    }

    fun updateDepartment(department: Department) {
        disposable.add(yarosService.updateDepartment(department.orgId, department)
            .compose(ObserveOnMainThread())
            .subscribe({ response ->
                onSuccessUpdateDepartment(response, department)
            }, { t ->
                onFailure("update department", t, department)
            })
        )
    }

    private fun onSuccessUpdateDepartment(
        response: Response<OrgResponse>,
        department: Department
    ) {
        // Unlike create, update treats any 200 as success without looking at the body.
        if(response.code() != 200) {
            checkResponse("update department", response, department)
        } else {
            Office.insertDepartment(department)
            successLiveData.postValue("Ok")
        }
    }

    fun deleteDepartment(department: Department) {
        // Delete sends the whole department along with its orgId.
        disposable.add(yarosService.deleteDepartment(department.orgId, department)
            .compose(ObserveOnMainThread())
            .subscribe({ response ->
                onSuccessDeleteDepartment(response, department)
            }, { t ->
                onFailure("delete department", t, department)
            })
        )
    }

    private fun onSuccessDeleteDepartment(
        response: Response<OrgResponse>,
        department: Department
    ) {
        if(response.code() != 200) {
            checkResponse("delete department", response, department)
        } else {
            Office.deleteDepartment(department)
            successLiveData.postValue("Ok")
        }
    }

    fun getDepartments(orgId: String) {
        disposable.add(yarosService.getDepartments(orgId)
            .compose(ObserveOnMainThread())
            .subscribe({ response ->
                onSuccessGetDepartments(response, orgId)
            }, { t ->
                onFailure("get departments", t, orgId)
            })
        )
    }

    private fun onSuccessGetDepartments(
        response: Response<DepartmentsResponse>,
        orgId: String
    ) {
        // Listing posts nothing to successLiveData; callers see the result only through Office.
        if(response.code() != 200) {
            checkResponse("get departments", response, orgId)
        } else {
            // A 200 with a null body is skipped without calling checkResponse.
            response.body()?.let {
                Office.insertDepartments(it.departments)
            }
        }
    }
}
