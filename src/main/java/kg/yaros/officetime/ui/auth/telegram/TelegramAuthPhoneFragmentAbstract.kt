/*
 * Verifies a phone through Telegram: the button opens Telegram with the phone and a fresh check
 * code, and the next resume asks the view model's repository to check that pair. Subclasses supply
 * the phone and the next screen, and the results arrive on the repository's success and error live
 * data.
 */
package kg.yaros.officetime.ui.auth.telegram

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import kg.yaros.officetime.R
import kg.yaros.officetime.conf.MyVar
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.helpers.hideKeyboard
import kg.yaros.officetime.ui.custom.BaseFragment
import kg.yaros.officetime.utils.MyMath
import kg.yaros.officetime.utils.MyStandard
import kg.yaros.officetime.utils.MyTelegram
import kg.yaros.officetime.viewmodel.AuthTelegramViewModel

abstract class TelegramAuthPhoneFragmentAbstract : BaseFragment(R.layout.fragment_telegram_auth_phone) {

    private val viewModel: AuthTelegramViewModel by viewModels()

    /**
     * Set on each button press and sent both to Telegram and to the server check, so both sides
     * compare the same code.
     */
    private lateinit var mHash: String
    /**
     * Zero until Telegram has been opened, and again once its check has passed; onResume skips the
     * server check while it stays zero.
     */
    var mStep = 0

    lateinit var mPhone: String
    abstract fun initPhone()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before initViews because the title reads mPhone, and reading a lateinit property
        // before it is set throws.
        initPhone()
        initViews()
        initButtons()
        initEvents()
    }

    private fun initEvents() {
        viewModel.repo.successLiveData.observe(viewLifecycleOwner, { success ->
            requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
            hideKeyboard(requireActivity())

            success?.let {
                // A failed check leaves mStep non-zero, so the next resume checks the same code
                // again unless the button makes a new one.
                if (!it) {
                    MyStandard.error(requireActivity(), "Авторизация в телеграм не пройдена, повторите шаги авторизации в телеграм снова")
                } else {
                    toast("Авторизация в телеграм пройдена")

                    // The code that passed the check is kept before moving on. The check is used
                    // up, so a return to this screen neither moves on again nor checks again.
                    MyVar.telegramCode.set(mHash)
                    MyVar.isFireBaseAuthorize.set("false")
                    mStep = 0
                    viewModel.repo.successLiveData.value = null
                    toNext()
                }
            }
        })

        // Only hides the progress and shows the message; mStep is left as it is, so leaving and
        // returning retries the check.
        viewModel.repo.errorLiveData.observe(viewLifecycleOwner, { errorMessage ->
            requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
            MyStandard.error(requireContext(), errorMessage)
        })
    }

    private fun initButtons() {
        requireView().findViewById<LinearLayout>(R.id.nextBtn).setOnClickListener {
            callTelegram()
        }
    }

    abstract fun toNext()

    private fun initViews() {
        requireView().findViewById<TextView>(R.id.title).text = "Проверка телефона\n" +
                "" +
                "$mPhone\n" +
                "через телеграм"
    }

    override fun onResume() {
        super.onResume()
        // back from Telegram: verify the code that was sent there
        if (mStep != 0) {
            toast("Проверка результата работы с телеграм")
            requireView().findViewById<LinearLayout>(R.id.progressBar).setVisible()
            // The reply comes back through the observers set up in initEvents.
            viewModel.repo.checkPhone(mPhone, mHash)
        }
    }

    private fun callTelegram() {
        mHash = MyMath.getCodeForCheck().toString()
        MyTelegram.openTelegramForCheck(mPhone, mHash, requireActivity())
        // Counts presses rather than setting a flag; any non-zero value makes onResume run the
        // check.
        mStep++
        toast("Вызов телеграм")
    }
}
