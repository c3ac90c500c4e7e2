/*
 * Shows the organization's current license through data binding to the shared OfficeViewModel,
 * with a button that opens the payment activity and a link to the full list of tariff plans.
 * onCreateView builds the binding and returns its root. onViewCreated then wires both click
 * handlers, because they look views up through requireView and the view must exist first.
 */
package kg.yaros.officetime.ui.lisense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import kg.yaros.officetime.R
import kg.yaros.officetime.databinding.FragmentLicenseBinding
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.ui.pay.PayActivity
import kg.yaros.officetime.viewmodel.OfficeViewModel
import org.koin.android.ext.android.inject

class LicenseFragment : Fragment() {

    private val officeViewModel: OfficeViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DataBindingUtil.inflate<FragmentLicenseBinding>(inflater,
            R.layout.fragment_license, container, false).apply {
            // Without a lifecycle owner, LiveData used in the layout's binding expressions would
            // not push later updates to the views.
            lifecycleOwner = this@LicenseFragment
            viewModel = officeViewModel
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtons()
    }

    /**
     * Relies on requireView(), so it is valid only after onCreateView has returned the root;
     * calling it from onViewCreated meets that order.
     */
    private fun initButtons() {
        requireView().findViewById<ConstraintLayout>(R.id.payBtn).onClick {
            PayActivity.start(requireContext())
        }
        requireView().findViewById<TextView>(R.id.all_tariff).onClick {
            navigateToLicensesFragment()
        }
    }

    private fun navigateToLicensesFragment() {
        val dir = LicenseFragmentDirections.actionLicensesFragmentToLicensesFragment2()
        // The nav_license destination id is passed together with the generated action.
        findNavController().safeNavigate(dir, R.id.nav_license)
    }
}
