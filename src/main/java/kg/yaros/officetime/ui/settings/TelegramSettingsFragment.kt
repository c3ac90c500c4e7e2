/*
 * Changes the organization's Telegram chat id through a two-step check-then-save flow. Pressing
 * save validates the typed id and sends a test message to it through TelegramViewModel. If that
 * send succeeds, the id is written into org and passed to OrganizationViewModel.updateOrg. If the
 * update then succeeds, the screen closes. A failed test send marks the input field and hides the
 * progress view so the user can try again.
 */
package kg.yaros.officetime.ui.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kg.yaros.officetime.R
import kg.yaros.officetime.databinding.FragmentTelegramSettingsBinding
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.helpers.hideKeyboard
import kg.yaros.officetime.viewmodel.OfficeViewModel
import kg.yaros.officetime.viewmodel.OrganizationViewModel
import kg.yaros.officetime.viewmodel.TelegramViewModel
import org.koin.android.ext.android.inject

class TelegramSettingsFragment : Fragment() {
    private val orgViewModel by inject<OrganizationViewModel>()
    private val viewModel by inject<OfficeViewModel>()
    private val telegramViewModel by inject<TelegramViewModel>()
    /**
     * Resolved on first use; throws if orgLiveData has no value yet. The org object is changed in
     * place, and only once the test send to the id typed here has succeeded.
     */
    private val org by lazy { viewModel.orgLiveData.value!! }
    /**
     * Holds the validated input while the test send is in flight; sendTestMessage and saveChatId
     * both read it and rely on checkValidateAndSave having set it first.
     */
    private var chatId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentTelegramSettingsBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_telegram_settings, container, false
        )

        // Setting the lifecycle owner lets LiveData used in the layout's binding expressions
        // refresh the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewModels()
        initButtons()
    }

    private fun initViewModels() {
        orgViewModel.apply {
            // These observers chain the steps: a Telegram success calls saveChatId, and the org
            // update's success then closes the screen; all are bound to viewLifecycleOwner, so
            // they stop when the view is destroyed.
            successLiveData.observe(viewLifecycleOwner, Observer { onSuccessUpdateChatId() })
            errorLiveData.observe(viewLifecycleOwner, Observer { msg ->
                toast(msg)
            })
        }

        telegramViewModel.apply {
            successLiveData.observe(viewLifecycleOwner, Observer { saveChatId() })
            errorLiveData.observe(viewLifecycleOwner, Observer { onErrorSendTelegramMessage() })
        }
    }

    private fun onErrorSendTelegramMessage() {
        toast(getString(R.string.failure_sending_test_message))

        requireView().findViewById<TextInputLayout>(R.id.chatId_input_layout).apply {
            this.error = getString(R.string.check_correct_entered_data)
        }

        // Hides the progress view made visible in sendTestMessage so the form can be used again.
        requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
    }

    private fun onSuccessUpdateChatId() {
        toast(getString(R.string.success_added))

        requireActivity().onBackPressed()
    }

    private fun initButtons() {
        (requireView().findViewById(R.id.saveBtn) as LinearLayout).onClick {
            (requireView().findViewById(R.id.chatId_input) as TextInputEditText).apply {
                // An unchanged value leaves the screen without sending anything, including when
                // both are null; the raw text is compared, so "12345 " differs from "12345" and is
                // sent.
                if (this.text?.toString() == org.chatId) requireActivity().onBackPressed()
                else checkValidateAndSave(text?.toString())
            }
        }

        (requireView().findViewById(R.id.chatId_input) as TextInputEditText)
            .addTextChangedListener(object : TextWatcher {
                // On every edit, scrolls the ScrollView to the y offset of the save button's
                // bottom edge.
                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<ScrollView>(R.id.scrollView).scrollTo(
                        0,
                        requireView().findViewById<LinearLayout>(R.id.saveBtn).bottom
                    )
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            })
    }

    private fun checkValidateAndSave(inputText: String?) {
        // Only blankness and length are checked: "1234" and "     " are rejected, while "12345" or
        // "abcde" pass on to the test send.
        if (inputText.isNullOrBlank() || inputText.length < 5) {
            requireView().findViewById<TextInputLayout>(R.id.chatId_input_layout).apply {
                this.error = getString(R.string.input_telegram_chat_id)
            }
        } else {
            // Kept apart from org until the test message to it has been sent.
            chatId = inputText
            sendTestMessage()
        }
    }

    private fun sendTestMessage() {
        // The progress view stays up until an error hides it or a successful update closes the
        // screen.
        requireView().findViewById<LinearLayout>(R.id.progressBar).setVisible()
        hideKeyboard(requireActivity())
        telegramViewModel.apply {
            sendTestMessage(
                chatId!!,
                getString(R.string.success_integrate_telegram)
            )
        }
    }

    private fun saveChatId() {
        // The shared org object is changed in place before the update request is made, so other
        // readers of orgLiveData's value see the new id right away.
        org.chatId = chatId
        orgViewModel.apply { updateOrg(org) }
    }
}
