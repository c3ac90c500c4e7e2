/*
 * Shows a full-screen list of departments that the user can tick, add to and confirm. newInstance
 * stores the caller's own list together with a result callback. checkDepartment, called back by
 * ChoiceDepartmentAdapter, flips the checked flag on those shared objects. Departments made in
 * CreateDepartmentDialog are appended to the same list. Select passes only the checked departments
 * to the callback, or shows a toast when none is checked.
 */
package kg.yaros.officetime.ui.role_and_department.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.listeners.DepartmentListener
import kg.yaros.officetime.models.Department
import kg.yaros.officetime.ui.adapter.ChoiceDepartmentAdapter
import kg.yaros.officetime.ui.dialogs.FullScreenDialogFragment
import kotlinx.android.synthetic.main.departments_dialog.*

class ChoiceDepartmentsDialog : FullScreenDialogFragment(),
    DepartmentListener {
    // Must be set through newInstance before select is pressed, since reading an unset lateinit
    // throws UninitializedPropertyAccessException.
    private lateinit var onResult: ((ArrayList<Department>) -> Unit)
    lateinit var adapter: ChoiceDepartmentAdapter
    var departments: ArrayList<Department> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.departments_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initButtons()
    }

    private fun initButtons() {
        addBtn.onClick {
            CreateDepartmentDialog.newInstance {
                departments.add(it)
                adapter.setData(departments)
            }.show(childFragmentManager, null)
        }
        backBtn.onClick {
            dismiss()
        }
        selectBtn.onClick {
            if (departments.any { it.checked }) {
                val checked = departments.filter { it.checked }
                onResult.invoke(ArrayList(checked))
                dismiss()
            } else
                toast(getString(R.string.select_department))

        }
    }

    private fun initRecyclerView() {
        // The adapter is built once per dialog instance and reused if the view is created again,
        // while the data is pushed to it every time.
        if (!this::adapter.isInitialized) {
            adapter = ChoiceDepartmentAdapter(this)
            recyclerView.adapter = adapter
        }
        adapter.setData(departments)
    }


    override fun checkDepartment(_department: Department) {
        // Looks the item up by equals, ignores one that is not in the list (index -1), and
        // refreshes only the changed row.
        val index = departments.indexOf(_department)
        if (index > -1) {
            departments[index].checked = !departments[index].checked
            adapter.setData(departments[index], index)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            _departments: ArrayList<Department>,
            _onResult: ((ArrayList<Department>) -> Unit)
        ): ChoiceDepartmentsDialog {
            return ChoiceDepartmentsDialog().apply {
                departments = _departments
                onResult = _onResult
            }
        }
    }
}
