/*
 * Collects a phone number to pay the amount held in the activity's PayBody through the O payment
 * service. The next button and the keyboard's done action both run the same length check. If it
 * passes, the fragment shows the loader, stores the prefixed number in payBody and asks the view
 * model's repository for a payment link. The result arrives through observed LiveData. Success
 * opens SuccessOMoneyDialog with the phone and link URL, while an error shows a toast. Both
 * outcomes hide the loader.
 */
package kg.yaros.officetime.ui.pay.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import br.com.sapereaude.maskedEditText.MaskedEditText

import kg.yaros.officetime.R
import kg.yaros.officetime.api.ApiNewPS
import kg.yaros.officetime.api.MyNewPsResponse
import kg.yaros.officetime.extensions.actionDoneListener
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.models.PayBody
import kg.yaros.officetime.ui.pay.dialog.SuccessOMoneyDialog
import kg.yaros.officetime.viewmodel.PayViewModel

import org.koin.android.ext.android.inject

class OMoneyFragment : Fragment() {

    private val viewModel: PayViewModel by inject()
    /**
     * Read lazily from the hosting activity's intent, so that activity must carry a PayBody under
     * the "payBody" extra.
     */
    private val payBody: PayBody by lazy { requireActivity().intent.getSerializableExtra("payBody") as PayBody }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_o_money, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.total_sum).text = payBody.sum.toString() + " сом"

        requireView().findViewById<LinearLayout>(R.id.nextBtn).setOnClickListener {
            createPriceMyO()
        }

        requireView().findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            requireActivity().onBackPressed()
        }

        val phoneInput: MaskedEditText = requireView().findViewById(R.id.phone_input)
        phoneInput.actionDoneListener {
            createPriceMyO()
        }

        initViewModel()
    }

    private fun initViewModel() {
        // Observing with viewLifecycleOwner ties the observers to the view, so they are dropped
        // when it is destroyed and added again in onViewCreated.
        viewModel.newPayRepo.successLiveData.observe(viewLifecycleOwner, ::onSuccessGetPayLink)
        viewModel.newPayRepo.errorLiveData.observe(viewLifecycleOwner, ::onErrorGetPayLink)
    }

    private fun onErrorGetPayLink(message: String) {
        requireView().findViewById<LinearLayout>(R.id.loader).setGone()
        toast(getString(R.string.connection_error))
        Log.d("OMoneyFragment: ", message)
    }

    private fun onSuccessGetPayLink(link: MyNewPsResponse) {
        SuccessOMoneyDialog.newInstance(payBody.phoneNumber ?: "", link.url!!) {

        }.show(childFragmentManager, null)
        requireView().findViewById<LinearLayout>(R.id.loader).setGone()
    }

    private fun createPriceMyO() {
        // rawText holds only the typed characters without the mask, and more than 8 are needed: 9
        // digits proceed, while 8 show the input_phone toast.
        if ((requireView().findViewById(R.id.phone_input) as MaskedEditText).rawText.length > 8)
            showPageSuccessCreatePrice()
        else
            toast(getString(R.string.input_phone))
    }

    private fun showPageSuccessCreatePrice() {
        requireView().findViewById<LinearLayout>(R.id.loader).setVisible()
        // Raw 700123456 becomes +996700123456. This is set before toOrder, so the order carries
        // the number.
        payBody.phoneNumber =
            "+996" + requireView().findViewById<MaskedEditText>(R.id.phone_input).rawText
        viewModel.newPayRepo.createLink(payBody.toOrder(), ApiNewPS.PaymentService.O)
    }

}
