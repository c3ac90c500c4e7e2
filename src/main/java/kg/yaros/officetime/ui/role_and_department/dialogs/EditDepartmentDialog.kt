/*
 * Full-screen dialog that renames an existing department and changes which persons belong to it.
 * On view creation it seeds the selected set with persons whose department ids include this
 * department's id and lists them. The user adds persons through a picker and removes them through
 * the adapter callback. Saving validates the name and sends the department update; only when the
 * department view model reports success are person changes pushed, with selected persons gaining
 * the id and deselected ones losing it. An error hides the progress bar and shows the message.
 */
package kg.yaros.officetime.ui.role_and_department.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.helpers.hideKeyboard
import kg.yaros.officetime.models.Department
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.ui.adapter.ChoicePersonAdapter
import kg.yaros.officetime.ui.dialogs.ChoicePersonsDialog
import kg.yaros.officetime.ui.dialogs.FullScreenDialogFragment
import kg.yaros.officetime.viewmodel.DepartmentViewModel
import kg.yaros.officetime.viewmodel.PersonViewModel
import kotlinx.android.synthetic.main.edit_department_dialog.*
import org.koin.android.ext.android.inject

class EditDepartmentDialog : FullScreenDialogFragment() {

    private val personViewModel by inject<PersonViewModel>()
    private val viewModel by inject<DepartmentViewModel>()
    private lateinit var adapter: ChoicePersonAdapter
    private lateinit var department: Department
    var choicePersons = mutableSetOf<Person>()

    /**
     * Both lists are read from the view models' current LiveData values on first access, so they
     * must already be loaded or the non-null assertion throws.
     */
    private val departments: ArrayList<Department> by lazy { viewModel.departmentsLiveData.value!! }
    private val persons: ArrayList<Person> by lazy { personViewModel.personsLiveData.value!! }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.edit_department_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here keeps initChoicePersons and the other setup steps from reading the
        // uninitialized lateinit department.
        if (!::department.isInitialized) return dismiss()
        initChoicePersons()
        initRecyclerView()
        initButtons()
        view.findViewById<TextInputEditText>(R.id.department_input).append(department.name)
        initViewModel()
    }

    private fun initChoicePersons() {
        // A person with a null id collection counts as not belonging.
        persons.filter { it.departmentsArray?.any { id -> id == department.id } ?: false }
            .forEach {
                choicePersons.add(it)
            }
    }


    private fun initViewModel() {
        viewModel.successLiveData.observe(viewLifecycleOwner, Observer {
            onSuccessUpdateDepartment()
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            onErrorLiveData(it)
        })
    }

    private fun onErrorLiveData(message: String) {
        progressBar.setGone()
        toast(message)
    }

    private fun onSuccessUpdateDepartment() {
        addDepartmentId()
        // Merges the two groups for one update call. For example, if A and B belonged and the user
        // kept A and added C, choicePersons is {A, C}, getRemovePersons returns {B}, and {A, C, B}
        // is sent.
        val persons = mutableSetOf<Person>()
        persons.addAll(choicePersons)
        persons.addAll(getRemovePersons())
        personViewModel.updatePersons(persons)
        progressBar.setGone()
        dismiss()
    }

    private fun initButtons() {
        backBtn.onClick {
            dismiss()
        }
        choicePersonBtn.onClick {
            // Passing a copy means the picker's changes to membership reach choicePersons only
            // through onSelectPersonsResult.
            ChoicePersonsDialog.newInstance(choicePersons.toMutableSet(), { onSelectPersonsResult(it) })
                .show(childFragmentManager, null)
        }
        addBtn.onClick {
            if (isValidDepartment()) {
                requireActivity().hideKeyboard()
                saveDepartment()
            }
        }
    }

    internal fun onSelectPersonsResult(results: MutableSet<Person>) {
        choicePersons = results
        // Ids are attached to the picked persons at selection time; onSuccessUpdateDepartment
        // calls this again so seeded persons are covered as well.
        addDepartmentId()
        adapter.setData(choicePersons)
        personsLabel.setVisible(choicePersons.isNotEmpty())
    }

    private fun addDepartmentId() {
        choicePersons.forEach {
            // The person's department name is overwritten with this department's name, whatever
            // other departments they belong to.
            it.departmentName = department.name
            // A null id collection is replaced by a new set holding only this department's id.
            it.departmentsArray?.let { s -> it.departmentsArray = s + department.id } ?: run {
                it.departmentsArray = mutableSetOf(department.id)
            }
        }
    }

    private fun isValidDepartment(): Boolean {
        val input = department_input.getText()

        return if (input.isNullOrBlank()) {
            department_input_layout.error = getString(R.string.name_department_org)
            false
        } else if (departments.find {
                // Excluding the edited department itself lets the name stay unchanged without
                // being reported as a duplicate.
                it.name == input.toString() && it != department
            } != null) {
            department_input_layout.error = getString(R.string.department_title_already_exist)
            false
        } else true
    }

    private fun saveDepartment() {
        viewModel.updateDepartment(getDepartment())
        progressBar.setVisible()
    }

    private fun getDepartment(): Department {
        // Mutates the held department object before the update call, so the new name stays on it
        // even if the update fails.
        department.name = department_input.getText().toString()
        return department
    }

    private fun initRecyclerView() {
        adapter = ChoicePersonAdapter() { onDeletePerson(it) }
        recyclerView.adapter = adapter
        adapter.setData(choicePersons)
        personsLabel.setVisible(choicePersons.isNotEmpty())
    }

    private fun onDeletePerson(person: Person) {
        // Only the local selection changes; the person's stored ids are cleared later by
        // getRemovePersons, once the update succeeds.
        choicePersons.remove(person)
        adapter.setData(choicePersons)
    }

    // Persons no longer selected that still reference this department lose that reference.
    private fun getRemovePersons(): Collection<Person> {
        val removedPersons = mutableSetOf<Person>()
        persons.forEach { person ->
            choicePersons.find { person == it } ?: run {
                // The comparison with true treats a null id collection as not containing the
                // department.
                if (person.departmentsArray?.any { it == department.id } == true) {
                    person.departmentsArray = person.departmentsArray?.minus(department.id)
                    removedPersons.add(person)
                }
            }
        }
        return removedPersons
    }

    companion object {
        @JvmStatic
        fun newInstance(_department: Department) =
            EditDepartmentDialog().apply {
                // department is lateinit and is set only here; a dialog the system recreates
                // without it closes itself.
                department = _department
            }
    }
}
