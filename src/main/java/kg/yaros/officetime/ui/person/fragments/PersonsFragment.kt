/*
 * Shows the organization's persons in a list and lets the user search, add, edit and delete them.
 * Each list from officeViewModel.personsLiveData goes through initPersonsRecyclerViewAdapter,
 * which stores it in persons and hands it to the adapter. The search watcher builds filtered
 * copies from that stored list and never changes it. Adapter clicks reach onPersonClick, which
 * either opens editing directly or opens PersonOptionsDialog, whose callbacks come back as
 * editPerson and deletePerson. A delete shows the progress bar, and the view model's success or
 * error message hides it again after a toast.
 */
package kg.yaros.officetime.ui.person.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.helpers.hideKeyboard
import kg.yaros.officetime.helpers.showKeyboard
import kg.yaros.officetime.listeners.OnPersonClickListener
import kg.yaros.officetime.listeners.PersonOptionsListener
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.ui.adapter.PersonsRecyclerViewAdapter
import kg.yaros.officetime.ui.person.AddPersonActivity
import kg.yaros.officetime.ui.person.PersonOptionsDialog
import kg.yaros.officetime.viewmodel.OfficeViewModel
import kg.yaros.officetime.viewmodel.PersonViewModel
import org.koin.android.ext.android.inject

class PersonsFragment : Fragment(), PersonOptionsListener, OnPersonClickListener {

    /**
     * Created lazily with this fragment as its listener, so the same adapter instance is reused
     * whenever the view is recreated within the fragment's life.
     */
    private val personsAdapter by lazy {
        PersonsRecyclerViewAdapter(this)
    }

    private val personViewModel: PersonViewModel by inject()
    private val officeViewModel: OfficeViewModel by inject()

    /**
     * Holds the last full list received, which search filters read from and which clearing the
     * search restores.
     */
    private var persons = arrayListOf<Person>()

    /**
     * Read once, on first use, from whatever orgLiveData holds at that moment; later organization
     * updates are not seen, and a missing organization counts as false.
     */
    private val orgAppOnlyView by lazy {
        officeViewModel.orgLiveData.value?.appOnlyView ?: false
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_persons, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewModel()
        initButtons()
    }

