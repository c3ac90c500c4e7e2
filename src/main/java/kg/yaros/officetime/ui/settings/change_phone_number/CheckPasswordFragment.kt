/*
 * Asks for the current password as a step in changing the phone number. The screen opens in a
 * preview state; the start button switches to the password form, and back either returns to
 * preview or closes the activity. The next button sends the organization's phone number and the
 * typed password through the auth view model. The observers registered in onCreate then hide the
 * progress bar and either navigate to the new-phone screen, show a toast, or mark the field as
 * incorrect. The organization must already be loaded in the office view model when next is first
 * pressed.
 */
package kg.yaros.officetime.ui.settings.change_phone_number

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.getCompatDrawable
import kg.yaros.officetime.extensions.getStringText
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.models.AuthBody
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.viewmodel.AuthViewModel
import kg.yaros.officetime.viewmodel.OfficeViewModel

import kotlinx.android.synthetic.main.fragment_check_password.*

import org.koin.android.ext.android.inject

class CheckPasswordFragment : Fragment() {
    private val authViewModel: AuthViewModel by inject()
    private val officeViewModel: OfficeViewModel by inject()

    private var isPreviewMode = true
    /**
     * True while the text is masked: hidePass sets it, so the next eye tap calls showPass.
     * Starting false means the first tap calls hidePass.
     */
    private var isPasswordShows = false

    private lateinit var eye: Drawable
    private lateinit var closedEye: Drawable

    /**
     * Read first when next passes the length check, and the !! throws if orgLiveData is empty
     * then. After that the value is cached, so later changes to orgLiveData are not seen here.
     */
    private val org: Organization by lazy {
        officeViewModel.orgLiveData.value!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_check_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtons()
    }

    private fun initViewModel() {
        // Observed with this fragment as owner: the observers go with it and run only while it is
        // started, when its views exist; a value already handled is not handled again when the
        // view is rebuilt.
        authViewModel.authSuccessLiveData.observe(this, Observer {
            onCheckPassword(it)
        })
        authViewModel.errorLiveData.observe(this, Observer {
            onErrorResponse(it)
        })
        authViewModel.orgErrorLiveData.observe(this, Observer {
            onCheckPasswordError(it)
        })
    }

    private fun onErrorResponse(message: String) {
        toast(message)
        progressBar.setGone()
    }

    /**
     * The message is ignored, so every organization error shows the same incorrect-password text.
     */
    private fun onCheckPasswordError(message: String?) {
        progressBar.setGone()
        password_input_layout.error = getString(R.string.incorrect_password)
    }

    /**
     * The message is ignored; any success value alone leads to the new-phone screen.
     */
    private fun onCheckPassword(message: String?) {
        progressBar.setGone()
        navigateToNewPhoneFragment()
    }

    private fun initButtons() {
        // Loaded here, before any eye tap can happen, so showPass and hidePass always find these
        // lateinit fields set.
        eye = getCompatDrawable(R.drawable.ic_eye)!!
        closedEye = getCompatDrawable(R.drawable.ic_eye_closed)!!

        backBtn.onClick {
            // From preview, back leaves the whole activity; from the password form it only returns
            // to preview.
            if (isPreviewMode) {
                requireActivity().finish()
            } else {
                showPreviewMode(true)
            }
        }

        startBtn.onClick {
            showPreviewMode(false)
        }

        eyeBtn.onClick {
            if (isPasswordShows) {
                showPass()
            } else {
                hidePass()
            }
        }

        nextBtn.onClick {
            // Only three or more characters reach the server, so "ab" sets the error locally and
            // sends no request.
            if (password_input.getStringText().length > 2) {
                authViewModel.auth(AuthBody(org.phoneNumber, password_input.getStringText()))
                progressBar.setVisible()
            } else password_input_layout.error = getString(R.string.incorrect_password)
        }
    }

    private fun navigateToNewPhoneFragment() {
        findNavController().safeNavigate(CheckPasswordFragmentDirections.actionCheckPasswordFragmentToNewPhoneFragment(), R.id.checkPasswordFragment)
    }

    private fun hidePass() {
        password_input.transformationMethod = PasswordTransformationMethod.getInstance()
        // Keeps the cursor after the last character when the transformation changes.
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

    private fun showPreviewMode(previewMode: Boolean) {
        // True shows the preview and hides the password form, false the reverse. The stored flag
        // also decides what back does.
        isPreviewMode = previewMode
        previewContainer.setVisible(isPreviewMode)
        passwordContainer.setVisible(!isPreviewMode)
    }
}
