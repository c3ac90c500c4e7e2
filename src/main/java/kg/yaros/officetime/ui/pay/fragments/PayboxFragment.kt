/*
 * Shows the Paybox payment step, where the next button moves on to the card web view and the back
 * arrow defers to the activity. Listeners are attached after inflation, and safeNavigate receives
 * R.id.payboxFragment as this screen's id, following the same pattern as the payment menu.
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

class PayboxFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_paybox, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() returns the same view that arrives as the parameter, because onCreateView
        // has already returned it.
        requireView().findViewById<LinearLayout>(R.id.nextBtn).onClick {
            findNavController().safeNavigate(
                PayboxFragmentDirections.actionPayboxFragmentToVisaWebViewFragment(),
                R.id.payboxFragment
            )
        }
        requireView().findViewById<ImageView>(R.id.backBtn).onClick {
            requireActivity().onBackPressed()
        }
    }
}
