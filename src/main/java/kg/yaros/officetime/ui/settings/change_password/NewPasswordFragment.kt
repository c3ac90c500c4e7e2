/*
 * Lets the user enter a new password, sends it to the auth view model with the current password
 * from the navigation arguments and the organization's phone number, and swaps the form for a
 * success panel when the change succeeds. initButtons wires the back arrow, system back,
 * visibility toggle and submit button, and initViewModel subscribes to the three results. Each of
 * those results hides the progress bar that changePassword shows. The isShowSuccessPage flag
 * decides whether back closes the whole activity or only leaves this screen. The isPasswordShows
 * flag tracks which masking and eye icon the field currently has.
 */
package kg.yaros.officetime.ui.settings.change_password

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.getCompatDrawable
import kg.yaros.officetime.extensions.getStringText
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.helpers.hideKeyboard
import kg.yaros.officetime.models.ChangePasswordBody
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.viewmodel.AuthViewModel
import kg.yaros.officetime.viewmodel.OfficeViewModel
import org.koin.android.ext.android.inject

class NewPasswordFragment : Fragment() {

    private lateinit var eye: Drawable
    private lateinit var closedEye: Drawable
    private val args: NewPasswordFragmentArgs by navArgs()
    private val officeViewModel: OfficeViewModel by inject()
    /**
     * Read lazily on the first submit, so orgLiveData must hold a value by then or the !! throws.
     */
    private val org: Organization by lazy { officeViewModel.orgLiveData.value!! }
    /**
     * Set true by hidePass, which masks the text, and false by showPass; the eye click handler
     * checks it to pick the opposite action.
     */
    private var isPasswordShows: Boolean = false
    /**
     * Once true, both back paths finish the activity instead of returning to the previous step.
     */
    private var isShowSuccessPage = false
    private val authViewModel: AuthViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls look views up with requireView, so they must run here after the view exists
        // rather than in onCreateView.
        initButtons()
        initViewModel()
    }

    private fun initViewModel() {
        // Observers are bound to the view lifecycle so they stop when the view is destroyed and
        // are not duplicated when it is recreated.
        authViewModel.authSuccessLiveData.observe(viewLifecycleOwner) {
            onChangeSuccess()
        }
        authViewModel.orgErrorLiveData.observe(viewLifecycleOwner) {
            onErrorChangePassword(it)
        }
        authViewModel.errorLiveData.observe(viewLifecycleOwner) {
            onErrorResponse(it)
        }
    }

    /**
     * Shows the failure under the password field, unlike onErrorResponse, which only toasts.
     */
    private fun onErrorChangePassword(message: String) {
        val passwordLayout = requireView().findViewById<TextInputLayout>(R.id.password_input_layout)
        passwordLayout.error = message
        val progressBar = requireView().findViewById<LinearLayout>(R.id.progressBar)
        progressBar.setGone()
    }

    private fun onErrorResponse(message: String) {
        toast(message)
        val progressBar = requireView().findViewById<LinearLayout>(R.id.progressBar)
        progressBar.setGone()
    }

    private fun onChangeSuccess() {
        val progressBar = requireView().findViewById<LinearLayout>(R.id.progressBar)
        progressBar.setGone()
        showSuccessPage(true)
    }

    private fun initButtons() {
        eye = getCompatDrawable(R.drawable.ic_eye)!!
        closedEye = getCompatDrawable(R.drawable.ic_eye_closed)!!
        val backBtn = requireView().findViewById<ImageView>(R.id.backBtn)
        backBtn.onClick {
            if (isShowSuccessPage) {
                requireActivity().finish()
            } else {
                requireActivity().onBackPressed()
            }
        }
        // Registered with viewLifecycleOwner, so the callback is removed with the view and only
        // intercepts system back while this screen is shown.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (isShowSuccessPage) {
                requireActivity().finish()
            } else {
                // Disable first so the back press goes to the default handling instead of back here
                isEnabled = false
                requireActivity().onBackPressed()
            }
        }
        val continueBtn = requireView().findViewById<Button>(R.id.continueBtn)
        continueBtn.onClick {
            requireActivity().finish()
        }
        val eyeBtn = requireView().findViewById<ImageView>(R.id.eyeBtn)
        // Toggles between masked and plain text on each tap, swapping the icon to match.
        eyeBtn.onClick {
            if (isPasswordShows) {
                showPass()
            } else {
                hidePass()
            }
        }
        val nextBtn = requireView().findViewById<LinearLayout>(R.id.nextBtn)
        nextBtn.onClick {
            val pass = requireView().findViewById<TextInputEditText>(R.id.password_input)
            // For example, "ab" has length 2 and gets the "at least 3 characters" error, while
            // "abc" is submitted.
            if (pass.getStringText().length > 2) {
                changePassword()
            } else {
                val passwordLayout =
                    requireView().findViewById<TextInputLayout>(R.id.password_input_layout)
                passwordLayout.error = getString(R.string.at_least_characters, "3")
            }
        }
    }

    private fun changePassword() {
        // Stays visible until one of the three observed results hides it.
        val progressBar = requireView().findViewById<LinearLayout>(R.id.progressBar)
        progressBar.setVisible()
        requireActivity().hideKeyboard()
        // The body pairs the organization's phone number and the current password with the new
        // password typed in the field.
        authViewModel.changePassword(
            ChangePasswordBody(
                org.phoneNumber,
                args.currentPassword,
                requireView().findViewById<TextInputEditText>(R.id.password_input).getStringText()
            )
        )
    }

    private fun hidePass() {
        val passwordInput = requireView().findViewById<TextInputEditText>(R.id.password_input)
        passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
        // Moves the cursor to the end of the text after the transformation changes, so typing
        // continues after the last character.
        requireView().findViewById<TextInputEditText>(R.id.password_input)
            .setSelection(requireView().findViewById<TextInputEditText>(R.id.password_input).length())
        isPasswordShows = true
        val eyeBtn = requireView().findViewById<ImageView>(R.id.eyeBtn)
        eyeBtn.setImageDrawable(closedEye)
    }

    private fun showPass() {
        val passwordInput = requireView().findViewById<TextInputEditText>(R.id.password_input)
        passwordInput.transformationMethod =
            HideReturnsTransformationMethod.getInstance()
        requireView().findViewById<TextInputEditText>(R.id.password_input)
            .setSelection(requireView().findViewById<TextInputEditText>(R.id.password_input).length())
        isPasswordShows = false
        val eyeBtn = requireView().findViewById<ImageView>(R.id.eyeBtn)
        eyeBtn.setImageDrawable(eye)
    }

    /**
     * Shows one container and hides the other, so the form and the success panel are never visible
     * together.
     */
    private fun showSuccessPage(isShowSuccess: Boolean) {
        isShowSuccessPage = isShowSuccess
        val successChangeContainer =
            requireView().findViewById<LinearLayout>(R.id.successChangeContainer)
        successChangeContainer.setVisible(isShowSuccess)
        val passwordContainer = requireView().findViewById<ConstraintLayout>(R.id.passwordContainer)
        passwordContainer.setVisible(isShowSuccess.not())
    }
}
