/*
 * Inflates the success layout and ends the hosting activity when its button is pressed, so no step
 * from here navigates back to earlier ones.
 */
package kg.yaros.officetime.ui.person.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.ui.custom.CustomButton

/**
 * Last step of the add-employee wizard, reached once the employee is created; closes the wizard.
 */
class SuccessPersonFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_success_person, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda ends the activity that hosts this fragment, together with every fragment
        // inside it.
        requireView().findViewById<CustomButton>(R.id.nextBtn).onClick {
            requireActivity().finish()
        }
    }
}
