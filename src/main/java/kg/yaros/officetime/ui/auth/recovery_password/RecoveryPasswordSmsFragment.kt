/*
 * Runs SMS verification for the phone from the navigation arguments and, once FirebaseAuth accepts
 * a credential, navigates to the new-password step with the phone and the user's uid.
 * onViewCreated starts verification; the callbacks either sign in at once when verification
 * completes without a typed code, or store the verification id that the next button later pairs
 * with the typed code. verifyId is the state shared between those callbacks and the button, and
 * signIn is the one path to navigation for both routes.
 */
package kg.yaros.officetime.ui.auth.recovery_password

import android.os.Bundle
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
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import java.util.concurrent.TimeUnit
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate

/**
 * Recovery step that confirms the phone with a Firebase SMS code, then goes on to the new password
 * with the signed-in uid, which confirms the phone to the server.
 */
class RecoveryPasswordSmsFragment : Fragment() {
    /**
     * Read lazily from the fragment's arguments; a missing or null phone throws on first access.
     */
    private val args: RecoveryPasswordSmsFragmentArgs by navArgs()
    /**
     * Null until onCodeSent; while null, tapping next does nothing.
     */
    private var verifyId: String? = null
    private lateinit var mAuth: FirebaseAuth

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_registration_sms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAuth = FirebaseAuth.getInstance()
        requireView().findViewById<TextView>(R.id.subTitle).text = getString(R.string.code_will_send, args.phone)
        // A plus is prepended to the phone argument, so 12345 is sent as +12345; the timeout is 60
        // seconds.
        PhoneAuthProvider.verifyPhoneNumber(
            PhoneAuthOptions.newBuilder(mAuth)
                .setPhoneNumber("+" + args.phone)
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(requireActivity())
                .setCallbacks(callbacks)
                .build()
        )
        requireView().findViewById<ImageView>(R.id.backBtn).onClick {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<LinearLayout>(R.id.nextBtn).onClick {
            val code = requireView().findViewById<TextInputEditText>(R.id.code_input).text.toString()
            // The typed text goes into the credential as is; sign-in rejects a wrong code and the
            // failure branch in signIn shows it.
            verifyId?.let { signIn(PhoneAuthProvider.getCredential(it, code)) }
        }
    }

    /**
     * The object is created when the fragment is constructed, before onViewCreated passes it to
     * the options builder.
     */
    private val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            signIn(credential)
        }

        override fun onVerificationFailed(e: FirebaseException) {}

        override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
            verifyId = verificationId
        }
    }

    private fun signIn(credential: PhoneAuthCredential) {
        // The listener is bound to the activity, so it is removed when the activity stops and a
        // later result then does nothing.
        mAuth.signInWithCredential(credential).addOnCompleteListener(requireActivity()) { task ->
            if (task.isSuccessful) {
                val action = RecoveryPasswordSmsFragmentDirections.actionRecoveryPasswordSmsFragmentToRecoveryNewPasswordFragment(args.phone)
                    .setUid(task.result?.user?.uid)
                findNavController().safeNavigate(action, R.id.recoveryPasswordSmsFragment)
            } else {
                requireView().findViewById<TextInputLayout>(R.id.code_input_layout).error = getString(R.string.invalid_code)
            }
        }
    }
}
