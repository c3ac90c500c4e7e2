/*
 * Lets the user pick a country and type a new phone number, then checks it before moving on to the
 * SMS step. The chosen country is held in activeCountry: it is set to the default in onCreate,
 * replaced when a country is picked in the dialog, and read by rendering, validation and
 * navigation. The Next button rejects numbers that are too short or that match the organisation's
 * current number, and otherwise asks CheckPhoneViewModel to check the number. That view model
 * answers through three LiveData streams: success navigates to the SMS fragment with the number,
 * and an error either marks the input field or shows a toast.
 */
package kg.yaros.officetime.ui.settings.change_phone_number

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.getPhone
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.extensions.setGlide
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.helpers.getDefaultCountry
import kg.yaros.officetime.models.CountryPhoneCode
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.ui.dialogs.CountryPhoneMaskDialog
import kg.yaros.officetime.viewmodel.CheckPhoneViewModel
import kotlinx.android.synthetic.main.fragment_new_phone_number.*
import org.koin.android.ext.android.inject

class NewPhoneNumberFragment : Fragment() {

    /**
     * Must be set before onViewCreated runs, because renderPhoneCode reads it there.
     */
    private lateinit var activeCountry: CountryPhoneCode
    private val viewModel by inject<CheckPhoneViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate rather than onViewCreated, so a country picked in the dialog is not
        // reset when the view is recreated.
        activeCountry = getDefaultCountry(requireContext())
        initViewModels()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_phone_number, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtons()
        renderPhoneCode(activeCountry)
    }

    private fun initViewModels() {
        // Observers are bound to this fragment's lifecycle, so they run only while it is started
        // and go when it is destroyed.
        viewModel.successLiveData.observe(this, Observer(::onSuccessCheckPhoneNumber))
        // An organisation error is shown on the input field, while a general error from
        // errorLiveData is shown as a toast.
        viewModel.orgErrorLiveData.observe(this, Observer(::onErrorCheckPhone))
        viewModel.errorLiveData.observe(this, Observer(::onErrorResponse))
    }

    private fun onErrorResponse(message: String) {
        progressBar.setGone()
        toast(message)
    }

    private fun renderPhoneCode(code: CountryPhoneCode) {
        // Length filters only limit new edits, so the text is cleared to keep leftover digits from
        // going past the new country's limit.
        phone_input.text?.clear()
        codePhone.text = code.phoneCode
        imageFlag.setGlide(code.flagIcon!!)
        phone_input.filters = arrayOf(InputFilter.LengthFilter(code.phoneLength))
    }

    private fun showChoiceCountryDialog() {
        CountryPhoneMaskDialog.newInstance { code ->
            activeCountry = code
            renderPhoneCode(code)
        }.show(childFragmentManager, null)
    }

    private fun onErrorCheckPhone(message: String) {
        progressBar.setGone()
        phone_input_layout.error = message
    }

    private fun onSuccessCheckPhoneNumber(message: String) {
        progressBar.setGone()
        // The number is rebuilt from the current input instead of being passed in by the view
        // model, so it uses whichever country is active when the answer arrives.
        this.navigateToSmsFragment(phone_input.getPhone(activeCountry.phoneCode))
    }

    private fun initButtons() {
        nextBtn.onClick {
            val phone = phone_input.getPhone(activeCountry.phoneCode)
            // Both lengths exclude nothing the input filter allows, so a phone shorter than
            // phoneLength is rejected here and one at the limit passes.
            if (phone.length >= activeCountry.phoneLength) {
                // Submitting the number the organisation already has is stopped here, and no check
                // request is sent.
                if (phone == Office.org!!.phoneNumber) {
                    phone_input_layout.error = getString(R.string.entered_current_phone)
                } else {
                    // The answer arrives later through the observers set up in initViewModels.
                    viewModel.checkPhone(phone)
                }
            } else {
                phone_input_layout.error = getString(R.string.input_correct_phone)
            }

        }
        number_code.onClick {
            showChoiceCountryDialog()
        }
        backBtn.onClick {
            requireActivity().onBackPressed()
        }
    }

    private fun navigateToSmsFragment(phone: String) {
        val direction = NewPhoneNumberFragmentDirections.actionNewPhoneFragmentToChangePhoneNumberSmsFragment(phone)
        findNavController().safeNavigate(direction, R.id.newPhoneFragment)
    }

}
