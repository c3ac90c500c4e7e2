/*
 * Shows a full-screen form for a new department name and checks it against the view model's
 * current department list and a two-character minimum. If it passes, it asks DepartmentViewModel
 * to create the department with a random UUID and the injected organization's id. The view model's
 * department and error LiveData end the request: success hands the department to the callback from
 * newInstance and closes the dialog, while an error only shows a toast. The progress bar is
 * visible only while a request is pending.
 */
package kg.yaros.officetime.ui.role_and_department.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.getStringText
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.models.Department
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.ui.dialogs.FullScreenDialogFragment
import kg.yaros.officetime.viewmodel.DepartmentViewModel
import kotlinx.android.synthetic.main.create_department_fragment.*
import org.koin.android.ext.android.inject
import java.util.UUID

class CreateDepartmentDialog : FullScreenDialogFragment() {
    /**
     * Set only by newInstance, and onSuccess calls it, so the dialog must be created through that
     * factory.
     */
    private lateinit var onResult: (department: Department) -> Unit
    private val viewModel: DepartmentViewModel by inject()
    private val org: Organization by inject()
    /**
     * Read once, on the first validation, so later list updates are not seen; a null list skips
     * the duplicate check.
     */
    private val departments: ArrayList<Department>? by lazy { viewModel.departmentsLiveData.value }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.create_department_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        saveBtn.onClick { saveDepartment() }

        initViewModel()
    }

    private fun initViewModel() {
        // Observers follow the view lifecycle, so results that arrive after the view is destroyed
        // are not delivered.
        viewModel.departmentLiveData.observe(viewLifecycleOwner, Observer { onSuccess(it) })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { onErrorResponse(it) })
    }

    private fun onSuccess(department: Department) {
        toast(getString(R.string.success_save))
        onResult(department)
        progressBar.setGone()
        dismiss()
    }

    private fun onErrorResponse(message: String) {
        toast(message)
        progressBar.setGone()
    }

    /**
     * Invalid input leaves the error on the field and sends no request.
     */
    private fun saveDepartment() {
        if (isValid()) {
            viewModel.createDepartment(getDepartment())
            progressBar.setVisible()
        }
    }

    private fun isValid(): Boolean {
        var isValid = true
        // Names count as duplicates only on an exact, case-sensitive match.
        if (departments != null && departments?.any { it.name == department_input.getStringText() } == true) {
            isValid = false
            department_input_layout.error =
                getString(R.string.department_title_already_exist)
        }
        // A duplicate name keeps its own error message
        if (isValid && department_input.getStringText().length <= 1) {
            isValid = false
            department_input_layout.error = getString(R.string.at_least_characters, "2")
        }
        return isValid
    }

    /**
     * Each call makes a new UUID, so a retry after an error sends a different id.
     */
    private fun getDepartment(): Department =
        Department(UUID.randomUUID().toString(), org.orgId, department_input.text.toString())

    companion object {
        @JvmStatic
        fun newInstance(_onResult: (department: Department) -> Unit) =
            CreateDepartmentDialog().apply {
                onResult = _onResult
            }
    }
}
