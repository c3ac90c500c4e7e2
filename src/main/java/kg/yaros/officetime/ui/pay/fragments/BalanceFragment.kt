/*
 * Lets the user move on to paying through an external wallet app, using the PayBody stored in the
 * host activity's intent. On view creation the next button gets a launch-app listener and is then
 * disabled. onSuccessGetCode swaps that listener for a deep link carrying the code and sum, hides
 * the progress bar and enables the button. onErrorGetCode shows the message and keeps the button
 * disabled. All these steps call requireView, so they must run while the view exists.
 */
package kg.yaros.officetime.ui.pay.fragments

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.models.OTP
import kg.yaros.officetime.models.PayBody
import kg.yaros.officetime.viewmodel.PayViewModel

import org.koin.android.ext.android.inject

class BalanceFragment : Fragment() {

    /**
     * Koin resolves this lazily, on first access.
     */
    private val viewModel by inject<PayViewModel>()

    /**
     * This is read once, on first use. It throws if the intent has no such extra or holds another
     * type.
     */
    private val payBody by lazy {
        requireActivity().intent.getSerializableExtra("payBody") as PayBody
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_balance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtons()
        // This runs after initButtons, so the listener just set cannot fire until something
        // enables the button.
        disableBtn()
        initViewModel()
    }

    private fun initButtons() {
        requireView().findViewById<LinearLayout>(R.id.nextBtn).onClick {
            openBalanceApp()
        }
        requireView().findViewById<ImageView>(R.id.backBtn).onClick {
            requireActivity().onBackPressed()
        }
    }

    private fun openBalanceApp() {
        val packageName = "ru.mitapp.beeline_wallet"
        // An installed app is started through its launch intent. Otherwise a toast asks the user
        // to install it.
        if (isAppInstalled(packageName)) {
            val launchIntent = activity?.packageManager?.getLaunchIntentForPackage(packageName)
            startActivity(launchIntent)
        } else {
            val message = getString(R.string.install_the_balance_app)
            toast(message)
        }
    }

    private fun isAppInstalled(packageName: String): Boolean {
        return try {
            requireActivity().packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_ACTIVITIES
            )
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun initViewModel() {
    }

    private fun onErrorGetCode(message: String) {
        toast(message)
        disableBtn()
    }

    private fun onSuccessGetCode(otp: OTP) {
        // The otp goes in through its string form, and the sum fills the path segment before the
        // fixed trailing one. For a sum of 500 the link ends in "/500/0".
        val link = "https://balance.kg/MERCHANT/0000/0000/$otp/shtrafy/${payBody.sum}/0"
        // This replaces the listener from initButtons, so the button now opens the link instead of
        // launching the app.
        requireView().findViewById<LinearLayout>(R.id.nextBtn).onClick {
            openDeepLink(link)
        }
        requireView().findViewById<ProgressBar>(R.id.progressBar).setGone()
        enableButton()
    }

    private fun enableButton() {
        // Alpha 1 marks the enabled look, against 0.5 in disableBtn. isEnabled is what actually
        // blocks or allows clicks.
        requireView().findViewById<LinearLayout>(R.id.nextBtn).alpha = 1f
        requireView().findViewById<LinearLayout>(R.id.nextBtn).isEnabled = true
    }

    private fun disableBtn() {
        requireView().findViewById<LinearLayout>(R.id.nextBtn).alpha = 0.5f
        requireView().findViewById<LinearLayout>(R.id.nextBtn).isEnabled = false
    }

    private fun openDeepLink(deepLink: String) {
        // No handler check is made here, so an ActivityNotFoundException from startActivity is not
        // caught.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
    }
}
