/*
 * Shows an organization's departments in a list and lets the user create, edit or delete them.
 * When the view is created, it subscribes to the department list from the office view model and to
 * delete results from the department view model, then requests the departments of the current
 * organization. Tapping an item opens an options dialog, whose choices come back through the
 * DepartmentOptionsListener methods. Deleting asks for confirmation and shows a progress bar,
 * which the success or error observer hides again. For a view-only organization, the add button is
 * hidden and taps on items do nothing.
 */
package kg.yaros.officetime.ui.role_and_department

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.listeners.DepartmentOptionsListener
import kg.yaros.officetime.models.Department
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.ui.adapter.DepartmentRecyclerViewAdapter
import kg.yaros.officetime.ui.role_and_department.dialogs.CreateDepartmentDialog
import kg.yaros.officetime.ui.role_and_department.dialogs.DepartmentOptionsDialog
import kg.yaros.officetime.ui.role_and_department.dialogs.EditDepartmentDialog
import kg.yaros.officetime.viewmodel.DepartmentViewModel
import kg.yaros.officetime.viewmodel.OfficeViewModel

import kotlinx.android.synthetic.main.fragment_departments.*

import org.koin.android.ext.android.inject

class DepartmentsFragment : Fragment(), DepartmentOptionsListener {

    private val departmentViewModel: DepartmentViewModel by inject()
    private val officeViewModel: OfficeViewModel by inject()
    /**
     * Read once on first use and then cached. It requires orgLiveData to already hold a value;
     * otherwise the !! throws.
     */
    private val org: Organization by lazy { officeViewModel.orgLiveData.value!! }

    companion object {
        @JvmStatic
        fun newInstance() = DepartmentsFragment()
    }

    /**
     * Assigned in initRecyclerView only while the RecyclerView has no adapter, so setData always
     * runs on an adapter that is set.
     */
    private lateinit var departmentsAdapter: DepartmentRecyclerViewAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_departments, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        floatAddBtn.setVisible(!org.appOnlyView)
        floatAddBtn.onClick {
            CreateDepartmentDialog.newInstance {
            }.show(childFragmentManager, null)
        }
    }

    private fun initViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        officeViewModel.departmentsLiveData.observe(viewLifecycleOwner, Observer {
            initRecyclerView(it)
        })
        departmentViewModel.successLiveData.observe(viewLifecycleOwner, Observer {
            onSuccessDeleteDepartment(it)
        })
        departmentViewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            onErrorDeleteDepartment(it)
        })

        // The request goes to departmentViewModel, but the list is read from
        // officeViewModel.departmentsLiveData. The observers are registered before this call.
        departmentViewModel.getDepartments(org.orgId)
    }

    private fun onErrorDeleteDepartment(message: String) {
        toast(message)
        // Ends the wait that the delete confirmation started. The safe call skips it when the view
        // is gone.
        progressBar?.setGone()
    }

    private fun onSuccessDeleteDepartment(message: String?) {
        // Always shows the fixed deleted text and ignores the incoming message.
        toast(getString(R.string.deleted))
        progressBar?.setGone()
    }

    private fun initRecyclerView(data: ArrayList<Department>) {
        // For example, an empty list shows emptyContainer and hides recyclerView, while a list of
        // three departments does the reverse.
        emptyContainer.setVisible(data == null || data.isEmpty())
        recyclerView.setVisible(!(data == null || data.isEmpty()))

        // The adapter is created once per view and kept across later emissions, so each update only
        // swaps its data instead of resetting the RecyclerView.
        if (recyclerView.adapter == null) {
            departmentsAdapter = DepartmentRecyclerViewAdapter() {
                onItemClick(it)
            }

            recyclerView.adapter = departmentsAdapter
        }
        departmentsAdapter.setData(data)
    }

    private fun onItemClick(department: Department) {
        // A view-only organization gets no options dialog, so a tap does nothing.
        if (!org.appOnlyView) {
            DepartmentOptionsDialog.newInstance(department, this)
                .show(childFragmentManager, null)
        }
    }

    override fun deleteDepartment(_department: Department) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.delete_department))
        // The department name is the dialog's message, so the user can see which entry will be
        // removed.
        builder.setMessage(_department.name)

        // Only the positive button starts the deletion. Cancel just closes the dialog.
        builder.setPositiveButton(getString(R.string.delete)) { dialog, which ->
            departmentViewModel.deleteDepartment(_department)
            // Stays visible until successLiveData or errorLiveData emits.
            progressBar?.setVisible()
            dialog.dismiss()
        }

        builder.setNegativeButton(R.string.cancel) { dialog, which ->
            dialog.dismiss()
        }

        builder.show()
    }

    override fun editDepartment(_department: Department) {
        // Unlike deletion, editing opens its dialog directly, with no confirmation step.
        EditDepartmentDialog.newInstance(_department)
            .show(childFragmentManager, null)
    }
}
