/*
 * Shows one filtered list of persons from OfficeViewModel. The page kind reaches it as a string in
 * the arguments bundle set by newInstance. Every change of personsLiveData rebuilds the whole list
 * in the adapter.
 */
package kg.yaros.officetime.ui.fix_journal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kg.yaros.officetime.R
import kg.yaros.officetime.listeners.OnPersonClickListener
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.models.enums.FixType
import kg.yaros.officetime.ui.adapter.JOURNAL_ITEM
import kg.yaros.officetime.ui.adapter.PersonsRecyclerViewAdapter
import kg.yaros.officetime.viewmodel.OfficeViewModel
import org.koin.android.ext.android.inject

/**
 * One journal page: the persons whose last fix is an arrival (type arrive), or all the others.
 */
class JournalPageFragment : Fragment(), OnPersonClickListener {
    private val viewModel: OfficeViewModel by inject()

    companion object {
        @JvmStatic
        fun newInstance(type: String) = JournalPageFragment().apply { arguments = bundleOf("type" to type) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fixes_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // True only when the argument equals FixType.arrive.value. Any other value, or a missing
        // one, gives the page of everyone else.
        val isArrive = requireArguments().getString("type") == FixType.arrive.value
        val adapter = PersonsRecyclerViewAdapter(this)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Observed with viewLifecycleOwner, so the observer ends with the view. A person is kept
        // when whether its fixType is arrive matches isArrive: on the arrive page, a person with
        // any other fixType is left out.
        viewModel.personsLiveData.observe(viewLifecycleOwner) { persons ->
            adapter.setData(persons.filter { (it.fixType == FixType.arrive.value) == isArrive }, JOURNAL_ITEM)
        }
    }

    override fun onPersonClick(person: Person) {}
}
