/*
 * Lets the user pick departments and roles for the person named in the navigation arguments, then
 * passes the chosen ids on to the photo screen. Both lists come from the activity-scoped
 * OfficeViewModel. Each dialog replaces the current selection, saves the first chosen id as the
 * default for next time, and redraws the summary text and the next button label. Moving on always
 * goes through the permission helper, started either by the button or by cameraPermissionLiveData
 * turning true. After navigating, that flag is posted back to false.
 */
package kg.yaros.officetime.ui.person.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kg.yaros.officetime.R
import kg.yaros.officetime.conf.MyVar
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.helpers.requestReadExternalPermissionAndDo
import kg.yaros.officetime.models.Department
import kg.yaros.officetime.models.Role
import kg.yaros.officetime.ui.custom.CustomButton
import kg.yaros.officetime.ui.custom.CustomChoicesItem
import kg.yaros.officetime.ui.role_and_department.dialogs.ChoiceDepartmentsDialog
import kg.yaros.officetime.ui.role_and_department.dialogs.ChoiceRolesDialog
import kg.yaros.officetime.viewmodel.OfficeViewModel

class RolePersonFragment : Fragment() {
    private val args: RolePersonFragmentArgs by navArgs()
    private val officeViewModel: OfficeViewModel by activityViewModels()
    /**
     * Read lazily on first use, so later changes to the LiveData are not seen by this fragment. A
     * null value gives an empty list, and then no default is preselected.
     */
    private val departments: ArrayList<Department> by lazy {
        officeViewModel.departmentsLiveData.value ?: arrayListOf()
    }
    private val roles: ArrayList<Role> by lazy { officeViewModel.rolesLiveData.value ?: arrayListOf() }
    private var choiceDepartments = arrayListOf<Department>()
    private var choiceRoles = arrayListOf<Role>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to the fragment's own lifecycle from onCreate. A true value reruns
        // the permission step, which posts false once it has navigated.
        officeViewModel.cameraPermissionLiveData.observe(this, {
            if (it) checkPermissionCamera()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_role_person, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtons()
        initDefaultValues()
    }

    // Preselects the saved default role and department, falling back to the first entry.
    private fun initDefaultValues() {
        // If the saved id matches no role, the first role is used. If the list is empty, nothing
        // is selected or rendered and only the button label is updated.
        val role = roles.firstOrNull { it.id == MyVar.default_role.get() } ?: roles.firstOrNull()
        if (role != null) {
            choiceRoles = arrayListOf(role)
            renderRole()
        }
        val department = departments.firstOrNull { it.id == MyVar.default_department.get() } ?: departments.firstOrNull()
        if (department != null) {
            choiceDepartments = arrayListOf(department)
            renderDepartment()
        }
        checkStatusNextBtn()
    }

    private fun initButtons() {
        requireView().findViewById<CustomButton>(R.id.nextBtn).onClick {
            checkPermissionCamera()
        }
        requireView().findViewById<CustomChoicesItem>(R.id.department_choices_item).onClick {
            ChoiceDepartmentsDialog.newInstance(departments) {
                // Only the first chosen id becomes the new default. An empty result keeps the old
                // default but still clears the selection shown here.
                if (it.size > 0) MyVar.default_department.set(it[0].id)
                choiceDepartments = it
                renderDepartment()
                checkStatusNextBtn()
            }.show(childFragmentManager, null)
        }
        requireView().findViewById<CustomChoicesItem>(R.id.role_choices_item).onClick {
            ChoiceRolesDialog.newInstance(roles) {
                // Same flow as the department dialog, using the role default and the role item.
                if (it.size > 0) MyVar.default_role.set(it[0].id)
                choiceRoles = it
                renderRole()
                checkStatusNextBtn()
            }.show(childFragmentManager, null)
        }
        requireView().findViewById<ImageView>(R.id.backBtn).onClick {
            requireActivity().onBackPressed()
        }
    }

    private fun checkStatusNextBtn() {
        // The label reads skip only when both selections are empty; choosing either a role or a
        // department switches it to next.
        if (choiceRoles.isEmpty() && choiceDepartments.isEmpty()) {
            requireView().findViewById<CustomButton>(R.id.nextBtn).setName(getString(R.string.skip))
        } else {
            requireView().findViewById<CustomButton>(R.id.nextBtn).setName(getString(R.string.next))
        }
    }

    private fun checkPermissionCamera() {
        // Navigation and the flag reset run only inside the helper's callback, after the helper
        // has handled the permission request.
        requireActivity().requestReadExternalPermissionAndDo(5) {
            navigateToCameraFragment()
            officeViewModel.cameraPermissionLiveData.postValue(false)
        }
    }

    private fun navigateToCameraFragment() {
        // An empty selection is passed as null, not as an empty array. For example, departments
        // with ids 3 and 8 become an array holding 3 and 8.
        val departments = choiceDepartments.isEmpty().let { if (it) null else choiceDepartments.map { it.id }.toTypedArray() }
        val roles = choiceRoles.isEmpty().let { if (it) null else choiceRoles.map { it.id }.toTypedArray() }
        val action = RolePersonFragmentDirections.actionRoleEmployeesFragmentToPhotoEmployeesFragment(args.name, departments, roles)
        findNavController().safeNavigate(action, R.id.roleEmployeesFragment)
    }

    private fun renderDepartment() {
        // An empty selection clears the shown text.
        if (choiceDepartments.isNotEmpty()) {
            // Names are joined with a comma and a space. For example, A, B and C give "A, B, C",
            // while a single choice shows its name alone.
            var res = choiceDepartments[0].name
            if (choiceDepartments.size > 1) {
                for (index in 1 until choiceDepartments.size) {
                    res += ", ${choiceDepartments[index].name}"
                }
            }
            requireView().findViewById<CustomChoicesItem>(R.id.department_choices_item).setChoicesText(res)
        } else requireView().findViewById<CustomChoicesItem>(R.id.department_choices_item).setChoicesText(null)
    }

    private fun renderRole() {
        // Mirrors renderDepartment for the role item; an empty selection clears its text.
        if (choiceRoles.isNotEmpty()) {
            var res = choiceRoles[0].name
            if (choiceRoles.size > 1) {
                for (i in 1 until choiceRoles.size) {
                    res += ", ${choiceRoles[i].name}"
                }
            }
            requireView().findViewById<CustomChoicesItem>(R.id.role_choices_item).setChoicesText(res)
        } else requireView().findViewById<CustomChoicesItem>(R.id.role_choices_item).setChoicesText(null)
    }
}
