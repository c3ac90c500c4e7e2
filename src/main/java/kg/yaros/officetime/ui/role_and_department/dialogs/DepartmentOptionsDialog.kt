/*
 * Bottom sheet offering edit and delete for one department. It shows the department's name and
 * hands whichever action is tapped to the listener before closing. newInstance assigns both fields
 * directly on the new instance.
 */
package kg.yaros.officetime.ui.role_and_department.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.listeners.DepartmentOptionsListener
import kg.yaros.officetime.models.Department

import kotlinx.android.synthetic.main.fragment_person_options_dialog.*

class DepartmentOptionsDialog : BottomSheetDialogFragment() {

    // Both fields live only on this instance; they are not saved in arguments, so a recreated
    // dialog has them uninitialized and closes itself.
    private lateinit var department: Department
    private lateinit var listener: DepartmentOptionsListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_person_options_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the listener is checked. newInstance sets both fields together, so this also covers
        // the department. `return dismiss()` simply returns Unit.
        if (!::listener.isInitialized) return dismiss()
        personName.text = department.name
        editBtn.onClick {
            // The listener is called before the sheet closes, so it runs while this dialog is
            // still attached.
            listener.editDepartment(department)
            dismiss()
        }
        deleteBtn.onClick {
            listener.deleteDepartment(department)
            dismiss()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(
            _department: Department,
            _listener: DepartmentOptionsListener
        ): DepartmentOptionsDialog {
            val fragment = DepartmentOptionsDialog()
            fragment.department = _department
            fragment.listener = _listener
            return fragment
        }
    }
}
