package kg.yaros.officetime.ui.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import kg.yaros.officetime.R
import kg.yaros.officetime.listeners.FixListener
import kg.yaros.officetime.models.Fix
import kg.yaros.officetime.models.Role
import kg.yaros.officetime.ui.adapter.FixesAdapter
import kg.yaros.officetime.viewmodel.FixViewModel
import kg.yaros.officetime.viewmodel.OfficeViewModel
import org.koin.android.ext.android.inject

class FixesFragment : Fragment(), FixListener {
    private val officeViewModel: OfficeViewModel by inject()
    private val fixViewModel: FixViewModel by inject()

    /**
     * Read once on first use; roles arriving after that are never seen, and null leaves every
     * personPos unchanged.
     */
    private val roles: ArrayList<Role>? by lazy {
        officeViewModel.rolesLiveData.value
    }

    private lateinit var adapter: FixesAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fixes_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        officeViewModel.fixesLiveData.observe(viewLifecycleOwner, Observer { initRecyclerView(ArrayList(it)) })
    }

    private fun initRecyclerView(fixes: ArrayList<Fix>) {
        // Reverses a copy of the emitted list, so the LiveData's own list keeps its order however
        // often it is delivered.
        fixes.reverse()
        fixes.forEach {
            roles?.find { role -> role.id == it.posId }?.let { role ->
                it.personPos = role.name
            }
        }

        // The adapter is created once per view, since a view rebuilt on return has an empty
        // RecyclerView, and only its data is replaced on later emissions.
        if (requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter == null) {
            adapter = FixesAdapter(this)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        }

        adapter.setData(fixes)
    }

    override fun onSendFixListener(fix: Fix) {
        fixViewModel.sendFix(fix)
    }
}
