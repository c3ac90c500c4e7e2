/*
 * Runs the sign-in screen: it collects a country phone code, a local number and a password, checks
 * them, and sends them to AuthViewModel.auth. Results come back through AuthViewModel LiveData,
 * observed once the view exists. A delivered organization starts a loader fetch, a token opens
 * MainActivity and closes the host activity, and errors show text or toasts and hide the progress
 * bar. activeCountry is set in onCreate, before the view renders it, and is replaced from the
 * country dialog, which also clears the number and resets its length cap.
 */
package kg.yaros.officetime.ui.auth.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.getCompatDrawable
import kg.yaros.officetime.extensions.getStringText
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.extensions.setGlide
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.helpers.getDefaultCountry
import kg.yaros.officetime.helpers.hideKeyboard
import kg.yaros.officetime.models.AuthBody
import kg.yaros.officetime.models.CountryPhoneCode
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.ui.MainActivity
import kg.yaros.officetime.ui.auth.recovery_password.RecoveryPasswordActivity
import kg.yaros.officetime.ui.dialogs.CountryPhoneMaskDialog
import kg.yaros.officetime.viewmodel.AuthViewModel
import kg.yaros.officetime.viewmodel.LoaderViewModel
import kotlinx.android.synthetic.main.fragment_sign_in.*

import org.koin.android.ext.android.inject

class SignInFragment : Fragment() {

    /**
     * Set true by hidePass after masking and false by showPass after unmasking. The eye button
     * calls the opposite method each time, so taps alternate, and the first tap calls hidePass.
     */
    private var isPasswordShows = false

    private val authViewModel: AuthViewModel by inject()
    private val loaderViewModel: LoaderViewModel by inject()



    private lateinit var eye: Drawable
    private lateinit var closedEye: Drawable


    /**
     * Assigned in onCreate, so it is ready when onViewCreated renders it. It supplies the code
     * prefix and the length rule for validation and is handed to the password recovery screen.
     */
    private lateinit var activeCountry: CountryPhoneCode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activeCountry = getDefaultCountry(requireContext())
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sign_in, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtons()
        initViewModels()

        renderPhoneCode(activeCountry)

    }

    private fun initViewModels() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view adds fresh ones instead of stacking them.
        authViewModel.orgLiveData.observe(viewLifecycleOwner) { onGetOrg(it) }
        authViewModel.authSuccessLiveData.observe(viewLifecycleOwner) { onAuth(it) }
        authViewModel.orgErrorLiveData.observe(viewLifecycleOwner) { onAuthError(it)}
        authViewModel.errorLiveData.observe(viewLifecycleOwner) { onErrorResponse(it) }
    }

    private fun onErrorResponse(message: String) {
        toast(message)
        progressBar.setGone()
    }

    private fun onGetOrg(organization: Organization) {
        // Only starts the loader for this organization's id; moving on to the main screen happens
        // in onAuth.
        loaderViewModel.getAsyncDataWithOrg(organization.orgId)

    }

    private fun onAuthError(message: String) {
        error_text.text = message
        error_text.setVisible()
        progressBar.setGone()

        toast(message)

    }

    /**
     * The token is not used here. Finishing the host activity after starting MainActivity means
     * Back does not return to sign-in.
     */
    private fun onAuth(token: String) {
        MainActivity.start(requireContext())
        requireActivity().finish()
    }

    private fun initButtons() {
        eye = getCompatDrawable(R.drawable.ic_eye)!!
        closedEye = getCompatDrawable(R.drawable.ic_eye_closed)!!

        eyeBtn.onClick {
            if (isPasswordShows) showPass() else hidePass()
        }
        enterBtn.onClick {
           checkValidAndAuthApp()
        }
        number_code.onClick {
            showChoiceCountryDialog()
        }
        backBtn.onClick {
            requireActivity().onBackPressed()
        }
        registrationBtn.onClick {
            navigateToRegistrationBtn()
        }
        forgetPasswordBtn.onClick {
            // Passes the typed number as it stands, which may be empty or incomplete.
            RecoveryPasswordActivity.start(requireContext(), activeCountry, phone_input.text)
        }

        password_input.addTextChangedListener(object : TextWatcher {
            // Scrolls after every edit so the bottom of the password field stays visible.
            override fun afterTextChanged(s: Editable?) { scrollView.scrollTo(0, password_input.bottom) }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun showChoiceCountryDialog() {

        CountryPhoneMaskDialog.newInstance {
            activeCountry = it
            renderPhoneCode(it)
        }.show(childFragmentManager, null)

    }

    private fun renderPhoneCode(code: CountryPhoneCode) {
        // Clears the number first because it was typed for the previous country and its length
        // rule. The new LengthFilter below only limits later input.
        phone_input.text?.clear()
        codePhone.text = code.phoneCode
        imageFlag.setGlide(code.flagIcon!!)

        // For example, a phoneLength of 9 stops input at 9 characters.
        phone_input.filters = arrayOf(InputFilter.LengthFilter(code.phoneLength))

    }

    private fun checkValidAndAuthApp() {
        error_text.setGone()


        // The && stops early, so when the phone check fails the password check does not run and
        // its error text is not updated.
        if (isValidPhone() && isValidPassword()) {
            requireActivity().hideKeyboard()

            progressBar.setVisible()

            val password = password_input.getStringText()
            // Drops the first character of phoneCode and adds the local number. For example, a
            // code "+996" and input "555123456" give "996555123456".
            val phone = "${activeCountry.phoneCode.substring(1)}${phone_input.text}"

             authViewModel.auth(AuthBody(phone, password))
        }
    }

    private fun isValidPhone(): Boolean {

        // The length filter caps input at phoneLength, so this passes only when the length is
        // exactly phoneLength.
        val validPhone = phone_input.text!!.length >= activeCountry.phoneLength

        // Cleared before the check so that a valid number removes an error left from an earlier
        // attempt.
        phone_input_layout.error = null
        if (!validPhone) {

            phone_input_layout.error = getString(R.string.at_least_characters, activeCountry.phoneLength.toString())
        }

        return validPhone
    }

    private fun isValidPassword(): Boolean {

        // Needs at least 3 characters, which matches the "3" passed to the error message below.
        val validPassword = password_input.text!!.length > 2
        password_input_layout.error = null
        if (!validPassword) {
            password_input_layout.error = getString(R.string.at_least_characters, "3")
        }

        return validPassword
    }


    private fun hidePass() {
        password_input.transformationMethod = PasswordTransformationMethod.getInstance()
        // Puts the cursor back at the end of the text after the display mode changes.
        password_input.setSelection(password_input.length())
        isPasswordShows = true
        eyeBtn.setImageDrawable(closedEye)
    }

    private fun showPass() {
        password_input.transformationMethod = HideReturnsTransformationMethod.getInstance()
        password_input.setSelection(password_input.length())
        isPasswordShows = false
        eyeBtn.setImageDrawable(eye)
    }

    private fun navigateToRegistrationBtn() {
        val action = SignInFragmentDirections.actionSignInFragmentToCreateOrgNameFragment2()
        findNavController().safeNavigate(action, R.id.signInFragment)
    }
}
