/*
 * Presents the authentication menu. Each of its two buttons builds a generated navigation action
 * and hands it to safeNavigate along with this fragment's destination id: registration leads to
 * organization-name creation, and auth leads to sign-in.
 */
package kg.yaros.officetime.ui.auth.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kotlinx.android.synthetic.main.fragment_auth_menu.*

class AuthMenuFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_auth_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registrationBtn.onClick {
            val action = AuthMenuFragmentDirections.actionAuthMenuFragmentToCreateOrgNameFragment2()
            // Both buttons pass the same authMenuFragment id, which names this screen as the
            // source of the navigation.
            findNavController().safeNavigate(action, R.id.authMenuFragment)
        }
        authBtn.onClick {
            val action = AuthMenuFragmentDirections.actionAuthMenuFragmentToSignInFragment()
            findNavController().safeNavigate(action, R.id.authMenuFragment)
        }

    }


}
