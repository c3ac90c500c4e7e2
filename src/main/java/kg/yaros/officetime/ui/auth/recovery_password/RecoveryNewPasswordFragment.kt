/*
 * Lets the user enter a new password, reusing the registration password layout. The next button
 * sends a RecoveryPasswordBody through AuthViewModel. The result arrives on orgLiveData, which
 * starts loading that organisation's data, opens MainActivity and finishes the current activity.
 * Either error stream hides the progress bar and shows a toast.
 */
package kg.yaros.officetime.ui.auth.recovery_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import kg.yaros.officetime.R
import kg.yaros.officetime.conf.MyVar
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.models.RecoveryPasswordBody
import kg.yaros.officetime.ui.MainActivity
import kg.yaros.officetime.viewmodel.AuthViewModel
import kg.yaros.officetime.viewmodel.LoaderViewModel
import kotlinx.android.synthetic.main.fragment_registration_password.*
import org.koin.android.ext.android.inject

/**
 * Last recovery step: sets the new password; the repository then signs in with it, and the main
 * screen opens with the organisation's data loading.
 */
class RecoveryNewPasswordFragment : Fragment() {
    /**
     * Parsed from the fragment's arguments on first access. phone must be present, while uid may
     * be null.
     */
    private val args: RecoveryNewPasswordFragmentArgs by navArgs()
    private val authViewModel: AuthViewModel by inject()
    private val loaderViewModel: LoaderViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_registration_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers bound to viewLifecycleOwner are dropped when the view is destroyed, so
        // recreating the view does not stack duplicate observers.
        authViewModel.orgLiveData.observe(viewLifecycleOwner) {
            loaderViewModel.getAsyncDataWithOrg(it.orgId)
            MainActivity.start(requireContext())
            requireActivity().finish()
        }
        authViewModel.orgErrorLiveData.observe(viewLifecycleOwner) { onError(it) }
        authViewModel.errorLiveData.observe(viewLifecycleOwner) { onError(it) }
        backBtn.onClick {
            requireActivity().onBackPressed()
        }
        nextBtn.onClick {
            val password = password_input.text.toString()
            // Requires at least three characters. "ab" sets the field error and sends nothing,
            // while "abc" shows the progress bar and sends the request.
            if (password.length > 2) {
                progressBar.setVisible()
                // When MyVar.isFireBaseAuthorize is false, the value kept in MyVar.telegramCode is
                // sent. Otherwise the uid from the navigation arguments is sent, and it may be
                // null.
                val code = if (MyVar.isFireBaseAuthorize.isFalse()) MyVar.telegramCode.get() else args.uid
                authViewModel.recoveryPassword(RecoveryPasswordBody(args.phone, password, code))
            } else {
                password_input_layout.error = getString(R.string.at_least_characters, "3")
            }
        }
    }

    /**
     * The progress bar is hidden only here. On success the activity finishes instead.
     */
    private fun onError(message: String) {
        progressBar.setGone()
        toast(message)
    }
}
