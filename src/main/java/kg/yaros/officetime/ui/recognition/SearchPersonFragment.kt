/*
 * Runs one face-recognition attempt on a captured photo and lets the recognised person record an
 * arrival or a leave. onViewCreated starts recognition through SearchPersonViewModel, shows a
 * waiting page with a countdown, and wires the buttons. A result arrives through the observed
 * LiveData, either as the success view (found person, role and department choice, next-action
 * buttons) or as the error view with a repeat button. A button tap builds a Fix from the stored
 * person, the photo path and the active role and department, sends it through FixViewModel and
 * opens the confirm screen with the fix and the person. The person, active role and active
 * department fields are the state that links the recognition result to the fix.
 */
package kg.yaros.officetime.ui.recognition

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import java.util.Calendar

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setRoundGlide
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.helpers.convertLongToTime
import kg.yaros.officetime.models.Department
import kg.yaros.officetime.models.Fix
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.models.Role
import kg.yaros.officetime.models.enums.FixType
import kg.yaros.officetime.ui.role_and_department.dialogs.SingleDepartmentDialog
import kg.yaros.officetime.ui.role_and_department.dialogs.SingleRoleDialog
import kg.yaros.officetime.viewmodel.FixViewModel
import kg.yaros.officetime.viewmodel.OfficeViewModel
import kg.yaros.officetime.viewmodel.SearchPersonViewModel

import org.koin.android.ext.android.inject

class SearchPersonFragment : Fragment() {

    private val viewModel: SearchPersonViewModel by inject()
    private val officeViewModel: OfficeViewModel by inject()
    private val fixViewModel: FixViewModel by inject()

    private val args: SearchPersonFragmentArgs by navArgs()

    /**
     * Set only when recognition returns a person; getFix and navigateToConfirmFragment
     * force-unwrap it, so they must not run before a successful result.
     */
    private var person: Person? = null
    /**
     * Reassigned on every arrival or leave tap before it is sent and passed on.
     */
    private lateinit var fix: Fix

    /**
     * Label value for the countdown. It is decremented on each tick and reset to 11 by onFinish,
     * so a restarted timer counts from the same start.
     */
    private var timerSeconds = 11
    private val calendar by lazy {
        Calendar.getInstance()
    }

    /**
     * A snapshot of the office roles, read once on first use. Later changes to rolesLiveData do
     * not reach it, and an unset LiveData gives an empty list, so no role ids can match.
     */
    private val roles: ArrayList<Role> by lazy {
        officeViewModel.rolesLiveData.value ?: arrayListOf()
    }

    private val departments: ArrayList<Department> by lazy {
        officeViewModel.departmentsLiveData.value ?: arrayListOf()
    }

    /**
     * Read on first access in initViewModel to choose the recognition model. It is null when
     * orgLiveData has no value yet.
     */
    private val org: Organization? by lazy {
        officeViewModel.orgLiveData.value
    }

    /**
     * Holds the role and department the fix will carry. They stay null when the person has no
     * loaded match, which makes posId and depId empty strings.
     */
    private var activeRole: Role? = null
    private var activeDepartment: Department? = null

