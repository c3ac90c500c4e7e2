/*
 * Verifies the user's phone number with Firebase phone auth and, once signed in, moves on to the
 * organisation email screen with the name, phone and user id. When the view is first created, an
 * SMS is requested, and Firebase answers through the callbacks object: onCodeSent stores the
 * verification id, which checkCode later pairs with the typed code, while onVerificationCompleted
 * signs in directly. Both paths end in signInWithPhoneAuthCredential, which cancels the countdown
 * and navigates on success. A 60-second countdown shares timerSeconds with the resend button and
 * onResume to decide whether the countdown label or the resend button is shown.
 */
package kg.yaros.officetime.ui.auth.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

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
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast

class RegistrationSmsFragment : Fragment() {
    private val args: RegistrationSmsFragmentArgs by navArgs()
    /**
     * Set only by onCodeSent; while it is null, checkCode does nothing.
     */
    private var verifyId: String? = null
    private var smsCode: String? = null
    private lateinit var mAuth: FirebaseAuth
    /**
     * Kept on the fragment instance rather than the view, so it outlives a recreated view.
     */
    private var needToSendFirstSms: Boolean = true
    /**
     * Seconds left on the countdown label; a value above 0 means the countdown is still running.
     */
    private var timerSeconds: Int = 60
    /**
     * Assigned in initTimer, which must run before startTimer or navigateToCreateOrgEmailFragment
     * touch it.
     */
    private lateinit var timer: CountDownTimer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_registration_sms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mAuth = FirebaseAuth.getInstance()
        // Sets the language Firebase uses for the SMS it sends.
        mAuth.setLanguageCode("ru")
        initUI()
        initButtons()
        initTimer()
    }

    private fun navigateToCreateOrgEmailFragment(uid: String? = null) {
        // Stops the countdown so its callbacks no longer update this screen after it is left.
        timer.cancel()
        val action = RegistrationSmsFragmentDirections.actionRegistrationSmsFragmentToCreateOrgEmailFragment2(args.name, args.phone, uid)
        findNavController().safeNavigate(action, R.id.registrationSmsFragment)
    }

    private fun initUI() {
        val subTitle: TextView = requireView().findViewById(R.id.subTitle)
        subTitle.text = getString(R.string.code_will_send, args.phone)
        // Only the first view sends an SMS; a view made again, for example after returning to
        // this screen, keeps the code already sent.
        if (needToSendFirstSms) {
            sendFirebaseSms()
            needToSendFirstSms = false
        }
    }

    private fun sendFirebaseSms() {
        // The phone argument is stored without a leading plus, which is added here; the 60-second
        // timeout matches the countdown length.
        val options = PhoneAuthOptions.newBuilder(mAuth)
            .setPhoneNumber("+" + args.phone)
            .setTimeout(60L, TimeUnit.SECONDS)
            .setActivity(requireActivity())
            .setCallbacks(callbacks)
            .build()
        PhoneAuthProvider.verifyPhoneNumber(options)

        Log.d("phone","+" + args.phone)
    }

    /**
     * Created with the fragment, so each call to sendFirebaseSms reports to the same handlers.
     */
    val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            // The credential can carry no SMS code, for example when the number is verified
            // without one. It still signs in; only the input field stays as it is.
            val code = credential.smsCode
            if (code != null) {
                smsCode = code
                requireView().findViewById<TextInputEditText>(R.id.code_input).text?.clear()
                requireView().findViewById<TextInputEditText>(R.id.code_input).setText(code)
            }
            signInWithPhoneAuthCredential(credential)
        }

        override fun onVerificationFailed(e: FirebaseException) {
            // Only reports the message; no state changes, so retrying goes through the resend
            // button.
            e.message?.let { Log.d("FirebaseAuth", it); toast(it) }
        }

        // The resending token is ignored; each resend starts a fresh verification and replaces
        // verifyId.
        override fun onCodeSent(verificationId: String,token: PhoneAuthProvider.ForceResendingToken) {
            verifyId = verificationId
        }
    }

    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        // Tying the listener to the activity lets Firebase drop it when that activity stops.
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    navigateToCreateOrgEmailFragment(task.result?.user?.uid)
                } else {
                    // Every failure marks the input field; the toast separates a wrong code from
                    // other errors.
                    requireView().findViewById<TextInputLayout>(R.id.code_input_layout).error = getString(R.string.invalid_code)
                    var message = "Something is wrong, we will fix it soon..."
                    if (task.exception is FirebaseAuthInvalidCredentialsException) {
                        message = "Invalid code entered..."
                    }
                    toast(message)
                    Log.d("FirebaseAuth", message)
                }
            }
    }




    private fun initButtons() {
        requireView().findViewById<ImageView>(R.id.backBtn).onClick {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<LinearLayout>(R.id.nextBtn).onClick {
            // Exactly six characters are required, so "12345" shows the error with "6" filled in.
            if (requireView().findViewById<TextInputEditText>(R.id.code_input).text!!.length == 6) {
                checkCode()
            } else {
                 requireView().findViewById<TextInputLayout>(R.id.code_input_layout).error = getString(R.string.invalid_code_characters, "6")
            }
        }

        // Swaps the button for the countdown, restarts it and requests a new SMS, in that order.
        requireView().findViewById<TextView>(R.id.sendNewCodeBtn).onClick {
            hideTimerBtn()
            startTimer()
            sendFirebaseSms()
        }
    }

    private fun checkCode() {
        // With no verification id yet, tapping next has no visible effect.
        verifyId?.let {
            val credential = PhoneAuthProvider.getCredential(it, requireView().findViewById<TextInputEditText>(R.id.code_input).text.toString())
            signInWithPhoneAuthCredential(credential)
        }
    }

    /**
     * Ticks once a second for 60 s, printing timerSeconds before decrementing it; single digits
     * get a leading zero, so 9 shows as "0:09" and 15 as "0:15".
     */
    private fun initTimer() {
        timerSeconds = 60
        timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (timerSeconds < 10) {
                    // The view can already be gone while the timer still runs, so each lookup is
                    // guarded.
                    if (view?.findViewById<TextView>(R.id.new_code_timer) != null) {
                        view?.findViewById<TextView>(R.id.new_code_timer)?.text = getString(R.string.send_a_newcode, "0:0${timerSeconds}")
                    }
                } else {
                    if (view?.findViewById<TextView>(R.id.new_code_timer) != null) {
                        view?.findViewById<TextView>(R.id.new_code_timer)?.text = getString(R.string.send_a_newcode, "0:${timerSeconds}")
                    }
                }
                timerSeconds -= 1
            }

            override fun onFinish() {
                // The counter is left at 0, so onResume no longer hides the resend button.
                timerSeconds = 0
                // At the end, the resend button replaces the countdown label.
                if (view?.findViewById<TextView>(R.id.sendNewCodeBtn) != null) {
                    view?.findViewById<TextView>(R.id.sendNewCodeBtn)?.setVisible()
                }

                if (view?.findViewById<TextView>(R.id.new_code_timer) != null) {
                    view?.findViewById<TextView>(R.id.new_code_timer)?.setGone()
                }
            }
        }
        timer.start()
    }

    /**
     * Shows the countdown label in place of the resend button.
     */
    private fun hideTimerBtn() {
        if (requireView().findViewById<TextView>(R.id.sendNewCodeBtn) != null) {
            requireView().findViewById<TextView>(R.id.sendNewCodeBtn)?.setGone()
        }

        if (requireView().findViewById<TextView>(R.id.new_code_timer) != null) {
            requireView().findViewById<TextView>(R.id.new_code_timer)?.setVisible()
        }
    }

    private fun startTimer() {
        // 59, not 60, so after a resend the first tick shows 0:59 rather than 0:60.
        timerSeconds = 59
        // Restarting a CountDownTimer runs it again from the full 60 seconds.
        timer.start()
    }

    override fun onResume() {
        super.onResume()
        // While a countdown remains, a returning screen shows the label again instead of the
        // resend button.
        if (timerSeconds > 0) {
            hideTimerBtn()
        }
    }
}
