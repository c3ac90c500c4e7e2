/*
 * Lists the tariff plans for the organization held in the shared OfficeViewModel, flags the one
 * matching its current plan, and lets the user switch plans through a confirmation dialog.
 * onViewCreated builds the adapter first, then subscribes to LicenseViewModel's LiveData and
 * requests the plans, so a result always finds an adapter ready. Choosing a plan in the dialog
 * shows the progress bar and calls setActiveTariffPlan. The success and change-error observers
 * hide the bar, show a toast and go back, while a plain response error only hides the bar and
 * shows its message.
 */
package kg.yaros.officetime.ui.lisense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.models.License
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.ui.adapter.LicensesAdapter
import kg.yaros.officetime.ui.dialogs.LicenseDialog
import kg.yaros.officetime.viewmodel.LicenseViewModel
import kg.yaros.officetime.viewmodel.OfficeViewModel
import org.koin.android.ext.android.inject

class LicensesFragment : Fragment() {

    private lateinit var adapter: LicensesAdapter
    private val licenseViewModel: LicenseViewModel by inject()
    private val officeViewModel: OfficeViewModel by inject()
    /**
     * Read once on first access and then cached, so later organization changes are not seen here;
     * the !! throws if orgLiveData holds no value at that moment.
     */
    private val org: Organization by lazy { officeViewModel.orgLiveData.value!! }
    /**
     * Cached from that same organization snapshot, so the active-plan mark reflects the plan at
     * first access.
     */
    private val activeLicense: License? by lazy { org.plan }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_licenses, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initViewModels, because checkActiveLicense calls adapter.setData and
        // adapter is lateinit.
        initRecyclerView()
        initViewModels()
    }

    private fun initViewModels() {
        licenseViewModel.tariffPlansLiveData.observe(viewLifecycleOwner, Observer { list ->
            checkActiveLicense(list)
        })
        licenseViewModel.errorChangeLiveData.observe(viewLifecycleOwner, Observer { onChangeError(it) })
        licenseViewModel.successChangePlanLiveData.observe(viewLifecycleOwner, Observer { onSuccessSelectTariff(it) })

        licenseViewModel.errorLiveData.observe(viewLifecycleOwner, Observer { onResponseError(it) })

        licenseViewModel.getAllTariffPlans(org.orgId)
    }

    /**
     * Example: if the current plan's planId is 3, only licenses with planId 3 get isActive true.
     * If activeLicense is null, each planId is compared with null, so no license with a non-null
     * planId is marked.
     */
    private fun checkActiveLicense(list: ArrayList<License>) {
        list.forEach { license ->
            license.isActive = activeLicense?.planId == license.planId
        }
        adapter.setData(list)
    }

    private fun onChangeError(message: String?) {
        requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
        toast(getString(R.string.failed_to_update_plan))
        // A failed plan change leaves the list screen, just as a successful one does.
        requireActivity().onBackPressed()
    }

    /**
     * Unlike a failed plan change, this stays on the screen and shows the server's message.
     */
    private fun onResponseError(message: String) {
        requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
        toast(message)
    }

    private fun onSuccessSelectTariff(message: String?) {
        requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
        toast(getString(R.string.succes_update_plan))
        requireActivity().onBackPressed()
    }

    private fun initRecyclerView() {
        // The adapter passes the tapped license and its drawable to the dialog, and the dialog's
        // callback argument is what setActiveTariffPlan receives.
        adapter = LicensesAdapter { license, drawable ->
            LicenseDialog.newInstance(license, drawable) {
                licenseViewModel.setActiveTariffPlan(it, org.orgId)
                // The bar stays visible until the success or error observer hides it.
                requireView().findViewById<LinearLayout>(R.id.progressBar).setVisible()
            }.show(childFragmentManager, null)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }
}
