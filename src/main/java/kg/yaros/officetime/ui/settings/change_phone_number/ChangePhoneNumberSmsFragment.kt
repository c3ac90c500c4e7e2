/*
 * Verifies a new phone number by SMS through Firebase phone authentication and saves it to the
 * organization once sign-in succeeds. On view creation it requests an SMS. The code arrives either
 * by automatic verification or by manual entry checked against the id stored in onCodeSent. A
 * successful sign-in writes the uid and phone into Office.org and hands it to
 * OrganizationViewModel, whose success or error LiveData hides the progress view and, on success,
 * swaps in the success container. A one-minute CountDownTimer gates the resend button, and
 * isShowSuccessPage decides whether back closes the activity or pops navigation.
 */
package kg.yaros.officetime.ui.settings.change_phone_number

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import java.util.concurrent.TimeUnit
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.helpers.hideKeyboard
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.viewmodel.OrganizationViewModel
import org.koin.android.ext.android.inject

class ChangePhoneNumberSmsFragment : Fragment() {
    private val args by navArgs<ChangePhoneNumberSmsFragmentArgs>()

    private val orgViewModel: OrganizationViewModel by inject()

    /**
     * Assigned in onViewCreated before initUI, because the first SMS request builds its options
     * from this instance.
     */
    private lateinit var mAuth: FirebaseAuth

    private var smsCode: String? = null
    private var isShowSuccessPage: Boolean = false
    private var needToSendFirstSms: Boolean = true
    /**
     * Seconds printed on the countdown label, decremented once per tick. onFinish sets it to 0 and
     * startTimer sets it to 59; onResume reads it to decide which of the timer label and the
     * resend button to show.
     */
    private var timerSeconds: Int = 60
    private var verifyId: String? = null
    /**
     * Created and started in initTimer; startTimer and navigateToSuccessFragment reuse this
     * instance, so both rely on initTimer having run.
     */
    private lateinit var timer: CountDownTimer