    private val timer: CountDownTimer by lazy {
        // Runs 13.2 s in 1.2 s steps, which is eleven steps and matches the starting value of 11.
        object : CountDownTimer(13200L, 1200L) {
            override fun onTick(millisUntilFinished: Long) {
                // Counts the label down once per tick. The safe calls keep a tick after the view
                // is gone from failing.
                timerSeconds--
                view?.findViewById<TextView>(R.id.timerTextView)?.text = timerSeconds.toString()
            }

            override fun onFinish() {
                // Calling onFinish directly, as onPause and onStop do, only resets the label and
                // the counter while the timer runs on; the search callbacks cancel it first and it
                // is cancelled with the view, so no later tick or finish touches what is shown.
                timerSeconds = 11
                view?.findViewById<TextView>(R.id.timerTextView)?.text = ""
                view?.findViewById<TextView>(R.id.timerTextView)?.setGone()
                view?.findViewById<ProgressBar>(R.id.searchProgressBar)?.setVisible()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_person, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewModel()
        renderDefaultPage()
        initButtons()
    }

    /**
     * Each action has a LinearLayout and a TextView variant that call the same handler.
     * checkAndRenderNextBtn shows one variant of each action.
     */
    private fun initButtons() {
        requireView().findViewById<LinearLayout>(R.id.arrivalBtn).onClick {
            recordToTimeFix(true)
        }

        requireView().findViewById<TextView>(R.id.arrive_btn).onClick {
            recordToTimeFix(true)
        }

        // Repeat leaves this screen through back navigation rather than restarting recognition
        // here.
        requireView().findViewById<TextView>(R.id.repeatBtn).onClick {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<LinearLayout>(R.id.leaveBtn).onClick {
            recordToTimeFix(false)
        }

        requireView().findViewById<TextView>(R.id.leave_btn).onClick {
            recordToTimeFix(false)
        }

        requireView().findViewById<LinearLayout>(R.id.role_container).onClick {
            showRolesBottomSheetDialog()
        }

        requireView().findViewById<LinearLayout>(R.id.depart_container).onClick {
            showDepartmentsBottomSheetDialog()
        }
    }


    private fun showRolesBottomSheetDialog() {
        SingleRoleDialog.newInstance { role ->
            renderRole(role)
        }.show(childFragmentManager, null)
    }

    private fun showDepartmentsBottomSheetDialog() {
        SingleDepartmentDialog.newInstance { department ->
            renderDepartment(department)
        }.show(childFragmentManager, null)
    }

    /**
     * Shows the progress overlay, then sends the fix before navigating. A duplicate tap would
     * build and send a second fix.
     */
    private fun recordToTimeFix(isArrival: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.progressBar).setVisible()

        fix = getFix(isArrival)

        fixViewModel.sendFix(fix)
        navigateToConfirmFragment(fix)
    }

    /**
     * Hides the role picker when the person has no role list or none of their role ids is in the
     * loaded roles. With one role it is selected silently. With several, the picker is shown and
     * preselected.
     */
    private fun checkAndRenderRole(person: Person, lastFix: Fix? = null) {
        person.roleArray?.let { roleArray ->
            val firstRole = getFirstRole(roleArray)
            firstRole?.let {
                when (roleArray.size) {
                    0 -> {
                        requireView().findViewById<LinearLayout>(R.id.role_container).setGone()
                    }
                    1 -> {
                        activeRole = firstRole
                        requireView().findViewById<LinearLayout>(R.id.role_container).setGone()
                    }
                    else -> {
                        // Preselection prefers the role of the person's last fix, if it is still
                        // loaded. For example, roles {a, b} with last posId b show b; a blank or
                        // unknown posId falls back to the first matching role.
                        if (lastFix == null) {
                            renderRole(firstRole)
                        } else {
                            if (lastFix.posId.isNotBlank()) {
                                val lastRole = roles.firstOrNull { it.id == lastFix.posId }
                                lastRole?.let { renderRole(lastRole) } ?: renderRole(firstRole)
                            } else renderRole(firstRole)

                        }
                    }
                }
            } ?: requireView().findViewById<LinearLayout>(R.id.role_container).setGone()

        } ?: requireView().findViewById<LinearLayout>(R.id.role_container).setGone()
    }

    /**
     * Mirrors checkAndRenderRole for departments, using depId of the last fix for preselection.
     */
    private fun checkAndRenderDepartment(person: Person, lastFix: Fix? = null) {
        person.departmentsArray?.let { departmentArray: Set<String> ->
            val firstDepart = getFirstDepartment(departmentArray)

            firstDepart?.let {
                when (departmentArray.size) {
                    0 -> {
                        requireView().findViewById<LinearLayout>(R.id.depart_container).setGone()
                    }
                    1 -> {
                        activeDepartment = firstDepart
                        requireView().findViewById<LinearLayout>(R.id.depart_container).setGone()
                    }
                    else -> {
                        if (lastFix == null) {
                            renderDepartment(firstDepart)
                        } else {
                            if (lastFix.depId.isNotBlank()) {
                                val lastDepart = departments.firstOrNull { it.id == lastFix.depId }
                                lastDepart?.let { renderDepartment(lastDepart) }
                                    ?: renderDepartment(firstDepart)
                            } else renderDepartment(firstDepart)
                        }
                    }
                }
            } ?: requireView().findViewById<LinearLayout>(R.id.depart_container).setGone()
        } ?: requireView().findViewById<LinearLayout>(R.id.depart_container).setGone()
    }

    /**
     * Returns the first id, in the set's iteration order, that matches a loaded role. Ids absent
     * from the loaded roles are skipped, and a null result means no match at all.
     */
    private fun getFirstRole(roleArray: Set<String>): Role? {
        roleArray.forEach { roleId ->
            val role = roles.firstOrNull { it.id == roleId }
            role?.let { return role }
        }

        return null
    }

    private fun getFirstDepartment(departmentArray: Set<String>): Department? {
        departmentArray.forEach { departmentId ->
            val department = departments.firstOrNull { it.id == departmentId }
            department?.let { return department }
        }

        return null
    }


    /**
     * Also called from the role dialog, so a user choice replaces the preselected role that getFix
     * will read.
     */
    private fun renderRole(role: Role) {
        activeRole = role
        requireView().findViewById<TextView>(R.id.roleName).text = role.name
        requireView().findViewById<LinearLayout>(R.id.role_container).setVisible()
    }

    private fun renderDepartment(department: Department) {
        activeDepartment = department
        requireView().findViewById<TextView>(R.id.departName).text = department.name
        requireView().findViewById<LinearLayout>(R.id.depart_container).setVisible()
    }

    private fun navigateToConfirmFragment(fix: Fix) {
        val action =
            SearchPersonFragmentDirections.actionSearchEmployeeFragmentToConfirmFixFragment(
                fix,
                person!!
            )

        findNavController().safeNavigate(action, R.id.searchPersonFragment)
    }

    /**
     * The time comes from the lazily created calendar, which is fixed when first read in
     * renderSuccessContainer. The fix therefore carries the moment the result was shown, the same
     * time the screen displays, not the moment of the tap. personPos falls back from the active
     * role name to the person's roleName, then to an empty string.
     */
    private fun getFix(isArrival: Boolean): Fix {
        return Fix(
            perId = person!!.id,
            photo = args.photoPath,
            orgId = person!!.orgId,
            type = if (isArrival) FixType.arrive.value else FixType.leave.value,
            time = calendar.timeInMillis,
            sendingStatus = 0,
            personName = person!!.name,
            posId = activeRole?.id ?: "",
            depId = activeDepartment?.id ?: "",
            personPos = activeRole?.name ?: person!!.roleName ?: "",
        )
    }

    /**
     * The observers are bound to the view lifecycle, so they stop when the view is destroyed. The
     * recognition request is made on every view creation. It uses the organisation's model, or
     * "recognition_03" when the organisation or its model is null.
     */
    private fun initViewModel() {
        viewModel.searchFaceLiveData.observe(viewLifecycleOwner) {
            onSearchPerson(it)
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            renderErrorContainer(it)
        }

        viewModel.recognitionPerson(args.photoPath, org?.recognitionModel ?: "recognition_03")
    }

    private fun onSearchPerson(person: Person?) {
        // The countdown is stopped as soon as a result arrives, whether or not a person was
        // found.
        timer.cancel()
        timer.onFinish()
        // The person field must be set before renderSuccessContainer, because
        // checkAndRenderNextBtn reads it. A null result goes to the error view.
        person?.let {
            this.person = person

            renderSuccessContainer(person)
        } ?: renderErrorContainer(getString(R.string.failed_recognize))
    }

    /**
     * The first calendar access happens here, fixing the displayed time and later the fix time.
     * The last fix is read once and shared by the department and role pickers.
     */
    private fun renderSuccessContainer(person: Person) {
        requireView().findViewById<TextView>(R.id.namePerson).text =
            getString(R.string.it_is_you, person.name)
        requireView().findViewById<ImageView>(R.id.avatarPhoto).setRoundGlide(person.photo, 8)
        requireView().findViewById<ImageView>(R.id.previewPhoto).setRoundGlide(args.photoPath, 8)

        requireView().findViewById<TextView>(R.id.time_text).text = convertLongToTime(calendar.timeInMillis)
        requireView().findViewById<ConstraintLayout>(R.id.resultContainer).setVisible()
        requireView().findViewById<LinearLayout>(R.id.search_progress_container).setGone()

        checkAndRenderNextBtn()

        val lastFix = Office.getLastFix(person.id)
        checkAndRenderDepartment(person, lastFix)
        checkAndRenderRole(person, lastFix)
    }

    /**
     * The passed message is not shown. The error view always uses the generic retry text.
     */
    private fun renderErrorContainer(message: String) {
        timer.cancel()
        timer.onFinish()

        // Stopping the timer here covers errors that come from errorLiveData, not only a null
        // person.
        requireView().findViewById<TextView>(R.id.error_text).text =
            getString(R.string.recognition_error_try_again)
        requireView().findViewById<TextView>(R.id.searchLabel).setGone()
        requireView().findViewById<TextView>(R.id.repeatBtn).setVisible()
        requireView().findViewById<TextView>(R.id.timerTextView).setGone()
        requireView().findViewById<TextView>(R.id.error_text).setVisible()
        requireView().findViewById<ConstraintLayout>(R.id.resultContainer).setGone()
        requireView().findViewById<ProgressBar>(R.id.searchProgressBar).setGone()
        requireView().findViewById<LinearLayout>(R.id.search_progress_container).setVisible()
    }

    private fun checkAndRenderNextBtn() {
        val lastFix = Office.getLastFix(person!!.id)
        // The next action is arrival unless the last recorded fix was an arrival. For example, a
        // last fix of type arrive gives false, which shows leaveBtn and arrive_btn and hides
        // arrivalBtn and leave_btn.
        val isCheckArrive = (lastFix == null || lastFix.type != FixType.arrive.value)
        requireView().findViewById<LinearLayout>(R.id.leaveBtn).setVisible(!isCheckArrive)
        requireView().findViewById<TextView>(R.id.leave_btn).setVisible(isCheckArrive)

        requireView().findViewById<LinearLayout>(R.id.arrivalBtn).setVisible(isCheckArrive)
        requireView().findViewById<TextView>(R.id.arrive_btn).setVisible(!isCheckArrive)
    }

    /**
     * Shows the captured photo and the waiting state and starts the countdown. The result views
     * stay hidden until onSearchPerson replaces this state.
     */
    private fun renderDefaultPage() {
        requireView().findViewById<ImageView>(R.id.captureImage).setRoundGlide(args.photoPath, 16)

        requireView().findViewById<TextView>(R.id.repeatBtn).setGone()
        requireView().findViewById<TextView>(R.id.searchLabel).setVisible()
        requireView().findViewById<ConstraintLayout>(R.id.resultContainer).setGone()
        requireView().findViewById<TextView>(R.id.timerTextView).setVisible()
        requireView().findViewById<LinearLayout>(R.id.search_progress_container).setVisible()

        timer.start()
    }

    /**
     * onPause and onStop only reset the label and counter and show the progress bar. They do not
     * stop the countdown.
     */
    override fun onPause() {
        super.onPause()
        timer.onFinish()
    }

    override fun onStop() {
        super.onStop()
        timer.onFinish()
    }

    /**
     * Stopping the timer with the view ends ticks once the fragment has no view to update.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer.cancel()
    }
}
