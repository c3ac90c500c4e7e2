/*
 * Shows an edit screen for one employee passed in through navigation arguments, letting the user
 * change name, photo, arrival and leave times, departments and roles by writing straight into that
 * Person object. Department and role lists come from the activity-scoped OfficeViewModel and the
 * organization's appOnlyView flag decides whether the schedule, department and role fields are
 * shown at all. Saving first validates the name, then, for a person with an azureId and a newly
 * taken photo, runs face search through SearchPersonViewModel and only passes the person to
 * PersonViewModel.updatePerson when no other person matches. Progress is shown on save and hidden
 * by the success, error or mismatch handlers.
 */
package kg.yaros.officetime.ui.person.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputEditText
import de.hdodenhof.circleimageview.CircleImageView
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGlide
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setMargin
import kg.yaros.officetime.extensions.setSize
import kg.yaros.officetime.extensions.setTimeText
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.helpers.getTimeInMillis
import kg.yaros.officetime.helpers.hideKeyboard
import kg.yaros.officetime.helpers.requestReadExternalPermissionAndDo
import kg.yaros.officetime.helpers.showOkayDialog
import kg.yaros.officetime.helpers.showTimePicker
import kg.yaros.officetime.models.Department
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.models.Role
import kg.yaros.officetime.ui.custom.CustomChoicesItem
import kg.yaros.officetime.ui.custom.CustomEditText
import kg.yaros.officetime.ui.dialogs.CameraDialog
import kg.yaros.officetime.ui.role_and_department.dialogs.ChoiceDepartmentsDialog
import kg.yaros.officetime.ui.role_and_department.dialogs.ChoiceRolesDialog
import kg.yaros.officetime.viewmodel.OfficeViewModel
import kg.yaros.officetime.viewmodel.PersonViewModel
import kg.yaros.officetime.viewmodel.SearchPersonViewModel
import org.koin.android.ext.android.inject

class PersonFragment : Fragment() {

    private val viewModel: PersonViewModel by inject()

    private val officeViewModel: OfficeViewModel by activityViewModels()

    /**
     * Face-search view model used only when saving a person that has an azureId and a new photo;
     * both its result and its error lead back to updatePerson or to the mismatch dialog.
     */
    private val checkPersonViewModel: SearchPersonViewModel by inject()

    private val args: PersonFragmentArgs by navArgs()

    internal var choiceDepartments = arrayListOf<Department>()

    internal var choiceRoles = arrayListOf<Role>()

    /**
     * Local file path of a photo taken in CameraDialog; stays null until the user takes one, and
     * while null saving skips face search and keeps person.photo unchanged.
     */
    internal var photoPath: String? = null

    /**
     * Returns the very list held by departmentsLiveData and sets each item's checked flag from the
     * person's departmentsArray, so the dialog opens with current choices ticked; the !! throws if
     * departments were not loaded before first access.
     */
    internal val departments: ArrayList<Department> by lazy {
        val departments = officeViewModel.departmentsLiveData.value!!
        for(dep in departments) {
            dep.checked = person.departmentsArray?.contains(dep.id) == true
        }
        departments
    }

    /**
     * Same marking as departments, but a missing list falls back to an empty one, so role names
     * then render as blank.
     */
    internal val roles: ArrayList<Role> by lazy {
        val roles = officeViewModel.rolesLiveData.value ?: arrayListOf()
        for(role in roles) {
            role.checked = person.roleArray?.contains(role.id) == true
        }
        roles
    }

    /**
     * Read on first access in renderPersonData, so the organization must already be loaded when
     * the view is created, or !! throws.
     */
    private val org: Organization by lazy {
        officeViewModel.orgLiveData.value!!
    }