    private fun initButtons() {
        requireView().findViewById<ImageView>(R.id.backBtn).onClick {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<ImageView>(R.id.searchBtn).onClick {
            showSearchContainer(true)
            requireView().findViewById<EditText>(R.id.editTextSearch).also {
                showKeyboard(it)
            }
        }

        requireView().findViewById<ImageView>(R.id.clearBtn).onClick {
            // The clear button works in two steps: with text present it empties the query and
            // restores the full list, and a second press on the now blank field closes the search
            // bar and hides the keyboard.
            if (requireView().findViewById<EditText>(R.id.editTextSearch).text.isNullOrBlank()) {
                showSearchContainer(false)
                hideKeyboard(requireView().findViewById<EditText>(R.id.editTextSearch))
            } else {
                requireView().findViewById<EditText>(R.id.editTextSearch).text?.clear()
                // Clearing the text also fires afterTextChanged with an empty query, which every
                // name contains, so the adapter receives the full list a second time.
                personsAdapter.setData(persons)
            }
        }

        requireView().findViewById<EditText>(R.id.editTextSearch).addTextChangedListener(object :
                TextWatcher {
            // Each change builds a new list of persons whose name or roleName contains the query,
            // ignoring case. For example, the query "dev" keeps a person whose role is
            // "Developer".
            override fun afterTextChanged(s: Editable?) {
                val list = arrayListOf<Person>()
                persons.forEach {
                    if (it.name.contains(s.toString(), true) || it.roleName.contains(
                                    s.toString(),
                                    true
                            )
                    ) {
                        list += it
                    }
                }
                personsAdapter.setData(list)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // In organizations with appOnlyView set, the add button is hidden, so no new persons can
        // be created from here.
        requireView().findViewById<FloatingActionButton>(R.id.floatAddBtn).setVisible(!orgAppOnlyView)
        requireView().findViewById<FloatingActionButton>(R.id.floatAddBtn).onClick {
            // go to create person screen
            AddPersonActivity.start(requireContext())
        }
    }

    private fun showSearchContainer(isShow: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.titleContainer).setVisible(!isShow)
        requireView().findViewById<LinearLayout>(R.id.searchContainer).setVisible(isShow)
    }

    private fun initViewModel() {
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are registered again on each onViewCreated.
        officeViewModel.personsLiveData.observe(
                viewLifecycleOwner,
                {
                    initPersonsRecyclerViewAdapter(it)
                })

        personViewModel.errorLiveData.observe(
                viewLifecycleOwner,
                {
                    onRequestError(it)
                })

        // Any success message is handled as the end of a delete request.
        personViewModel.successLiveData.observe(
                viewLifecycleOwner,
                {
                    onDeletePerson(it)
                })
    }


    private fun onDeletePerson(message: String) {
        toast(message)

        requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
    }

    private fun onRequestError(message: String) {
        toast(message)

        requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
    }

    private fun initPersonsRecyclerViewAdapter(list: ArrayList<Person>) {
        // The received list is kept by reference, not copied.
        persons = list

        // An empty list shows the create prompt and empties the adapter, so no removed person stays
        // on screen.
        if (persons.isEmpty()) {
            // show dialog create persons
            showDialogCreatePerson()
            personsAdapter.setData(persons)
        } else {
            // The adapter is attached to the RecyclerView only here, when the list has entries; in
            // the empty branch, setData updates an adapter that may not yet be attached.
            view?.findViewById<RecyclerView>(R.id.personsRecyclerView)?.adapter = personsAdapter
            personsAdapter.setData(persons)
        }

        // search is offered only for lists longer than 9 persons
        requireView().findViewById<ImageView>(R.id.searchBtn).setVisible(persons.size > 9)
    }

    /**
     * Asks for confirmation first. Only the positive button sends the delete request and shows the
     * progress bar, which stays visible until the success or error observer hides it.
     */
    override fun deletePerson(_person: Person) {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.delete_employee))
            .setMessage(_person.name)
            .setPositiveButton(getString(R.string.delete)) { di, _ ->
                personViewModel.deletePerson(_person)
                requireView().findViewById<LinearLayout>(R.id.progressBar).setVisible()
                di.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel)) { di, _ ->
                di.dismiss()
            }
            .show()
    }

    override fun editPerson(_person: Person) {
        // go to edit screen
        PersonsFragmentDirections.actionNavPersonsToPersonFragment(_person).also {
            findNavController().navigate(it)
        }
    }

    /**
     * With appOnlyView set, a click goes straight to editing and skips the options dialog that
     * leads to deletePerson.
     */
    override fun onPersonClick(person: Person) {
        if (orgAppOnlyView) {
            // open edit fragment
            editPerson(person)
        } else {
            // open option dialog
            PersonOptionsDialog.newInstance(
                    person,
                    this
            ).show(childFragmentManager, null)
        }
    }

    /**
     * The prompt opens each time an empty list arrives, and its only button opens the create
     * screen.
     */
    private fun showDialogCreatePerson() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.add_employees_q))
            .setMessage(getString(R.string.org_empty_employees))
            .setPositiveButton("OK") { di, _ ->
                AddPersonActivity.start(requireContext())
                di.dismiss()
            }.show()
    }

    /**
     * The action bar is hidden on every resume and shown again only in onStop, so it stays hidden
     * while the fragment is paused but still visible.
     */
    override fun onResume() {
        super.onResume()

        (activity as AppCompatActivity?)?.supportActionBar?.hide()
    }

    override fun onStop() {
        super.onStop()

        (activity as AppCompatActivity?)?.supportActionBar?.show()
    }
}
