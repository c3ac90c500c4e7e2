/*
 * Reads a name from a CustomEditText. When the name is long enough, it navigates with that name as
 * the argument of NamePersonFragmentDirections. Otherwise it shows an error on the field. The back
 * button hands over to the activity's own back handling.
 */
package kg.yaros.officetime.ui.person.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.ui.custom.CustomButton
import kg.yaros.officetime.ui.custom.CustomEditText

/**
 * First step of the add-employee wizard: the name, which RolePersonFragment receives as its
 * argument.
 */
class NamePersonFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_name_person, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.backBtn).onClick {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<CustomButton>(R.id.nextBtn).onClick {
            // CustomEditText.getText can return null. The elvis operator turns that into an empty
            // string so the length check still works.
            val name = requireView().findViewById<CustomEditText>(R.id.name_input).text ?: ""
            // The same rule as PersonFragment.checkValidate: at least 3 characters
            if (name.length > 2) {
                val action = NamePersonFragmentDirections.actionNameEmployeesFragmentToRoleEmployeesFragment(name)
                // The id of this screen's destination is passed along with the action to
                // safeNavigate.
                findNavController().safeNavigate(action, R.id.nameEmployeesFragment)
            } else {
                // A name of 0 to 2 characters, such as "Al", ends here and the screen stays open.
                requireView().findViewById<CustomEditText>(R.id.name_input).setError(getString(R.string.enter_the_name))
            }
        }
    }
}