    private val callbacks =
        object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            // Only acts when the credential carries an SMS code: it fills the input with that code
            // and signs in directly, skipping the Next button. A credential without a code is
            // ignored here.
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                credential.smsCode?.let {
                    smsCode = it
                    requireView().findViewById<TextInputEditText>(R.id.code_input).setText(it)
                    signInWithPhoneAuthCredential(credential)
                }
            }

            // Logs and toasts the Firebase message when there is one; the screen stays on code
            // entry, so the user can request a new code once the resend button appears.
            override fun onVerificationFailed(e: FirebaseException) {
                e.message?.let { message ->
                    Log.d("FirebaseAuth", message)
                    toast(message)
                }
            }

            // checkCode needs this id. Until this callback runs, verifyId is null and the manual
            // check does nothing.
            override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                verifyId = verificationId
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_change_phone_number_sms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAuth = FirebaseAuth.getInstance()
        initUI()
        initButtons()
        initTimer()
        initViewModel()
    }

    private fun initViewModel() {
        // These observers are bound to the view's lifecycle, so they go with this fragment's view.
        orgViewModel.successLiveData.observe(viewLifecycleOwner) {
            onSuccessChangePhone(it)
        }
        orgViewModel.errorLiveData.observe(viewLifecycleOwner) {
            onErrorChangePhone(it)
        }
    }

    /**
     * Either LiveData outcome clears the progress view that updateOrg showed.
     */
    private fun onErrorChangePhone(message: String?) {
        toast(message!!)
        requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
    }

    private fun onSuccessChangePhone(message: String?) {
        requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
        navigateToSuccessFragment()
    }

    /**
     * Cancelling first stops further ticks and the onFinish handler from changing the timer views
     * after the success page is shown.
     */
    private fun navigateToSuccessFragment(token: String? = null) {
        timer.cancel()
        showSuccessPage(true)
    }

    /**
     * Shows one of the two containers and hides the other, and records the state that back
     * handling reads.
     */
    private fun showSuccessPage(_isShow: Boolean) {
        isShowSuccessPage = _isShow
        requireView().findViewById<LinearLayout>(R.id.successChangeContainer)
            .setVisible(isShowSuccessPage)
        requireView().findViewById<ConstraintLayout>(R.id.inputs_container)
            .setVisible(!isShowSuccessPage)
    }

    private fun initUI() {
        requireView().findViewById<TextView>(R.id.subTitle).text =
            getString(R.string.code_will_send, args.phone)

        if (needToSendFirstSms) {
            sendFirebaseSms()
        }
    }

    /**
     * The number from the arguments gets a "+" prefix, so it is passed without one. The 60-second
     * Firebase timeout matches the 60000 ms countdown, so resending becomes possible about when
     * this request times out.
     */
    private fun sendFirebaseSms() {
        val options = PhoneAuthOptions.newBuilder(mAuth)
            .setPhoneNumber("+${args.phone}")       // Phone number to verify
            .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
            .setActivity(requireActivity())                 // Activity for callback binding
            .setCallbacks(callbacks)          // OnVerificationStateChangedCallbacks
            .build()
        PhoneAuthProvider.verifyPhoneNumber(options)
    }

    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        // The listener is tied to the activity, so it is dropped if the activity stops before the
        // task completes.
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    // Passes the signed-in user's uid, or null when the result or user is missing;
                    // updateOrg turns null into an empty token.
                    updateOrg(task.result?.user?.uid.takeIf { task.result != null && task.result?.user != null })
                } else {
                    // Sign in failed, display a message and update the UI
                    requireView().findViewById<TextInputLayout>(R.id.code_input_layout).error =
                        getString(R.string.invalid_code)
                    val message: String
                    // Only an invalid-credential exception is reported as a wrong code; every
                    // other failure gets the generic message. Both also set the input-layout
                    // error.
                    if (task.exception is FirebaseAuthInvalidCredentialsException) {
                        // The verification code entered was invalid
                        message = "Invalid code entered..."
                    } else {
                        message = "Something is wrong, we will fix it soon..."
                    }
                    toast(message)
                    Log.d("FirebaseAuth", message)
                }
            }
    }

    /**
     * Modifies Office.org in place, setting its token and phone, then sends it to the view model.
     * The progress view stays visible until successLiveData or errorLiveData fires.
     */
    private fun updateOrg(uid: String?) {
        Office.org!!.apply {
            firebaseAuthToken = uid ?: ""
            phoneNumber = args.phone
            orgViewModel.updateOrg(this)
        }
        requireView().findViewById<LinearLayout>(R.id.progressBar).setVisible()
    }

    private fun initButtons() {
        // Registered with the view's lifecycle so it is removed with the view; system back and the
        // back icon share the same handler.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            onBackPressedClicked()
        }

        requireView().findViewById<ImageView>(R.id.backBtn).onClick {
            onBackPressedClicked()
        }

        requireView().findViewById<Button>(R.id.okBtn).onClick {
            requireActivity().finish()
        }

        requireView().findViewById<LinearLayout>(R.id.nextBtn).onClick {
            // Only exactly six characters go on to checkCode; shorter or longer input shows the
            // length error with "6" instead, and nothing is sent.
            if (requireView().findViewById<TextInputEditText>(R.id.code_input).text!!.length == 6) {
                requireView().findViewById<TextInputEditText>(R.id.code_input).hideKeyboard()
                checkCode()
            } else {
                requireView().findViewById<TextInputLayout>(R.id.code_input_layout).error =
                    getString(R.string.invalid_code_characters, "6")
            }
        }

        // The countdown restarts and a new SMS is requested.
        requireView().findViewById<TextView>(R.id.sendNewCodeBtn).onClick {
            hideTimerBtn()
            startTimer()
            sendFirebaseSms()
        }
    }

    /**
     * On the success page the whole activity closes; before that, back returns to the previous
     * navigation destination.
     */
    private fun onBackPressedClicked() {
        if (isShowSuccessPage) {
            requireActivity().finish()
        } else {
            findNavController().popBackStack()
        }
    }

    /**
     * Does nothing if no code has been sent yet.
     */
    private fun checkCode() {
        // The elvis return leaves checkCode before any credential is built, so no sign-in is
        // attempted while verifyId is null.
        val credential = PhoneAuthProvider.getCredential(
            verifyId ?: return,
            requireView().findViewById<TextInputEditText>(R.id.code_input).text.toString()
        )
        signInWithPhoneAuthCredential(credential)
    }

    private fun initTimer() {
        // Runs 60 seconds with one-second ticks; each tick prints timerSeconds and then lowers it.
        timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Single digits get a leading zero: 9 prints "0:09", while 45 prints "0:45".
                if (timerSeconds < 10) {
                    view?.findViewById<TextView>(R.id.new_code_timer)
                        ?.setText(getString(R.string.send_a_newcode, "0:0${timerSeconds}"))
                } else {
                    view?.findViewById<TextView>(R.id.new_code_timer)
                        ?.setText(getString(R.string.send_a_newcode, "0:${timerSeconds}"))
                }
                timerSeconds -= 1
            }

            // No seconds are left until the next start, which counts from 59 rather than 60; the
            // countdown label gives way to the resend button.
            override fun onFinish() {
                timerSeconds = 0
                view?.findViewById<TextView>(R.id.sendNewCodeBtn)?.setVisible()
                view?.findViewById<TextView>(R.id.new_code_timer)?.setGone()
            }

        }
        timer.start()
    }

    /**
     * Swaps the resend button for the countdown label, the reverse of onFinish.
     */
    private fun hideTimerBtn() {
        requireView().findViewById<TextView>(R.id.sendNewCodeBtn)?.setGone()
        requireView().findViewById<TextView>(R.id.new_code_timer)?.setVisible()
    }

    /**
     * Resets the count before restarting the same timer object, so the label counts down from 59
     * again.
     */
    private fun startTimer() {
        timerSeconds = 59
        timer.start()
    }

    override fun onResume() {
        super.onResume()
        // While the countdown is still running, the countdown label is shown and the resend button
        // stays hidden. After onFinish has set the count to 0, the resend button stays visible.
        if (timerSeconds > 0) hideTimerBtn()
    }
}
