/*
 * Runs the shared Telegram phone check on the phone from the navigation arguments, then opens the
 * CreateOrgEmail screen with the name argument, the phone and null.
 */
package kg.yaros.officetime.ui.auth.telegram

import androidx.navigation.fragment.navArgs

class TelegramAuthPhoneFragment : TelegramAuthPhoneFragmentAbstract(){

    private val mArgs: TelegramAuthPhoneFragmentArgs by navArgs()

    override fun initPhone() {
        mPhone = mArgs.phone
    }

    override fun toNext() {
        val directions = TelegramAuthPhoneFragmentDirections
            .actionTelegramAuthPhoneFragmentToCreateOrgEmailFragment2(
                mArgs.name,
                mArgs.phone,
                null
            )

        navigateTo(directions)
    }
}
