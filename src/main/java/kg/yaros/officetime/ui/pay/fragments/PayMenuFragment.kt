/*
 * Shows a menu of payment methods and sends each tapped entry to its own screen through generated
 * navigation directions. onCreateView inflates the layout, and onViewCreated then wires every
 * button, so all view lookups run only after the view exists. Each handler passes one action to
 * safeNavigate together with this menu's destination id. The back arrow goes through the activity,
 * not the nav controller.
 */
package kg.yaros.officetime.ui.pay.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate

class PayMenuFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself,
        // and attaching it here as well would fail.
        return inflater.inflate(R.layout.fragment_pay_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wiring happens here rather than in onCreateView, so requireView() in initButtons returns
        // the inflated layout instead of throwing.
        initButtons()
    }

    private fun initButtons() {
        // Sending back through the activity makes this arrow behave like the system back key.
        requireView().findViewById<ImageView>(R.id.backBtn).onClick {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<LinearLayout>(R.id.payElcardMobileBtn).onClick {
            navigateToElcardMobilePage()
        }

        requireView().findViewById<LinearLayout>(R.id.payBalanceAppBtn).onClick {
            navigateToBalancePage()
        }

        requireView().findViewById<LinearLayout>(R.id.payOMoneyAppBtn).onClick {
            navigateToOMoneyPage()
        }

        // The visa entry opens the Paybox screen, whose next button then continues to the card web
        // view.
        requireView().findViewById<LinearLayout>(R.id.payVisaBtn).onClick {
            navigateToPayboxPage()
        }
        requireView().findViewById<LinearLayout>(R.id.elsomBtn).onClick {
            navigateToElsomPage()
        }
        // terminalPayBtn and terminalQPayBtn lead to two separate destinations, the Pay24 and
        // QuickPay screens.
        requireView().findViewById<LinearLayout>(R.id.terminalPayBtn).onClick {
            navigateToAsisNurPage()
        }
        requireView().findViewById<LinearLayout>(R.id.terminalQPayBtn).onClick {
            navigateToQPayPage()
        }
    }

    /**
     * Every navigate helper below follows the same pattern: a generated direction with no
     * arguments, plus R.id.payMenuFragment to identify this menu to safeNavigate.
     */
    private fun navigateToElcardMobilePage() {
        findNavController().safeNavigate(
            PayMenuFragmentDirections.actionPayMenuFragmentToElcardFragment(),
            R.id.payMenuFragment
        )
    }

    private fun navigateToElsomPage() {
        findNavController().safeNavigate(
            PayMenuFragmentDirections.actionPayMenuFragmentToElsomFragment(),
            R.id.payMenuFragment
        )
    }

    private fun navigateToBalancePage() {
        findNavController().safeNavigate(
            PayMenuFragmentDirections.actionPayMenuFragmentToBalanceFragment(),
            R.id.payMenuFragment
        )
    }

    private fun navigateToOMoneyPage() {
        findNavController().safeNavigate(
            PayMenuFragmentDirections.actionPayMenuFragmentToOMoneyFragment(),
            R.id.payMenuFragment
        )
    }

    private fun navigateToAsisNurPage() {
        findNavController().safeNavigate(
            PayMenuFragmentDirections.actionPayMenuFragmentToPay24Fragment(),
            R.id.payMenuFragment
        )
    }

    private fun navigateToQPayPage() {
        findNavController().safeNavigate(
            PayMenuFragmentDirections.actionPayMenuFragmentToQuickPayFragment(),
            R.id.payMenuFragment
        )
    }

    private fun navigateToPayboxPage() {
        findNavController().safeNavigate(
            PayMenuFragmentDirections.actionPayMenuFragmentToPayboxFragment(),
            R.id.payMenuFragment
        )
    }

}
