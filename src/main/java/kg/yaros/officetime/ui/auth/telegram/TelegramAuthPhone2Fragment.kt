/*
 * Runs the shared Telegram phone check on the phone from the navigation arguments, then opens the
 * new-password screen with that same phone.
 */
package kg.yaros.officetime.ui.auth.telegram

import androidx.navigation.fragment.navArgs

class TelegramAuthPhone2Fragment : TelegramAuthPhoneFragmentAbstract() {

    private val mArgs: TelegramAuthPhone2FragmentArgs by navArgs()

    override fun initPhone() {
        mPhone = mArgs.phone
    }

    override fun toNext() {
        val directions = TelegramAuthPhone2FragmentDirections
            .actionTelegramAuthPhone2FragmentToRecoveryNewPasswordFragment(
                mArgs.phone
            )

        navigateTo(directions)
    }
}