    internal val person: Person by lazy {
        args.person
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed with the fragment's own lifecycle, not the view's; whenever the flag becomes
        // true the camera flow is retried, and checkPermissionCamera resets it to false so it does
        // not fire again.
        officeViewModel.cameraPermissionLiveData.observe(this) {
            if (it) {
                checkPermissionCamera()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_person, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fields are filled before listeners are attached, so setting the initial texts does not
        // run the cause-time scroll watcher against user input.
        renderPersonData()

        initViewModel()
        initButtons()
    }

    private fun initViewModel() {

        checkPersonViewModel.searchFaceLiveData.observe(viewLifecycleOwner) {
            onSearchPerson(it)
        }
        // A failed face search is not treated as a mismatch: the update goes ahead as if no one
        // was found.
        checkPersonViewModel.errorLiveData.observe(viewLifecycleOwner) {
            updatePerson()
        }

        viewModel.successLiveData.observe(viewLifecycleOwner) {
            onSuccessUpdatePerson(it)
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            onErrorUpdatePerson(it)
        }
    }

    private fun onErrorUpdatePerson(message: String?) {
        toast(message ?: getString(R.string.failed_to_update))
        requireView().findViewById<View>(R.id.progressBar).setGone()
    }

    private fun onSuccessUpdatePerson(message: String?) {
        toast(getString(R.string.employee_data_success))
        // Leaves the screen on success; the message from the view model is not shown, only the
        // fixed success text.
        requireActivity().onBackPressed()
        requireView().findViewById<View>(R.id.progressBar).setGone()
    }
    /**
     * A null result or a match with the same azureId means the photo belongs to this person, so
     * the update proceeds; a match with another azureId stops the save and shows that person's
     * name in a dialog.
     */
    private fun onSearchPerson(foundPerson: Person?) {
        if (foundPerson == null) {
            updatePerson()
        } else {
            if(person.azureId == foundPerson.azureId) {
                updatePerson()
            } else {
                requireView().findViewById<View>(R.id.progressBar).setGone()
                requireContext().showOkayDialog(
                    getString(R.string.employee_already_your_org, foundPerson.name),
                    ""
                ) {

                }
            }
        }
    }

    private fun initButtons() {
        requireView().findViewById<View>(R.id.saveBtn).onClick {
            if(checkValidate()) savePerson()
        }

        requireView().findViewById<CircleImageView>(R.id.avatarIV).onClick {
            checkPermissionCamera()
        }

        requireView().findViewById<ImageView>(R.id.changePhotoBtn).onClick {
            checkPermissionCamera()
        }

        requireView().findViewById<CustomChoicesItem>(R.id.start_time_choicesItem).onClick {
            // The picker opens at the current stored time and writes the chosen hour and minute
            // back to the person as milliseconds before refreshing the label.
            requireContext().showTimePicker(person.arrivalTime) { hourOfDay, minute ->
                person.arrivalTime = getTimeInMillis(hourOfDay, minute)
                requireView().findViewById<CustomChoicesItem>(R.id.start_time_choicesItem).setTimeText(person.arrivalTime)
            }
        }

        requireView().findViewById<CustomChoicesItem>(R.id.end_time_choicesItem).onClick {
            requireContext().showTimePicker(person.leaveTime) { hourOfDay, minute ->
                person.leaveTime = getTimeInMillis(hourOfDay, minute)
                requireView().findViewById<CustomChoicesItem>(R.id.end_time_choicesItem).setTimeText(person.leaveTime)
            }
        }

        // After every text change the scroll view jumps to the bottom edge of this input so it
        // stays visible above the keyboard.
        requireView().findViewById<CustomEditText>(R.id.cause_time_input).findViewById<TextInputEditText>(R.id.input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<ScrollView>(R.id.scrollview).let {
                    it.scrollTo(0, requireView().findViewById<CustomEditText>(R.id.cause_time_input).bottom)
                }
            }

        })

        requireView().findViewById<CustomChoicesItem>(R.id.depart_choicesItem).onClick {
            // The dialog gets the lazily marked departments list; its result replaces
            // choiceDepartments, then the ids are copied onto the person and the label is redrawn,
            // in that order, since rendering reads person.departmentsArray.
            ChoiceDepartmentsDialog.newInstance(departments) { res ->
                choiceDepartments = res
                mapDepArray()
                renderDepartments()
            }.show(childFragmentManager, null)
        }

        requireView().findViewById<CustomChoicesItem>(R.id.role_choicesItem).onClick {
            ChoiceRolesDialog.newInstance(roles) { res ->
                choiceRoles = res
                mapRoleArray()
                renderRoles()
            }.show(childFragmentManager, null)
        }
    }

    /**
     * Collects ids in a LinkedHashSet, which keeps selection order and drops duplicates;
     * departmentName is taken from the first id, so for choices [d2, d1] it becomes d2's name, and
     * an empty choice gives "".
     */
    internal fun mapDepArray() {
        val arrays = LinkedHashSet<String>()
        choiceDepartments.forEach {
            arrays.add(it.id)
        }
        person.departmentsArray = arrays

        person.departmentName = getDepartmentName(arrays.firstOrNull())
    }

    /**
     * Mirrors mapDepArray for roles: ordered unique ids go to roleArray and roleName comes from
     * the first chosen role, or "" when none is chosen.
     */
    internal fun mapRoleArray() {
        val arrays = LinkedHashSet<String>()
        choiceRoles.forEach {
            arrays.add(it.id)
        }
        person.roleArray = arrays

        person.roleName = getRoleName(arrays.firstOrNull())
    }

    /**
     * A person without an azureId is updated directly; otherwise a new photo is checked by face
     * search with the organization's recognition model and a threshold of "0.7", and without a new
     * photo the update runs directly.
     */
    private fun savePerson() {
        if (person.azureId.isBlank()) {
            updatePerson()
        } else {
            photoPath?.let {
                checkPersonViewModel.recognitionPerson(it, org.recognitionModel, "0.7")
            } ?: updatePerson()
        }
        // Shown in every branch; the hide calls sit in the success, error and mismatch handlers.
        requireView().findViewById<View>(R.id.progressBar).setVisible()

    }

