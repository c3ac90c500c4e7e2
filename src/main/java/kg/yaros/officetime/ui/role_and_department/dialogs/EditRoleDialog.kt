/*
 * A full-screen dialog that edits an existing role's name and the set of persons assigned to it.
 * When the view is created, it fills choicePersons from the persons already holding the role id,
 * shows them in a list, wires the buttons, prefills the name and observes the role view model.
 * Saving checks the name against the loaded roles, sends the changed role to updateRole and shows
 * a progress bar. Only when successLiveData fires are the chosen and the dropped persons passed to
 * updatePersons and the dialog dismissed.
 */
package kg.yaros.officetime.ui.role_and_department.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.helpers.hideKeyboard
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.models.Role
import kg.yaros.officetime.ui.adapter.ChoicePersonAdapter
import kg.yaros.officetime.ui.dialogs.ChoicePersonsDialog
import kg.yaros.officetime.ui.dialogs.FullScreenDialogFragment
import kg.yaros.officetime.viewmodel.PersonViewModel
import kg.yaros.officetime.viewmodel.RoleViewModel
import org.koin.android.ext.android.inject

class EditRoleDialog : FullScreenDialogFragment() {
    private val personViewModel: PersonViewModel by inject()
    private val viewModel: RoleViewModel by viewModels()
    private lateinit var role: Role
    /**
     * Takes the current LiveData value on first access. It throws if no roles have been loaded yet.
     */
    private val roles: ArrayList<Role> by lazy {
        viewModel.rolesLiveData.value!!
    }
    /**
     * Like roles, this reads the current value once on first access and throws if no persons have
     * been loaded.
     */
    private val persons: ArrayList<Person> by lazy {
        personViewModel.personsLiveData.value!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.edit_role_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initRecyclerView, which hands choicePersons to the adapter and sets the
        // label's visibility from it.
        initChoicePersons()
        initRecyclerView()
        initButtons()
        requireView().findViewById<TextInputEditText>(R.id.role_input).append(role.name)
        initViewModel()
    }

    private fun initChoicePersons() {
        // A null roleArray gives null, and null == true is false, so such persons are skipped.
        // With role id 3, a person holding {1, 3} is chosen, while {2} or null is not.
        persons.filter { it.roleArray?.any { r -> r == role.id } == true }
            .forEach { choicePersons.add(it) }
    }

    private fun initViewModel() {
        viewModel.successLiveData.observe(viewLifecycleOwner) {
            onSuccessUpdateRole()
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            onErrorLiveData(it)
        }
    }

    private fun onErrorLiveData(message: String) {
        requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
        toast(message)
    }

    private fun onSuccessUpdateRole() {
        // The two collections never overlap, because getRemovePersons excludes every chosen
        // person; the set still deduplicates by Person equality.
        val updatePersons = mutableSetOf<Person>()
        updatePersons.addAll(choicePersons)
        updatePersons.addAll(getRemovePersons())
        personViewModel.updatePersons(updatePersons)
        dismiss()
        requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
    }

    // Persons no longer chosen but still holding this role get the role removed
    private fun getRemovePersons(): Collection<Person> {
        val updatePersons = mutableSetOf<Person>()
        persons.filter { p ->
            choicePersons.none { it == p }
        }.filter { p ->
            p.roleArray?.any { r -> r == role.id } == true
        }.forEach {
            // This changes the same Person objects held in the persons list. The filter above
            // guarantees role.id is present, so the new set is one element smaller.
            it.roleArray = it.roleArray?.minus(role.id)
            updatePersons.add(it)
        }
        return updatePersons
    }

    private fun initButtons() {
        requireView().findViewById<ImageView>(R.id.backBtn).onClick { dismiss() }
        requireView().findViewById<TextView>(R.id.choicePersonBtn).onClick {
            // The child dialog gets a copy of the set, so choicePersons changes only when its
            // callback calls onSelectPersonResult.
            ChoicePersonsDialog.newInstance(choicePersons.toMutableSet()) { onSelectPersonResult(it) }.show(
                childFragmentManager,
                null
            )
        }
        requireView().findViewById<LinearLayout>(R.id.addBtn).onClick {
            if (isValidRole()) {
                hideKeyboard(requireActivity())
                saveRole()
            }
        }
    }

    private var choicePersons = mutableSetOf<Person>()
    private fun onSelectPersonResult(results: MutableSet<Person>) {
        // Replaces the set outright instead of merging, so persons left unselected drop out here
        // and are later stripped of the role by getRemovePersons.
        choicePersons = results
        addRoleId()
        adapter.setData(choicePersons)
        requireView().findViewById<TextView>(R.id.personsLabel).setVisible(choicePersons.isNotEmpty())
    }

    private fun addRoleId() {
        choicePersons.forEach {
            it.roleName = role.name
            // A non-null roleArray is replaced by a new set with role.id added, which changes
            // nothing if it is already there. A null roleArray gets a one-element set.
            it.roleArray?.apply {
                it.roleArray = plus(role.id)
            } ?: kotlin.run {
                it.roleArray = mutableSetOf(role.id)
            }
        }
    }

    private fun isValidRole(): Boolean {
        val roleName = requireView().findViewById<TextInputEditText>(R.id.role_input).text
        if (roleName.isNullOrBlank()) {
            requireView().findViewById<TextInputLayout>(R.id.role_input_layout)
                .error = getString(R.string.input_role_name)
            return false
        }
        // Excluding role itself lets an unchanged name pass, for example re-saving "Admin".
        // Another role already named "Admin" fails.
        val isExist = roles.firstOrNull {
            it.name == roleName.toString() && it != role
        }
        if (isExist != null) {
            requireView().findViewById<TextInputLayout>(R.id.role_input_layout)
                .error = getString(R.string.role_title_already_exist)
            return false
        }
        return true
    }

    private fun saveRole() {
        viewModel.updateRole(getRole())
        requireView().findViewById<LinearLayout>(R.id.progressBar).setVisible()
    }

    private fun getRole(): Role {
        // This writes the input into the same Role object given to newInstance, before updateRole
        // has reported success.
        role.name = requireView().findViewById<TextInputEditText>(R.id.role_input).text.toString()
        return role
    }

    private lateinit var adapter: ChoicePersonAdapter
    private fun initRecyclerView() {
        // Removing a person here only takes them out of choicePersons; their roleArray keeps the
        // id until getRemovePersons clears it on success.
        adapter = ChoicePersonAdapter { onDeletePersonList(it) }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setData(choicePersons)
        requireView().findViewById<TextView>(R.id.personsLabel).setVisible(choicePersons.isNotEmpty())
    }

    private fun onDeletePersonList(person: Person) {
        choicePersons.remove(person)
        adapter.setData(choicePersons)
    }

    companion object {
        @JvmStatic
        fun newInstance(_role: Role): EditRoleDialog {
            // Sets role directly on the new instance; every method that reads the lateinit role
            // needs this to have happened first.
            return EditRoleDialog().apply { this.role = _role }
        }
    }
}
