/*
 * Shows the success screen after an organization is created. It plays a zoom-in on the success
 * image and offers two exits. Back opens MainActivity and next opens AddPersonActivity, and each
 * finishes the current activity after starting the new one.
 */
package kg.yaros.officetime.ui.auth.create_org

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.ui.MainActivity
import kg.yaros.officetime.ui.person.AddPersonActivity
import kotlinx.android.synthetic.main.fragment_success_create_org.*

class SuccessCreateOrgFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_success_create_org, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backBtn.onClick {
            MainActivity.start(requireContext())
            // Finishing after the start call removes this activity, so back from the new screen
            // does not return here.
            requireActivity().finish()
        }
        nextBtn.onClick {
            AddPersonActivity.start(requireContext())
            requireActivity().finish()
        }
        success_image.startAppearAnimation()
    }

    // Made visible at double scale, then shrinks to normal size over 600 ms after a 500 ms delay.
    private fun ImageView.startAppearAnimation() {
        visibility = View.VISIBLE
        scaleX = 2f
        scaleY = 2f
        animate().scaleX(1f).scaleY(1f)
            .setDuration(600)
            .setStartDelay(500)
            .start()
    }
}
