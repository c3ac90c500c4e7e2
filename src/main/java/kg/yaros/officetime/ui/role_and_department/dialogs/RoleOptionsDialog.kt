/*
 * Shows a bottom sheet with a role's name and edit and delete actions. Each action passes the role
 * to the listener, then closes the sheet. newInstance must set the role and listener first,
 * because onViewCreated reads both.
 */
package kg.yaros.officetime.ui.role_and_department.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.listeners.RoleOptionsListener
import kg.yaros.officetime.models.Role

class RoleOptionsDialog: BottomSheetDialogFragment() {
    /**
     * Set only by newInstance and not kept in saved state; reading either lateinit field before it
     * is set throws.
     */
    private lateinit var role: Role
    private lateinit var listener: RoleOptionsListener

    companion object {

        @JvmStatic
        fun newInstance(_role: Role, _listener: RoleOptionsListener): RoleOptionsDialog = RoleOptionsDialog().apply {
            role = _role
            listener = _listener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Reuses the person-options layout; its personName view holds the role name here.
        return inflater.inflate(R.layout.fragment_person_options_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.personName).text = role.name

        requireView().findViewById<LinearLayout>(R.id.editBtn).onClick {
            // The listener is called before dismiss, so it gets the role while the sheet is still
            // attached.
            listener.editRole(role)
            dismiss()
        }

        requireView().findViewById<LinearLayout>(R.id.deleteBtn).onClick {
            // Same order as edit: the listener gets the role, then the sheet closes.
            listener.deleteRole(role)
            dismiss()
        }
    }

}
