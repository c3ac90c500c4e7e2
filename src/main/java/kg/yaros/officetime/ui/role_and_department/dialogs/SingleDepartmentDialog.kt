/*
 * Shows a bottom sheet listing departments and passes the one the user taps to a callback supplied
 * by the caller. newInstance stores the callback. onCreateView inflates the shared single_dialog
 * layout, and onViewCreated sets its title and fills its list. A tap calls the callback and then
 * closes the sheet.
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
import kg.yaros.officetime.models.Department
import kg.yaros.officetime.ui.adapter.DepartmentRecyclerViewAdapter
import kg.yaros.officetime.viewmodel.OfficeViewModel
import org.koin.android.ext.android.inject

class SingleDepartmentDialog : BottomSheetDialogFragment() {

    /**
     * Set only by newInstance; a sheet the system recreates without it closes itself.
     */
    private lateinit var onResult: (Department) -> Unit
    private val viewModel: OfficeViewModel by inject()
    private lateinit var departmentsAdapter: DepartmentRecyclerViewAdapter
    /**
     * Read once, on first access in initRecyclerView, from the view model's current LiveData
     * value. A null value gives an empty list, and later changes to the LiveData do not reach this
     * list.
     */
    private val departments: ArrayList<Department> by lazy {
        viewModel.departmentsLiveData.value ?: ArrayList()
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
        // The check runs before initRecyclerView, so the lazy list and adapter are never built for
        // a sheet that has no callback.
        if (!::onResult.isInitialized) return dismiss()

        val title = requireView().findViewById<TextView>(R.id.title)
        title.text = getString(R.string.select_department)

        initRecyclerView()
    }

    private fun initRecyclerView() {
        // The callback runs before dismiss is requested, so the caller gets the chosen department
        // first.
        departmentsAdapter =
            DepartmentRecyclerViewAdapter { changedDepartment ->
                onResult(changedDepartment)
                dismiss()
            }
        departmentsAdapter.setData(departments)
        // The single_dialog layout must contain a RecyclerView with id recyclerView; otherwise
        // this cast throws.
        val recyclerView = requireView().findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.adapter = departmentsAdapter
    }

    companion object {
        @JvmStatic
        fun newInstance(_onResult: (Department) -> Unit) =
            SingleDepartmentDialog().apply {
                // The callback is kept only in this field and not in the fragment's arguments, so
                // a recreated instance lacks it.
                onResult = _onResult
            }
    }
}