    private fun updatePerson() {
        photoPath?.let {
            person.photo = it
        }
        // Only the name and photo are copied from the form here; times, departments and roles were
        // already written to the person as they were picked.
        person.name = requireView().findViewById<CustomEditText>(R.id.name_input).text!!
        viewModel.updatePerson(person)
        hideKeyboard(requireActivity())
    }

    private fun checkValidate(): Boolean {
        // Requires more than two characters, so "Ann" passes while "Al" shows the error and blocks
        // saving.
        val state = requireView().findViewById<CustomEditText>(R.id.name_input).text!!.length > 2

        if(!state) requireView().findViewById<CustomEditText>(R.id.name_input).setError(getString(R.string.enter_the_name))

        return state
    }

    private fun renderPersonData() {
        requireView().findViewById<CustomEditText>(R.id.name_input).text = person.name
        requireView().findViewById<ImageView>(R.id.avatarIV).setGlide(person.photo)

        // In view-only organizations the schedule, department and role fields are not filled, and
        // the avatar and name are enlarged and moved down instead.
        if(!org.appOnlyView) {
            requireView().findViewById<CustomChoicesItem>(R.id.start_time_choicesItem).setTimeText(person.arrivalTime)
            requireView().findViewById<CustomChoicesItem>(R.id.end_time_choicesItem).setTimeText(person.leaveTime)

            requireView().findViewById<CustomEditText>(R.id.cause_time_input).text = person.lateTime.toString()

            renderDepartments()
            renderRoles()
        } else {
            requireView().findViewById<CircleImageView>(R.id.avatarIV).setSize(450)
            requireView().findViewById<CircleImageView>(R.id.avatarIV).setMargin(0, 128, 0, 0)
            requireView().findViewById<ImageView>(R.id.changePhotoBtn).setSize(120)
            requireView().findViewById<CustomEditText>(R.id.name_input).setMargin(0, 100, 0, 0)
        }
        requireView().findViewById<CustomChoicesItem>(R.id.role_choicesItem).setVisible(!org.appOnlyView)
        requireView().findViewById<CustomChoicesItem>(R.id.depart_choicesItem).setVisible(!org.appOnlyView)
        requireView().findViewById<CustomChoicesItem>(R.id.start_time_choicesItem).setVisible(!org.appOnlyView)
        requireView().findViewById<CustomChoicesItem>(R.id.end_time_choicesItem).setVisible(!org.appOnlyView)
        requireView().findViewById<CustomEditText>(R.id.cause_time_input).setVisible(!org.appOnlyView)
    }

    internal fun  renderRoles() {
        // Builds a comma-separated label in the person's stored role order, skipping ids with no
        // matching role; ids r1 and r2 named Admin and Dev give "Admin, Dev", and an unknown r3
        // adds nothing.
        val empRoles = person.roleArray ?: arrayListOf()
        var roleText = ""
        empRoles.forEachIndexed { index, roleId ->
            val role = roles.find { it.id == roleId }

            if (role != null) {
                roleText = if(roleText.isEmpty()) {
                    role.name
                } else {
                    "$roleText, ${role.name}"
                }
            }

        }

        requireView().findViewById<CustomChoicesItem>(R.id.role_choicesItem).setChoicesText(roleText)
    }

    internal fun renderDepartments() {
        // Same joining as renderRoles, so a person with no departments, or only unknown ids, gets
        // an empty label.
        val empDepartments = person.departmentsArray ?: arrayListOf()
        var depText = ""
        empDepartments.forEachIndexed { index, depRef ->
            val department = departments.find { it.id == depRef }

            if (department != null) {
                depText = if(depText.isEmpty()) {
                    department.name
                } else {
                    "$depText, ${department.name}"
                }
            }

        }

        requireView().findViewById<CustomChoicesItem>(R.id.depart_choicesItem).setChoicesText(depText)
    }

    /**
     * Looks the id up in the lazily loaded roles list and returns "" for a null or unknown id.
     */
    private fun getRoleName(roleId: String?): String {
        if (roleId == null) return ""
        val role = roles.find { it.id == roleId }
        return role?.name ?: ""
    }

    private fun getDepartmentName(depId: String?): String {
        if (depId == null) return ""
        val department = departments.find { it.id == depId }
        return department?.name ?: ""
    }

    private fun checkPermissionCamera() {
        // Asks for read-storage permission with request code 5 and opens the camera dialog once
        // granted; the taken photo's path is stored and shown in the avatar right away but is
        // saved only with the person.
        requireActivity().requestReadExternalPermissionAndDo(5) {
            CameraDialog.newInstance({
                photoPath = it

                requireView().findViewById<ImageView>(R.id.avatarIV).setGlide(photoPath)
            }).show(childFragmentManager, null)

        }

        // Runs right after the request in every case, clearing the flag so the onCreate observer
        // only reacts to the next true value.
        officeViewModel.cameraPermissionLiveData.postValue(false)
    }
}
