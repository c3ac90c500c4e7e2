/*
 * Shows a one-line message about the saved fix, with the person's name and the formatted time, and
 * the fix photo; OK pops the back stack. The arguments come from ConfirmFixFragmentArgs, whose
 * fromBundle has already rejected a missing or null fix or person.
 */
package kg.yaros.officetime.ui.recognition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setRoundGlide
import kg.yaros.officetime.helpers.convertLongToTime
import kg.yaros.officetime.models.enums.FixType

/**
 * Confirms the recorded arrival or leave of the recognised person.
 */
class ConfirmFixFragment : Fragment() {
    private val args: ConfirmFixFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_confirm_fix, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any type other than the arrive value, not just leave, picks the leave message.
        val text = if (args.fix.type == FixType.arrive.value) R.string.fix_arrive_saved else R.string.fix_leave_saved
        // The name and the formatted time fill the string's two format arguments, in that order.
        view.findViewById<TextView>(R.id.fixText).text = getString(text, args.person.name, convertLongToTime(args.fix.time))
        view.findViewById<ImageView>(R.id.fixPhoto).setRoundGlide(args.fix.photo, 16)
        view.findViewById<View>(R.id.okBtn).onClick { findNavController().popBackStack() }
    }
}
