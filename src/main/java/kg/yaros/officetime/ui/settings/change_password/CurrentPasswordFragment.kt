/*
 * Asks for the user's current password before a password change and checks it through
 * AuthViewModel. On success, it moves to the SMS code step and carries that password along.
 * onCreate subscribes to the check results, onViewCreated wires the buttons, and the next button
 * starts the check with the organization's phone number. Each of the three result handlers hides
 * the progress bar that was shown when the check started.
 */
package kg.yaros.officetime.ui.settings.change_password

import android.graphics.drawable.Drawable
import android.os.Bundle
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
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.helpers.hideKeyboard
import kg.yaros.officetime.models.AuthBody
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.viewmodel.AuthViewModel
import kg.yaros.officetime.viewmodel.OfficeViewModel
import kotlinx.android.synthetic.main.fragment_current_password.*
import org.koin.android.ext.android.inject

class CurrentPasswordFragment : Fragment() {

    private val officeViewModel: OfficeViewModel by inject()
    private val authViewModel: AuthViewModel by inject()
    /**
     * Read lazily on the first valid next tap; the !! throws if officeViewModel holds no
     * organization by then.
     */
    private val org: Organization by lazy { officeViewModel.orgLiveData.value!! }

    /**
     * Starts false, so the first eye tap runs hidePass; each handler flips it, so taps alternate
     * between masking and showing the text.
     */
    private var isPasswordShows = false
    private lateinit var eye: Drawable
    private lateinit var closedEye: Drawable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_current_password, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtons()
    }

    private fun initViewModel() {
        authViewModel.apply {
            // Observers use this fragment as lifecycle owner, so they run only while it is started
            // and go when it is destroyed.
            authSuccessLiveData.observe(this@CurrentPasswordFragment, ::onSuccessCheckPassword)
            orgErrorLiveData.observe(this@CurrentPasswordFragment, ::onErrorCheckPassword)
            errorLiveData.observe(this@CurrentPasswordFragment, ::onErrorResponse)
        }

    }

    private fun onErrorResponse(message: String) {
        progressBar.setGone()
        toast(message)
    }

    /**
     * Any organization error is shown as an incorrect password on the input layout; the received
     * message itself is not displayed.
     */
    private fun onErrorCheckPassword(message: String) {
        password_input_layout.error = getString(R.string.incorrect_password)
        progressBar.setGone()
    }

    /**
     * Hands the typed password to the next screen as a navigation argument.
     */
    private fun onSuccessCheckPassword(message: String) {
        navigateToSmsCodeFragment(password_input.getStringText())
        progressBar.setGone()
    }

    private fun initButtons() {
        // The !! throws if either drawable cannot be loaded, so both icons exist before any eye
        // tap swaps them.
        eye = getCompatDrawable(R.drawable.ic_eye)!!
        closedEye = getCompatDrawable(R.drawable.ic_eye_closed)!!
        // Back finishes the whole hosting activity rather than popping only this fragment.
        backBtn.onClick {
            requireActivity().finish()
        }
        eyeBtn.onClick {
            if (isPasswordShows) showPass() else hidePass()
        }
        nextBtn.onClick {
            // Needs at least three characters: "ab" has length 2 and gets the error, while "abc"
            // passes. The !! relies on the field's text being non-null.
            if (password_input.text!!.length > 2) {
                progressBar.setVisible()
                requireActivity().hideKeyboard()
                // The check uses the organization's phone number with the typed password. Its
                // result arrives through the three observers registered in initViewModel.
                authViewModel.auth(AuthBody(org.phoneNumber, password_input.getStringText()))
            } else
                password_input_layout.error = getString(R.string.at_least_characters, "3")
        }
    }

    private fun navigateToSmsCodeFragment(password: String) {
        val action = CurrentPasswordFragmentDirections.toSmsCodeFragment(password)
        // Passes this screen's destination id to safeNavigate along with the action.
        findNavController().safeNavigate(action, id = R.id.currentPasswordFragment)
    }

    private fun hidePass() {
        password_input.transformationMethod = PasswordTransformationMethod.getInstance()
        // Keeps the cursor at the end of the text after the display mode changes.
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

}
