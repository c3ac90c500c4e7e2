/*
 * Sends an SMS verification to the organisation phone as soon as the view is created and signs in
 * to FirebaseAuth with the resulting credential. On success it navigates to the new-password step,
 * passing the currentPassword argument it received. The credential comes by one of two paths:
 * automatic verification through onVerificationCompleted, or the user typing the code, which needs
 * the verification id stored by onCodeSent. Both paths meet in signIn, and its failure marks the
 * code field.
 */
package kg.yaros.officetime.ui.settings.change_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import java.util.concurrent.TimeUnit
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.models.Office

/**
 * Confirms the password change with a code sent by SMS to the organisation's phone, then passes
 * the current password on to the new-password step.
 */
class SmsCodeFragment : Fragment() {
    private val args by navArgs<SmsCodeFragmentArgs>()
    private lateinit var mAuth: FirebaseAuth
    /**
     * This is set by onCodeSent; Next needs it to build a credential from the typed code.
     */
    private var verifyId: String? = null

    private val callbacks =
        object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                signIn(credential)
            }

            override fun onVerificationFailed(e: FirebaseException) {
                // Shows the failure message as a toast; a failure without a message shows nothing.
                e.message?.let { toast(it) }
            }

            override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                verifyId = verificationId
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_change_phone_number_sms, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAuth = FirebaseAuth.getInstance()
        // This throws if Office.org is null; the stored number gets its + prefix just below, so it
        // is kept without one.
        val phone = Office.org!!.phoneNumber
        view.findViewById<TextView>(R.id.subTitle).text = getString(R.string.code_will_send, phone)
        PhoneAuthProvider.verifyPhoneNumber(
            PhoneAuthOptions.newBuilder(mAuth)
                .setPhoneNumber("+$phone")
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(requireActivity())
                .setCallbacks(callbacks)
                .build()
        )
        view.findViewById<View>(R.id.backBtn).onClick { requireActivity().onBackPressed() }
        view.findViewById<View>(R.id.nextBtn).onClick {
            val code = view.findViewById<TextInputEditText>(R.id.code_input).text.toString()
            // Exactly six characters are needed: "12345" or "1234567" get the error with 6 in its
            // text, and so does any code typed before onCodeSent has run.
            if (code.length == 6 && verifyId != null) signIn(PhoneAuthProvider.getCredential(verifyId!!, code))
            else view.findViewById<TextInputLayout>(R.id.code_input_layout).error =
                getString(R.string.invalid_code_characters, "6")
        }
    }

    private fun signIn(credential: PhoneAuthCredential) {
        // The listener is tied to the activity, so it is dropped if the activity stops before
        // sign-in ends.
        mAuth.signInWithCredential(credential).addOnCompleteListener(requireActivity()) { task ->
            if (task.isSuccessful) {
                findNavController().safeNavigate(
                    SmsCodeFragmentDirections.toNewPasswordFragment(args.currentPassword),
                    R.id.smsCodeFragment
                )
            } else {
                requireView().findViewById<TextInputLayout>(R.id.code_input_layout).error =
                    getString(R.string.invalid_code)
            }
        }
    }
}
