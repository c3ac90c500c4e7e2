/*
 * Collects an organization name and a phone number, checks the phone through CheckPhoneViewModel,
 * and then opens SMS or Telegram verification depending on which radio button is selected.
 * onCreate picks the default country and subscribes to the view model's three LiveData streams
 * before any view exists. onViewCreated then wires the buttons and shows that country's code, flag
 * and length limit. activeCountry is shared state: the country dialog replaces it, and both
 * validation and the phone string sent to the check and to navigation read it. The progress bar is
 * shown when a check starts, and each of the three result handlers hides it.
 */
package kg.yaros.officetime.ui.auth.create_org

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import kg.yaros.officetime.R
import kg.yaros.officetime.conf.MyVar
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.extensions.setGlide
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.helpers.getDefaultCountry
import kg.yaros.officetime.models.CountryPhoneCode
import kg.yaros.officetime.ui.dialogs.CountryPhoneMaskDialog
import kg.yaros.officetime.viewmodel.CheckPhoneViewModel
import kotlinx.android.synthetic.main.fragment_create_org_name.*
import org.koin.android.ext.android.getKoin

class CreateOrgNameFragment : Fragment() {

    /**
     * Resolved from Koin's root scope on first access rather than when the fragment is created.
     */
    private val viewModel: CheckPhoneViewModel by lazy {
        getKoin().scopeRegistry.rootScope.get(CheckPhoneViewModel::class, null, null)
    }
    /**
     * Set in onCreate, before any view callback reads it; a read before onCreate would throw.
     */
    private lateinit var activeCountry: CountryPhoneCode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before onViewCreated, which renders this country as the initial selection.
        activeCountry = getDefaultCountry(requireContext())
        initViewModels()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_create_org_name, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initButtons()
        renderPhoneCode(activeCountry)
    }

    private fun initViewModels() {
        // The fragment itself is the lifecycle owner, so these callbacks fire only while it is at
        // least started.
        viewModel.successLiveData.observe(this, Observer { onSuccessCheckPhone(it) })
        viewModel.orgErrorLiveData.observe(this, Observer { onErrorCheckPhone(it) })
        viewModel.errorLiveData.observe(this, Observer { onErrorResponse(it) })
    }

    private fun onErrorResponse(message: String) {
        progressBar.setGone()
        toast(message)
    }

    private fun onErrorCheckPhone(message: String) {
        progressBar.setGone()
        // A rejection from the org-level check appears inline under the phone field, while a
        // general error becomes a toast.
        phone_input_layout.error = message
    }

    private fun initButtons() {
        backBtn.onClick {
            requireActivity().onBackPressed()
        }
        nextBtn.onClick {
            if (isValidInputs()) {
                checkPhone()
            }
        }
        number_code.onClick {
            showChoiceCountryDialog()
        }

        name_input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Scrolls to the next button's top offset after every edit, so the button stays in
                // reach while typing.
                scrollView.scrollTo(0, nextBtn.top)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        phone_input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                scrollView.scrollTo(0, nextBtn.top)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun showChoiceCountryDialog() {
        CountryPhoneMaskDialog.newInstance {
            // The chosen country replaces the shared one before re-rendering, so later validation
            // and getPhoneString use its code and length.
            activeCountry = it
            renderPhoneCode(it)
        }.show(childFragmentManager, null)
    }

    private fun checkPhone() {
        progressBar.setVisible()
        viewModel.checkPhone(getPhoneString())
    }

    private fun renderPhoneCode(code: CountryPhoneCode) {
        // Clearing first drops digits typed for the previous country, because the new LengthFilter
        // only limits later input.
        phone_input.text?.clear()
        codePhone.text = code.phoneCode
        imageFlag.setGlide(code.flagIcon!!)
        phone_input.filters =
            arrayOf(InputFilter.LengthFilter(code.phoneLength))
    }

    private fun onSuccessCheckPhone(status: String) {
        progressBar.setGone()
        // Only the SMS and Telegram ids lead anywhere; any other checked id leaves the screen in
        // place with the progress bar already hidden.
        when (radio_group_check_type.checkedRadioButtonId) {
            R.id.radio_check_via_sms -> {
                // The SMS route stores "true" and the Telegram route stores "false" before
                // navigating.
                MyVar.isFireBaseAuthorize.set("true")
                navigateToRegistrationSmsFragment()
            }
            R.id.radio_check_via_telegram -> {
                MyVar.isFireBaseAuthorize.set("false")
                findNavController().navigate(
                    CreateOrgNameFragmentDirections.actionCreateOrgNameFragment2ToTelegramAuthPhoneFragment(
                        getPhoneString(),
                        name_input.text.toString(),
                        0
                    )
                )
            }
        }
    }

    private fun isValidInputs(): Boolean {
        // A name needs at least two characters. The phone needs at least phoneLength digits, and
        // the LengthFilter caps input at that length, so exactly phoneLength passes. Both errors
        // are set before returning, so both fields show their problems at once.
        val isNameValid = name_input.text!!.length > 1
        val isPhoneValid = phone_input.text!!.length >= activeCountry.phoneLength

        if (!isNameValid) {
            name_input_layout.error = getString(R.string.input_name)
        }
        if (!isPhoneValid) {
            phone_input_layout.error = getString(R.string.input_phone)
        }
        return isNameValid && isPhoneValid
    }

    private fun navigateToRegistrationSmsFragment() {
        findNavController().safeNavigate(
            CreateOrgNameFragmentDirections.actionCreateOrgNameFragment2ToRegistrationSmsFragment(
                getPhoneString(), name_input.text.toString()
            ), R.id.createOrgNameFragment2
        )
    }

    /**
     * Drops the first character of the country code and appends the typed digits; code "+996" with
     * input "555123456" gives "996555123456".
     */
    private fun getPhoneString() = StringBuilder()
        .append(activeCountry.phoneCode.substring(1))
        .append(phone_input.text)
        .toString()
}
