/*
 * Drives the phone step of password recovery: the user picks a country code, types a number and
 * submits it to CheckPhoneViewModel. activeCountry decides the code label, the flag, the maximum
 * input length and the code passed to getPhone. The view model answers through three LiveData
 * streams, and each handler hides the progress bar first. A successLiveData value shows the
 * phone-not-found error, while an orgErrorLiveData value moves on to the SMS or Telegram screen,
 * depending on the checked radio button.
 */
package kg.yaros.officetime.ui.auth.recovery_password

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import kg.yaros.officetime.R
import kg.yaros.officetime.conf.MyVar
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.getPhone
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGlide
import kg.yaros.officetime.helpers.getCountry
import kg.yaros.officetime.helpers.getDefaultCountry
import kg.yaros.officetime.models.CountryPhoneCode
import kg.yaros.officetime.ui.dialogs.CountryPhoneMaskDialog
import kg.yaros.officetime.viewmodel.CheckPhoneViewModel

import org.koin.android.ext.android.inject

class RecoveryPasswordPhoneFragment : Fragment() {
    /**
     * Starts as the default country in onCreate, and initArgs or the country dialog may replace
     * it. Every later length check and getPhone call reads the current value.
     */
    private lateinit var activeCountry : CountryPhoneCode

    private val checkPhoneViewModel : CheckPhoneViewModel by inject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any view exists, so initArgs and renderPhoneCode in onViewCreated always find
        // it initialized.
        activeCountry = getDefaultCountry(requireContext())
        initViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recovery_password_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initArgs runs before renderPhoneCode, so the label, flag and length filter show a
        // country passed in the activity intent rather than the default.
        initArgs()
        initButtons()
        renderPhoneCode(activeCountry)
    }



    /**
     * The observers use the fragment, not its view, as the lifecycle owner and are registered once
     * per fragment instance. The handlers find their views through requireView.
     */
    private fun initViewModel() {
        checkPhoneViewModel.successLiveData.observe(this){
            onSuccessCheckPhone(it)
        }
        checkPhoneViewModel.orgErrorLiveData.observe(this){
            onErrorCheckPhone(it)
        }

        checkPhoneViewModel.errorLiveData.observe(this){
            onErrorResponse(it)
        }
    }

    private fun onErrorResponse(msg : String){
        requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
        toast(msg)
    }

    private fun onErrorCheckPhone(msg : String){
        requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
        // Only the two radio ids below lead anywhere. If neither is checked, the progress bar is
        // hidden and nothing else happens.
        when (requireView().findViewById<RadioGroup>(R.id.radio_group_check_type).checkedRadioButtonId) {
            R.id.radio_check_via_sms -> {
                // Records the chosen check type in MyVar as the string "true" for SMS, while the
                // Telegram branch stores "false".
                MyVar.isFireBaseAuthorize.set("true")
                navigateToRecoveryPasswordSmsFragment()
            }
            R.id.radio_check_via_telegram -> {
                MyVar.isFireBaseAuthorize.set("false")
                val action = RecoveryPasswordPhoneFragmentDirections.actionRecoveryPasswordPhoneFragmentToTelegramAuthPhone2Fragment(
                    requireView().findViewById<TextInputEditText>(R.id.phone_input).getPhone(activeCountry.phoneCode)
                )
                findNavController().navigate(action)
            }
        }
    }

    /**
     * The status value is ignored, and any emission on successLiveData is shown as the
     * phone-not-found error.
     */
    private fun onSuccessCheckPhone(status: String) {
        requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
        requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).error = getString(R.string.phone_not_found)
    }

    private fun initButtons() {
        requireView().findViewById<LinearLayout>(R.id.nextBtn).onClick {
            // Only the minimum length is checked here; the length filter from renderPhoneCode caps
            // input at the same phoneLength, so a valid entry is exactly that long.
            if (requireView().findViewById<TextInputEditText>(R.id.phone_input).text!!.length >=  activeCountry.phoneLength) {
                checkPhoneViewModel.checkPhone(requireView().findViewById<TextInputEditText>(R.id.phone_input).getPhone(activeCountry.phoneCode))
            } else {
                requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).error = getString(R.string.at_least_characters, activeCountry.phoneLength.toString())
            }
        }
        requireView().findViewById<ImageView>(R.id.backBtn).onClick {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<LinearLayout>(R.id.number_code).onClick {
            showChoiceCountryDialog()
        }
    }

    private fun renderPhoneCode(code : CountryPhoneCode) {
        requireView().findViewById<TextView>(R.id.codePhone).text = code.phoneCode
        requireView().findViewById<ImageView>(R.id.imageFlag).setGlide(code.flagIcon!!)
        // Replaces all filters so the field accepts at most phoneLength characters for the chosen
        // country.
        requireView().findViewById<TextInputEditText>(R.id.phone_input).filters = arrayOf(InputFilter.LengthFilter(code.phoneLength))
    }
    private fun showChoiceCountryDialog() {
        CountryPhoneMaskDialog.newInstance {
            activeCountry = it
            renderPhoneCode(it)
            // The field is cleared when its text already reaches the new country's length or an
            // error is showing. For example, 9 typed characters and a new phoneLength of 9 clear
            // it, while 5 characters with no error stay. Setting the new length filter does not
            // trim text that is already present.
            if (requireView().findViewById<TextInputEditText>(R.id.phone_input).text!!.length >= it.phoneLength || requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).isErrorEnabled) {
                requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).error = null
                requireView().findViewById<TextInputEditText>(R.id.phone_input).text?.clear()
            }
        }.show(childFragmentManager, null)
    }

    private fun navigateToRecoveryPasswordSmsFragment(){
        // Uses safeNavigate with this fragment's destination id, unlike the Telegram branch, which
        // calls navigate directly.
        findNavController().safeNavigate(RecoveryPasswordPhoneFragmentDirections.toSmsCodeFragment(requireView().findViewById<TextInputEditText>(R.id.phone_input).getPhone(activeCountry.phoneCode)), R.id.recoveryPasswordPhoneFragment)
    }

    private fun initArgs() {
        // The intent phone is applied only when the "country" extra resolves through getCountry. A
        // missing or unresolved country leaves both the default country and the field unchanged.
        requireActivity().intent.getStringExtra("country")?.let { getCountry(it) }?.let {
            activeCountry = it
            requireActivity().intent.getStringExtra("phone")?.let { value ->
                requireView().findViewById<TextInputEditText>(R.id.phone_input).text?.clear()
                requireView().findViewById<TextInputEditText>(R.id.phone_input).setText(value)
            }
        }
    }
}
