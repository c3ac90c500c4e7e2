/*
 * Lets the user pick or type a top-up amount, checks it and passes it on to the payment menu.
 * Preset buttons fill the input field. The next button validates the text, builds a PayBody from
 * the amount and the organization held by the shared view model, stores it on the host activity's
 * intent and only then navigates on. The back button closes the activity.
 */
package kg.yaros.officetime.ui.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.models.PayBody
import kg.yaros.officetime.viewmodel.OfficeViewModel

import org.koin.android.ext.android.inject

class PaySumFragment : Fragment() {

    private val officeViewModel: OfficeViewModel by inject()

    /**
     * Read on first use, in getPayBody, and kept afterwards; the !! throws if the view model has
     * no organization at that moment.
     */
    private val org: Organization by lazy { officeViewModel.orgLiveData.value!! }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_pay_sum, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtons()
    }

    private fun initButtons() {
        requireView().findViewById<TextView>(R.id.oneBtn).onClick {
            setTextSumInput(1000)
        }
        requireView().findViewById<TextView>(R.id.twoBtn).onClick {
            setTextSumInput(2000)
        }
        requireView().findViewById<TextView>(R.id.threeBtn).onClick {
            setTextSumInput(3000)
        }
        requireView().findViewById<TextView>(R.id.fiveBtn).onClick {
            setTextSumInput(5000)
        }
        requireView().findViewById<LinearLayout>(R.id.nextBtn).onClick {
            nextPayFragment()
        }

        requireView().findViewById<ImageView>(R.id.backBtn).onClick {
            requireActivity().finish()
        }
    }

    private fun nextPayFragment() {
        val sum = requireView().findViewById<TextInputEditText>(R.id.sum_input).text
        // Blank text is caught here so an empty field gets the enter-amount error instead of a
        // parse failure.
        if (sum.isNullOrBlank()) {
            requireView().findViewById<TextInputLayout>(R.id.sum_input_layout).error =
                getString(R.string.enter_the_amount)
        } else {
            // toInt throws for non-digit text or values past Int range, such as "12a" or
            // "9999999999"; both end in the numeric-characters error.
            try {
                val sum = requireView().findViewById<TextInputEditText>(R.id.sum_input).text.toString().toInt()
                // Amounts below 50 are refused: 49 shows the minimum-deposit error, while 50
                // passes.
                if (sum < 50) {
                    requireView().findViewById<TextInputLayout>(R.id.sum_input_layout).error =
                        getString(R.string.to_minimum_deposit)
                } else {
                    // Putting the body on the activity's intent before navigating lets the next
                    // fragment in this activity read it.
                    requireActivity().intent.putExtra("payBody", getPayBody(sum))
                    navigateToPayMenuFragment()
                }
            } catch (ex: Exception) {
                requireView().findViewById<TextInputLayout>(R.id.sum_input_layout).error =
                    getString(R.string.enter_numeric_characters)
            }
        }
    }

    private fun navigateToPayMenuFragment() {
        val action = PaySumFragmentDirections.actionPaySumDialogFragmentToPayMenuFragment()
        findNavController().safeNavigate(action, R.id.paySumDialogFragment)
    }

    private fun setTextSumInput(sum: Int) {
        // Clearing first makes a preset replace the current text instead of adding to it, so
        // tapping 1000 then 2000 leaves 2000.
        requireView().findViewById<TextInputEditText>(R.id.sum_input).text?.clear()
        requireView().findViewById<TextInputEditText>(R.id.sum_input).append(sum.toString())
    }

    private fun getPayBody(sum: Int): PayBody {
        return PayBody(
            description = "Пополнение счета офис-тайм",
            sum = sum,
            account = org.orgId,
            userInfo = org.name + ": " + org.phoneNumber
        )
    }
}
