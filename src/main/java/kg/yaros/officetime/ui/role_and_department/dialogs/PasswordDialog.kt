/*
 * Shows a full-screen password prompt with two modes: VALIDATE passes a non-blank password to the
 * caller's callback, and CHANGE sends a matching password as the current organization's new
 * password. newInstance sets the mode and the callback on the instance before it is shown.
 * onViewCreated closes the dialog if the callback is missing, then init sets the second field's
 * visibility and wires the buttons for the mode. In CHANGE mode the view model's success and error
 * LiveData end the request: they hide the progress bar, then close the dialog or report the error.
 */
package kg.yaros.officetime.ui.role_and_department.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kg.yaros.officetime.R
import kg.yaros.officetime.api.OrganizationPatch
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.helpers.hideKeyboard
import kg.yaros.officetime.helpers.showKeyboard
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.ui.dialogs.FullScreenDialogFragment
import kg.yaros.officetime.utils.MyStandard
import kg.yaros.officetime.viewmodel.CreateOrgViewModel
import org.koin.android.ext.android.inject

class PasswordDialog: FullScreenDialogFragment() {

    /**
     * Picks whether the second field is shown and what OK does; newInstance sets it together with
     * onResult, so checking one of them covers both.
     */
    private lateinit var mode: Mode
    /**
     * Set only through newInstance; a dialog recreated by the system without that call leaves this
     * and mode uninitialized and closes itself.
     */
    private lateinit var onResult: (String) -> Unit

    /**
     * Resolved lazily through Koin and used only in CHANGE mode.
     */
    private val viewModel by inject<CreateOrgViewModel>()

    enum class Mode {
        VALIDATE, CHANGE
    }

    companion object {

        @JvmStatic
        fun newInstance(pMode: Mode = Mode.VALIDATE,
                        pOnResult: (String) -> Unit
        ): PasswordDialog = PasswordDialog().apply {
            onResult = pOnResult
            mode = pMode
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pwd_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismiss returns Unit, so it can be the return value here; init is skipped because mode
        // would also be unset.
        if (!::onResult.isInitialized) return dismiss()
        init()
        // Runs after init, so the first field gets focus and the keyboard whichever mode set up
        // the layout.
        showKeyboard(requireView().findViewById(R.id.pwd_input))
    }

    private fun init() {
        when (mode) {
            Mode.VALIDATE -> requireView().findViewById<TextInputLayout>(R.id.pwd_input_layout_2).setGone()
            Mode.CHANGE -> {
                requireView().findViewById<TextInputLayout>(R.id.pwd_input_layout_2).setVisible()
                // Observers are registered only here, because only CHANGE mode calls patchCompany;
                // they are tied to the view lifecycle.
                initViewModel()
            }
        }

        requireView().findViewById<ImageView>(R.id.backBtn).onClick {
            hideKeyboard(requireView().findViewById<View>(R.id.pwd_input))
            dismiss()
        }

        requireView().findViewById<LinearLayout>(R.id.button_ok).onClick {

            val pwd1 = requireView().findViewById<TextInputEditText>(R.id.pwd_input).text.toString().trim()
            // Read in both modes, but the value is used only in CHANGE mode, where the field is
            // visible.
            val pwd2 = requireView().findViewById<TextInputEditText>(R.id.pwd_input_2).text.toString().trim()

            when (mode) {
                Mode.VALIDATE -> {
                    // Checked after trimming, so an entry of only spaces counts as blank: the
                    // field is marked and the dialog stays open.
                    if (pwd1.isBlank()) {
                        requireView().findViewById<TextInputEditText>(R.id.pwd_input).error = "!"
                    } else {
                        hideKeyboard(requireView().findViewById<View>(R.id.pwd_input))
                        onResult(pwd1)
                        dismiss()
                    }
                }
                Mode.CHANGE -> {
                    // Compared after trimming, e.g. "abc " and "abc" match; "abc" and "abd" mark
                    // both fields and show a toast.
                    if (pwd1 != pwd2) {
                        requireView().findViewById<TextInputEditText>(R.id.pwd_input).error = "!"
                        requireView().findViewById<TextInputEditText>(R.id.pwd_input_2).error = "!"
                        toast(getString(R.string.incorrect_password))
                    } else {
                        val org = Office.org
                        // The request is sent only when Office.org is set; the organization's id
                        // and the new password form the patch.
                        org?.let {
                            // Stays visible until one of the observers in initViewModel hides it.
                            requireView().findViewById<LinearLayout>(R.id.progressBar).setVisible()
                            viewModel.patchCompany(
                                OrganizationPatch(it.orgId, pwd1)
                            )
                        }
                    }
                }
            }

        }
    }

    private fun initViewModel() {
        // On success the dialog closes without calling onResult, so CHANGE callers get no
        // callback.
        viewModel.successLiveData.observe(viewLifecycleOwner, {
            requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
            toast(getString(R.string.success_change_password))
            hideKeyboard(requireView().findViewById<View>(R.id.pwd_input))
            dismiss()
        })
        // On failure the dialog stays open with its input kept, so the user can submit again.
        viewModel.errorLiveData.observe(viewLifecycleOwner, {
            requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
            MyStandard.error(requireContext(), it)
        })
    }
}
