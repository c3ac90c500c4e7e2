/*
 * Mirrors the department sheet for roles. It lists the view model's roles in a bottom sheet, hands
 * the tapped role to a caller-supplied callback and dismisses itself. Both sheets inflate the same
 * single_dialog layout and differ only in the title string and the adapter.
 */
package kg.yaros.officetime.ui.role_and_department.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kg.yaros.officetime.R
import kg.yaros.officetime.models.Role
import kg.yaros.officetime.ui.adapter.RoleRecyclerViewAdapter
import kg.yaros.officetime.viewmodel.OfficeViewModel
import org.koin.android.ext.android.inject

class SingleRoleDialog : BottomSheetDialogFragment() {

    /**
     * Assigned only in newInstance; a sheet the system recreates without it closes itself.
     */
    private lateinit var onResult: (Role) -> Unit
    private val viewModel: OfficeViewModel by inject()
    private lateinit var rolesAdapter: RoleRecyclerViewAdapter
    /**
     * Taken once, when initRecyclerView first reads it, from rolesLiveData's value at that moment.
     * Null becomes an empty list, and no later update refreshes it.
     */
    private val roles: ArrayList<Role> by lazy {
        viewModel.rolesLiveData.value ?: ArrayList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.single_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here keeps the roles list and adapter from being created when the callback is
        // missing.
        if (!::onResult.isInitialized) return dismiss()

        val title = requireView().findViewById<TextView>(R.id.title)
        title.text = getString(R.string.select_role)

        initRecyclerView()
    }

    private fun initRecyclerView() {
        // The chosen role is delivered through onResult before dismiss is called.
        rolesAdapter = RoleRecyclerViewAdapter { changedRole ->
            onResult(changedRole)
            dismiss()
        }
        rolesAdapter.setData(roles)
        // This cast throws if single_dialog has no RecyclerView with id recyclerView.
        val recyclerView = requireView().findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.adapter = rolesAdapter
    }

    companion object {
        @JvmStatic
        fun newInstance(_onResult: (Role) -> Unit) =
            SingleRoleDialog().apply {
                // This runs inside apply before the fragment is shown. The callback is not saved
                // in arguments, so it is lost if the system recreates the sheet.
                onResult = _onResult
            }
    }
}
