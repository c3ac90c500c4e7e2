/*
 * Shows a full-screen list of roles that are ticked, created through CreateRoleDialogFragment and
 * confirmed. The roles field is the very list given to newInstance, so toggled flags and new roles
 * also appear in the caller's list. checkedRole, called back by ChoiceRoleAdapter, toggles one
 * role. Select sends a fresh list of the checked roles to onResult and dismisses, or shows a toast
 * when none is checked.
 */
package kg.yaros.officetime.ui.role_and_department.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.listeners.RoleListener
import kg.yaros.officetime.models.Role
import kg.yaros.officetime.ui.adapter.ChoiceRoleAdapter
import kg.yaros.officetime.ui.dialogs.FullScreenDialogFragment
import kotlinx.android.synthetic.main.roles_dialog.*

class ChoiceRolesDialog : FullScreenDialogFragment(),
    RoleListener {
    private lateinit var onResult: ((ArrayList<Role>) -> Unit)
    lateinit var adapter: ChoiceRoleAdapter
    var roles: ArrayList<Role> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.roles_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initButtons()
    }


    private fun initButtons() {
        addBtn.onClick {
            CreateRoleDialogFragment.newInstance { it ->
                roles.add(it)
                // The whole list is resent so the new role appears as a row.
                adapter.setData(roles)
            }.show(childFragmentManager, null)
        }
        backBtn.onClick {
            dismiss()
        }
        selectBtn.onClick {
            if (roles.any { it.checked }) {
                // Example: with roles A (checked), B and C (checked), the callback gets a new list
                // [A, C], and all three stay in roles.
                val checked = roles.filter { it.checked }
                onResult.invoke(ArrayList(checked))
                dismiss()
            } else
                toast(getString(R.string.select_role))
        }
    }

    private fun initRecyclerView() {
        if (!this::adapter.isInitialized) {
            adapter = ChoiceRoleAdapter(this)
            recyclerView.adapter = adapter
        }
        adapter.setData(roles)
    }

    override fun checkedRole(_role: Role) {
        // An index of -1 means the role is not in the list, so nothing changes.
        val index = roles.indexOf(_role)
        if (index > -1) {
            roles[index].checked = !roles[index].checked
            adapter.setData(roles[index], index)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            _roles: ArrayList<Role>,
            _onResult: ((ArrayList<Role>) -> Unit)
        ): ChoiceRolesDialog {
            return ChoiceRolesDialog().apply {
                roles = _roles
                onResult = _onResult
            }
        }
    }
}
