/*
 * Shows a bottom sheet with a person's name and two actions, edit and delete. Each action passes
 * the person to a PersonOptionsListener and then closes the sheet. newInstance puts both the
 * person and the listener straight into fields, and onViewCreated closes the sheet when the
 * listener was never set.
 */
package kg.yaros.officetime.ui.person

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.listeners.PersonOptionsListener
import kg.yaros.officetime.models.Person

import kotlin.jvm.JvmStatic

class PersonOptionsDialog : BottomSheetDialogFragment() {

    /**
     * Set only by newInstance, not from arguments, so create this dialog through newInstance; a
     * sheet the system recreates without them closes itself.
     */
    private var person: Person? = null

    /**
     * Has no default value, so the isInitialized check in onViewCreated guards every later use.
     */
    private lateinit var listener: PersonOptionsListener

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_person_options_dialog, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::listener.isInitialized) return dismiss()

        // newInstance sets person together with listener from a non-null argument. Once the
        // listener check passes, the person!! calls below find a value.
        requireView().findViewById<TextView>(R.id.personName).text = person?.name


        requireView().findViewById<LinearLayout>(R.id.editBtn).onClick {

            // The listener is called before dismiss, so it receives the person while the sheet is
            // still showing.
            listener.editPerson(person!!)
            dismiss()

        }

        requireView().findViewById<LinearLayout>(R.id.deleteBtn).onClick {

            listener.deletePerson(person!!)
            dismiss()

        }

    }

    companion object {
        /**
         * @return A new instance of fragment PersonOptionsDialog.
         */

        @JvmStatic
        fun newInstance(
            _person: Person,
            _listener: PersonOptionsListener
        ) =
            PersonOptionsDialog().apply {
                // Both fields are assigned on the instance before it is shown, so onViewCreated
                // sees them.
                person = _person
                listener = _listener

            }
    }
}
