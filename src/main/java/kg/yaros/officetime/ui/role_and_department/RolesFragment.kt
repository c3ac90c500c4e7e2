/*
 * Shows an organization's roles in a list and lets the user create, edit or delete them. When the
 * view is created, the fragment observes the shared office view model's role list and the role
 * view model's success and error messages, then asks the role view model to load roles for the
 * current organization. Each list update refills one reused adapter. Tapping a row opens an
 * options dialog that calls back into this fragment as its listener. Deletion goes through a
 * confirmation dialog, and the progress bar it shows is hidden again by the success or error
 * handler. Organizations flagged appOnlyView get no add button and no row options.
 */
package kg.yaros.officetime.ui.role_and_department

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.listeners.RoleOptionsListener
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.models.Role
import kg.yaros.officetime.ui.adapter.RoleRecyclerViewAdapter
import kg.yaros.officetime.ui.role_and_department.dialogs.CreateRoleDialogFragment
import kg.yaros.officetime.ui.role_and_department.dialogs.EditRoleDialog
import kg.yaros.officetime.ui.role_and_department.dialogs.RoleOptionsDialog
import kg.yaros.officetime.viewmodel.OfficeViewModel
import kg.yaros.officetime.viewmodel.RoleViewModel
import kotlinx.android.synthetic.main.fragment_departments.*
import org.koin.android.ext.android.inject

class RolesFragment : Fragment(), RoleOptionsListener {
    private val officeViewModel: OfficeViewModel by inject()
    private val roleViewModel: RoleViewModel by inject()
    /**
     * This is read once, on first use, and then stays fixed for the fragment's lifetime. If
     * orgLiveData holds no organization at that moment, it throws a null-pointer exception.
     */
    private val org: Organization by lazy { officeViewModel.orgLiveData.value!! }
    private lateinit var rolesAdapter: RoleRecyclerViewAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_departments, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        emptyInfoText.text = getString(R.string.role_info)
        floatAddBtn.setVisible(!org.appOnlyView)
        floatAddBtn.onClick {
            // The empty lambda means this fragment takes no action of its own when the creation
            // dialog finishes.
            CreateRoleDialogFragment
                .newInstance { }
                .show(childFragmentManager, null)
        }
    }

    private fun initViewModel() {
        officeViewModel.rolesLiveData.observe(viewLifecycleOwner, { list ->
            initRecyclerView(list)
        })
        roleViewModel.successLiveData.observe(viewLifecycleOwner, { success ->
            onSuccessDeleteRole(success)
        })
        roleViewModel.errorLiveData.observe(viewLifecycleOwner, { error ->
            onErrorDeleteRole(error)
        })
        roleViewModel.getRoles(org.orgId)
    }

    /**
     * The progress bar is reached through a safe call, so nothing happens to it if the view is
     * already gone when the message arrives.
     */
    private fun onErrorDeleteRole(error: String) {
        toast(error)
        progressBar?.setGone()
    }

    /**
     * The success text itself is ignored; a fixed deleted message is shown instead.
     */
    private fun onSuccessDeleteRole(success: String?) {
        toast(getString(R.string.deleted))
        progressBar?.setGone()
    }

    private fun initRecyclerView(list: ArrayList<Role>) {
        // A null or empty list shows the info container and hides the list, and any other list
        // does the opposite.
        emptyContainer.setVisible(list.isNullOrEmpty())
        recyclerView.setVisible(!list.isNullOrEmpty())
        // The adapter is built once per view and reused, so later role list updates only swap its
        // data instead of resetting the RecyclerView.
        if (recyclerView.adapter == null) {
            rolesAdapter = RoleRecyclerViewAdapter { role ->
                onItemClick(role)
            }
            recyclerView.adapter = rolesAdapter
        }
        rolesAdapter.setData(list)
    }

    private fun onItemClick(role: Role) {
        // Rows open options only when the organization is not appOnlyView, which matches the
        // hidden add button.
        if ((!org.appOnlyView)) {
            RoleOptionsDialog.newInstance(role, this)
                .show(childFragmentManager, null)
        }
    }

    /**
     * The role is deleted only after the user confirms. The progress bar then stays visible until
     * onSuccessDeleteRole or onErrorDeleteRole hides it.
     */
    override fun deleteRole(_role: Role) {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.delete_role))
            .setMessage(_role.name)
            .setPositiveButton(getString(R.string.delete)) { dialogInterface, _ ->
                roleViewModel.deleteRole(_role)
                progressBar?.setVisible()
                dialogInterface.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }.show()
    }

    override fun editRole(_role: Role) {
        EditRoleDialog.newInstance(_role)
            .show(childFragmentManager, null)
    }

    companion object {
        @JvmStatic
        fun newInstance(): RolesFragment {
            return RolesFragment()
        }
    }
}
