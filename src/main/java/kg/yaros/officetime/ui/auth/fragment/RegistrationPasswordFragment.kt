/*
 * Final step of organization registration. It takes a password, builds an
 * OrganizationWithConfirmation from the navigation arguments plus that password, and asks
 * CreateOrgViewModel to create it. onViewCreated subscribes to the view model's success and error
 * LiveData before wiring the buttons, so a request started by the next button already has its
 * observers. On success it marks the first registration, logs an analytics event and navigates to
 * the success screen; on error it shows a toast and hides the progress bar.
 */
package kg.yaros.officetime.ui.auth.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.util.Calendar
import kg.yaros.officetime.R
import kg.yaros.officetime.conf.MyVar
import kg.yaros.officetime.extensions.getCompatDrawable
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.helpers.hideKeyboard
import kg.yaros.officetime.models.OrganizationWithConfirmation
import kg.yaros.officetime.utils.AnaliticAction
import kg.yaros.officetime.utils.fireBaseAction
import kg.yaros.officetime.viewmodel.CreateOrgViewModel
import kotlinx.android.synthetic.main.fragment_registration_password.*
import org.koin.android.ext.android.inject

class RegistrationPasswordFragment : Fragment() {
    private val args: RegistrationPasswordFragmentArgs by navArgs()
    private val viewModel: CreateOrgViewModel by inject()
    /**
     * hidePass sets this to true and showPass sets it to false; the eye button reads it to choose
     * which of the two to call next.
     */
    private var isPasswordShows = false

    private lateinit var eye: Drawable
    private lateinit var closedEye: Drawable
    /**
     * Computed once, when the fragment instance is created, from the current time in milliseconds,
     * so every create attempt from this instance sends the same orgId.
     */
    private val orgId = Calendar.getInstance().timeInMillis


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_registration_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initButtons()
    }



    private fun initButtons() {
        // The lateinit icons are loaded here, before any eye click can use them; the !! throws if
        // a drawable cannot be resolved.
        eye = getCompatDrawable(R.drawable.ic_eye)!!
        closedEye = getCompatDrawable(R.drawable.ic_eye_closed)!!
        backBtn.onClick {
            requireActivity().onBackPressed()
        }
        nextBtn.onClick {
            val password = password_input.text!!
            // Requires more than two characters: a two-character entry only sets the layout error,
            // while three or more goes to saveOrg.
            if (password.length > 2) saveOrg(password) else password_input_layout.error =
                    getString(R.string.at_least_characters, "3")
        }

        eyeBtn.onClick {
            if (isPasswordShows) showPass() else hidePass()
        }
    }

    private fun initViewModel() {
        // Both observers are tied to viewLifecycleOwner, so they stop with the view and are
        // registered again each time the view is recreated.
        viewModel.successLiveData.observe(viewLifecycleOwner, Observer {
            onSuccessCreateOrg()
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            onErrorRequest(it)
        })
    }

    private fun onErrorRequest(message: String) {
        toast("error")
        progressBar.setGone()
    }


    private fun saveOrg(password: Editable) {
        viewModel.createCompany(getOrganization(password.toString()))
        // The progress bar stays visible until the error observer hides it; on success the screen
        // navigates away instead.
        progressBar.setVisible()
        password_input.hideKeyboard()
    }

    private fun getOrganization(password: String)= OrganizationWithConfirmation(
            phoneNumber = args.phone,
            name = args.name,
            email = args.email,
            orgId = orgId.toString(),
            logo = "",
            timeReport = args.timeReport,
            firebaseAuthToken = args.firebaseToken?:"",
            password = password,
            confirmationCode = if(MyVar.isFireBaseAuthorize.isFalse()) MyVar.telegramCode.get() else null
    )




    private fun hidePass() {

        password_input.apply {
            transformationMethod = PasswordTransformationMethod.getInstance()
            // Moves the cursor to the end after the transformation change, so typing continues
            // after the last character.
            setSelection(password_input.length())
        }
        isPasswordShows = true
        eyeBtn.setImageDrawable(closedEye)
    }

    private fun showPass() {
        password_input.apply {
            transformationMethod = HideReturnsTransformationMethod.getInstance()
            setSelection(password_input.length())
        }
        isPasswordShows = false
        eyeBtn.setImageDrawable(eye)
    }

    private fun onSuccessCreateOrg() {
        MyVar.is_first_registered_org.set("true")
        // The label depends only on the token argument: null or blank gives "by sms created", and
        // anything else gives "by telegram created".
        fireBaseAction(AnaliticAction.first_new_authorization, if (args.firebaseToken.isNullOrBlank()) "by sms created" else "by telegram created")
        val action = RegistrationPasswordFragmentDirections.actionRegistrationPasswordFragmentToSuccessCreateOrgFragment2()
        findNavController().safeNavigate(action, R.id.registrationPasswordFragment)
    }

}
