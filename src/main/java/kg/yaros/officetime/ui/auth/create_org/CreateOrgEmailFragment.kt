/*
 * Shows the e-mail form: back returns to the previous screen, and next either navigates to the
 * password step or marks the input with an error.
 */
package kg.yaros.officetime.ui.auth.create_org

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.isEmailValid
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kotlinx.android.synthetic.main.fragment_create_org_email.*

/**
 * Registration step after the phone check: the organisation's e-mail, handed on with the name,
 * phone and Firebase uid (null after a Telegram check) to the password step.
 */
class CreateOrgEmailFragment : Fragment() {
    // Read lazily from the fragment's arguments; the first access throws if name or phone is
    // missing.
    private val args: CreateOrgEmailFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_create_org_email, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onBackPressed goes through the activity, so its back handling applies just as for the
        // system back key.
        backBtn.onClick {
            requireActivity().onBackPressed()
        }
        nextBtn.onClick {
            if (email_input.isEmailValid()) {
                // The action takes phone before name, the reverse of the arguments' order;
                // timeReport is passed as 0 and the uid goes in as firebaseToken.
                val action = CreateOrgEmailFragmentDirections.actionCreateOrgEmailFragment2ToRegistrationPasswordFragment(
                    args.phone, args.name, email_input.text.toString(), 0, args.uid
                )
                findNavController().safeNavigate(action, R.id.createOrgEmailFragment2)
            } else {
                email_input_layout.error = getString(R.string.input_email)
            }
        }
    }
}
