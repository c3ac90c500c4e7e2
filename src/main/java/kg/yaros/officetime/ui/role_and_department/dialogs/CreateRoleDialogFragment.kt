/*
 * Shows a full-screen form for naming a new role and asks the RoleViewModel to create it for the
 * injected organization. A save first checks the name against the roles already in the view model,
 * then sends a role with a random UUID and shows the progress bar. The outcome comes back through
 * LiveData observers: success toasts, hands the role to the caller's callback and closes the
 * dialog, while an error toasts and hides the progress. Create it through newInstance so the
 * callback is set before a save can succeed.
 */
package kg.yaros.officetime.ui.role_and_department.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import java.util.UUID

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.getStringText
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.models.Role
import kg.yaros.officetime.ui.dialogs.FullScreenDialogFragment
import kg.yaros.officetime.viewmodel.RoleViewModel

import kotlinx.android.synthetic.main.fragment_role.*

import org.koin.android.ext.android.inject

class CreateRoleDialogFragment : FullScreenDialogFragment() {


    private val viewModel: RoleViewModel by inject()

    private val org: Organization by inject()
    /**
     * Read once, on the first validation, and kept after that. If the LiveData has no value yet,
     * every name counts as unique.
     */
    private val roles by lazy { viewModel.rolesLiveData.value }

    /**
     * Assigned only in newInstance. It is invoked on every successful save.
     */
    private lateinit var onResult : (Role) -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_role, container, false
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        saveBtn.onClick { savePosOrg() }
        initViewModel()
    }

    private fun initViewModel() = viewModel.apply {
        // Bound to the view lifecycle, so updates stop when the view is destroyed.
        roleLiveData.observe(viewLifecycleOwner, Observer { onSuccess(it) })
        errorLiveData.observe(viewLifecycleOwner, Observer { onErrorResponse(it) })
    }

    private fun onSuccess(role: Role) {
        toast(getString(R.string.success_save))
        onResult(role)
        progressBar.setGone()
        dismiss()
    }

    private fun onErrorResponse(message: String) {
        toast(message)
        progressBar.setGone()
    }

    private fun savePosOrg() {
        if (isValid()) {
            viewModel.createRole(getRole())
            progressBar.setVisible()
        }
    }

    private fun isValid(): Boolean {
        val roleName = role_input.getStringText()
        // Exact, case-sensitive match. Example: with the stored role "Admin", the input "Admin"
        // gives false and "admin" gives true.
        val is_unique = roles?.any { it.name == roleName }?.not() ?: true
        val is_valid = (is_unique && roleName.length > 1)

        // A unique name of length 1, such as "A", gets the two-character message. Any duplicate
        // gets the already-exists message.
        if (!is_valid) role_input_layout.error =
            (if (is_unique) getString(R.string.at_least_characters, "2") else getString(R.string.role_title_already_exist))


        return is_valid
    }

    private fun getRole(): Role {
        return Role(
            UUID.randomUUID().toString(),
            role_input.text.toString(),
            org.orgId
        )
    }


    companion object {


        @JvmStatic
        fun newInstance(_onResult : (Role) -> Unit) = CreateRoleDialogFragment().apply {
            onResult = _onResult
        }
    }
}
