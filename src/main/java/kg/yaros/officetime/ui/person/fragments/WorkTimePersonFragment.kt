/*
 * Collects the work schedule for a new person and submits it through the person view model.
 * onViewCreated seeds default arrival and leave times, registers the success and error observers,
 * wires the buttons, then shows the times and the default late minutes, and it must run
 * initVariables before renderViews so the defaults appear. Tapping add shows the progress bar and
 * builds a Person from the navigation args, the organization, role and department lookups and the
 * typed late minutes. A success moves on to the next screen, while an error shows a toast and
 * hides the progress bar.
 */
package kg.yaros.officetime.ui.person.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.util.Calendar
import java.util.UUID
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setTimeText
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.helpers.getTimeInMillis
import kg.yaros.officetime.helpers.showTimePicker
import kg.yaros.officetime.models.Department
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.models.Role
import kg.yaros.officetime.models.enums.FixType
import kg.yaros.officetime.ui.custom.CustomButton
import kg.yaros.officetime.ui.custom.CustomChoicesItem
import kg.yaros.officetime.ui.custom.CustomEditText
import kg.yaros.officetime.viewmodel.OfficeViewModel
import kg.yaros.officetime.viewmodel.PersonViewModel
import org.koin.android.ext.android.inject

class WorkTimePersonFragment : Fragment() {

    private val args: WorkTimePersonFragmentArgs by navArgs()

    private val officeViewModel: OfficeViewModel by inject()
    private val viewModel: PersonViewModel by inject()

    /**
     * Read lazily, so the organization is taken when getPerson first runs and then cached; the
     * non-null assertion throws if orgLiveData holds no value at that moment.
     */
    private val org by lazy {
        officeViewModel.orgLiveData.value!!
    }
    /**
     * An empty fallback makes getRoleName return an empty string instead of failing; like
     * departments, the list is cached after its first read.
     */
    private val roles by lazy {
        officeViewModel.rolesLiveData.value ?: arrayListOf()
    }
    private val departments by lazy {
        officeViewModel.departmentsLiveData.value ?: arrayListOf()
    }

    /**
     * Starts at the current date and time, and only hour and minute are changed later, so seconds
     * and milliseconds keep their current values.
     */
    private val calendar: Calendar = Calendar.getInstance()

    private var arrivalTime: Long = 0
    /**
     * Used only to prefill the late-minutes input; getPerson sends whatever that field holds.
     */
    private val lateMinute = 15
    private var leaveTime: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_work_time_person, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initVariables()
        initViewModel()
        initButtons()
        renderViews()
    }

    private fun initVariables() {
        // The same instance is moved from 09:00 to 18:00 on today's date, so leaveTime comes out
        // nine hours after arrivalTime.
        calendar.set(Calendar.HOUR_OF_DAY, 9)
        calendar.set(Calendar.MINUTE, 0)
        arrivalTime = calendar.timeInMillis

        calendar.set(Calendar.HOUR_OF_DAY, 18)
        calendar.set(Calendar.MINUTE, 0)
        leaveTime = calendar.timeInMillis
    }

    private fun initViewModel() {
        // Tied to viewLifecycleOwner, so the observers detach with the view; their emitted values
        // are ignored.
        viewModel.successLiveData.observe(viewLifecycleOwner, Observer { onSuccessAddPerson() })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { onErrorResponse() })
    }


    private fun onErrorResponse() {
        this.toast("error")
        val progressBar = requireView().findViewById<LinearLayout>(R.id.progressBar)
        progressBar.setGone()
    }

    private fun renderViews() {
        renderComingTime()
        renderLateTime()
        renderLeaveTime()
    }

    private fun initButtons() {
        requireView().findViewById<ImageView>(R.id.backBtn).onClick {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<CustomButton>(R.id.addBtn).onClick {
            createNewPerson()
        }

        requireView().findViewById<CustomChoicesItem>(R.id.start_time_choicesItem).onClick {
            // The picker opens at the current arrivalTime, and the callback replaces it and
            // refreshes only the start item.
            requireContext().showTimePicker(arrivalTime) { hours: Int, minutes: Int ->
                arrivalTime = getTimeInMillis(hours, minutes)

                renderComingTime()
            }
        }

        requireView().findViewById<CustomChoicesItem>(R.id.end_time_choicesItem).onClick {
            requireContext().showTimePicker(leaveTime) { hours: Int, minutes: Int ->
                leaveTime = getTimeInMillis(hours, minutes)

                renderLeaveTime()
            }
        }
    }

    private fun createNewPerson() {
        // Only onErrorResponse hides this bar again; on success the fragment navigates away.
        val progressBar = requireView().findViewById<LinearLayout>(R.id.progressBar)
        progressBar.setVisible()

        val person = getPerson()

        viewModel.addPerson(person)
    }

    private fun getPerson(): Person {
        // A fresh random id on each call means every tap of add builds a distinct person.
        val id = UUID.randomUUID().toString()
        val photoPath = args.photoPath
        val orgId = org.orgId
        val name = args.name
        val roleSet = args.roles?.toMutableSet() ?: mutableSetOf()
        val departmentSet = args.departments?.toMutableSet() ?: mutableSetOf()

        val permanentLateTime = requireView().findViewById<CustomEditText>(R.id.cause_time_input).text
        // Null or empty input gives 0, and the text "20" gives 20.
        val lateTime = if (permanentLateTime.isNullOrEmpty()) 0 else permanentLateTime.toString().toInt()
        // Only the first id in the copied set names the role and department; an empty set yields
        // an empty string.
        val roleName = getRoleName(roleSet.firstOrNull())
        val depName = getDepartmentName(departmentSet.firstOrNull())

        // Positional arguments whose order must match the Person constructor; the empty strings
        // and FixType.leave are fixed for every new person.
        return Person(id, "", orgId, name, photoPath, roleName, roleSet, depName, departmentSet, FixType.leave.value, arrivalTime, "", leaveTime, lateTime)
    }

    /**
     * Returns an empty string when the id is null or no loaded role has that id.
     */
    private fun getRoleName(roleId: String?): String {
        var name = ""
        if (roleId != null) {
            name = roles.firstOrNull { roleId == it.id }?.name ?: ""
        }

        return name
    }

    private fun getDepartmentName(depId: String?): String {
        var name = ""
        if (depId != null) {
            name = departments.firstOrNull { depId == it.id }?.name ?: ""
        }

        return name
    }

    private fun onSuccessAddPerson() {
        // Leads to the success screen through the safeNavigate extension, passing the
        // workTimeEmployeesFragment id.
        WorkTimePersonFragmentDirections.actionWorkTimeEmployeesFragmentToSuccessEmployeesFragment()
            .run {
                findNavController().safeNavigate(this, R.id.workTimeEmployeesFragment)
            }
    }

    private fun renderComingTime() {
        requireView().findViewById<CustomChoicesItem>(R.id.start_time_choicesItem)?.setTimeText(arrivalTime)
    }

    private fun renderLeaveTime() {
        requireView().findViewById<CustomChoicesItem>(R.id.end_time_choicesItem)?.setTimeText(leaveTime)
    }

    private fun renderLateTime() {
        // Resets the input to 15 each time renderViews runs, which happens on every onViewCreated.
        requireView().findViewById<CustomEditText>(R.id.cause_time_input)?.setText(lateMinute.toString())
    }
}
