/*
 * Full-screen dialog that lets the user pick a subset of office persons and returns the checked
 * ones through a callback. newInstance fills the persons set from Office.persons and sets each
 * person's checked flag. onViewCreated then binds that set to the adapter in CHECKED_ITEM mode.
 * Each tap arrives at onPersonClick, which flips the flag on the shared Person object and pushes
 * the whole set to the adapter again. The choice button gathers the flagged persons, passes them
 * to the callback and dismisses.
 */
package kg.yaros.officetime.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.listeners.OnPersonClickListener
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.ui.adapter.CHECKED_ITEM
import kg.yaros.officetime.ui.adapter.PersonsRecyclerViewAdapter

class ChoicePersonsDialog : FullScreenDialogFragment(), OnPersonClickListener {

    companion object {
        // Lists every office person, marking those already present in _choicePersons as checked
        @JvmStatic
        fun newInstance(_choicePersons: MutableSet<Person?>, _onChoiceResult: (connectPersons: MutableSet<Person>) -> (Unit)) = ChoicePersonsDialog().apply {
            this.onChoiceResult = _onChoiceResult
            Office.persons.forEach { person ->
                val choicePerson = _choicePersons.find { it == person }
                person.checked = (choicePerson != null)
                persons.add(person)
            }
        }
    }

    /**
     * Filled only in newInstance and held in memory, not in fragment arguments, so the same Person
     * objects as in Office.persons are toggled here.
     */
    private var persons: MutableSet<Person> = mutableSetOf()
    private lateinit var adapter: PersonsRecyclerViewAdapter
    private lateinit var onChoiceResult: (connectPersons: MutableSet<Person>) -> Unit

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_choice_persons_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initButtons()
    }

    private fun initRecyclerView() {
        adapter = PersonsRecyclerViewAdapter(this)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        adapter.setData(persons, CHECKED_ITEM)
    }

    private fun initButtons() {
        requireView().findViewById<LinearLayout>(R.id.choiceBtn).onClick {
            // A new set is built, so the caller gets only the persons flagged at the moment of the
            // tap and can change that set without touching this one.
            val checkedPersons = persons.filter { it.checked }.toMutableSet()
            onChoiceResult(checkedPersons)
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.backBtn).onClick {
            dismiss()
        }
    }

    override fun onPersonClick(person: Person) {
        // A person not found by equality in the set is ignored, so no flag changes and the list is
        // not redrawn.
        val findPerson = persons.find { it == person }
        findPerson?.let {
            it.checked = !it.checked
            // The whole set is resent so that the adapter redraws the changed check mark.
            adapter.setData(persons, CHECKED_ITEM)
        }
    }
}
