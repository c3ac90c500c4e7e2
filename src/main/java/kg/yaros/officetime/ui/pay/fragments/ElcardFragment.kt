/*
 * Shows an Elcard payment screen that asks the repository in PayViewModel for a payment link and
 * keeps the next button dimmed and disabled until a link arrives. onViewCreated attaches LiveData
 * observers before starting the request, so whatever the repository posts reaches onSuccessGetCode
 * or onErrorGetCode. On success the next button is rebound to open the returned URL in the
 * com.ipc_app package. If that package is missing, a yes/no dialog offers its Google Play page
 * instead.
 */
package kg.yaros.officetime.ui.pay.fragments

import android.app.Activity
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
import kg.yaros.officetime.api.ApiNewPS
import kg.yaros.officetime.api.MyNewPsResponse
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.models.PayBody
import kg.yaros.officetime.utils.MyStandard
import kg.yaros.officetime.viewmodel.PayViewModel

import org.koin.android.ext.android.inject

class ElcardFragment : Fragment() {

    private val viewModel: PayViewModel by inject()
    /**
     * Read lazily from the host activity's intent, so the activity is only touched after
     * attachment; the cast throws if the "payBody" extra is absent or of another type.
     */
    private val payBody: PayBody by lazy { requireActivity().intent.getSerializableExtra("payBody") as PayBody }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_elcard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initButtons()
        // LiveData delivers to the observers only once the view lifecycle is started, which is
        // after this call, so even a result already held by the repository still ends with the
        // button enabled or disabled correctly.
        disableBtn()
    }

    private fun initButtons() {
        // This listener only stands until onSuccessGetCode replaces it with one that opens the
        // received link.
        requireView().findViewById<LinearLayout>(R.id.nextBtn).setOnClickListener {
            toast("Код для платежа не получен по Элькарт")
        }
        requireView().findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Starts the launcher activity of com.ipc_app when it is installed, otherwise asks the user
     * before opening its Play Store page.
     */
    private fun openElcardMobileApp() {
        // Проверяем, установлено ли приложение "Элькарт Мобайл"
        if (isAppInstalled(requireActivity(), "com.ipc_app")) {
            val launchIntent = activity?.packageManager?.getLaunchIntentForPackage("com.ipc_app")
            startActivity(launchIntent)
        } else {
            MyStandard.YesNo(
                requireActivity(),
                "Приложение Элькарт Мобайл не установлено, Желаете Установить ?",
                Runnable {
                    // Если приложение не установлено, перенаправляем на страницу магазина Google Play
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.ipc_app")
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            )
        }
    }

    private fun isAppInstalled(activity: Activity, packageName: String): Boolean {
        val packageManager: PackageManager = activity.packageManager
        // getPackageInfo throws NameNotFoundException for an unknown package, so reaching the next
        // line means it was found.
        return try {
            packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_ACTIVITIES
            ) // Используем флаг GET_ACTIVITIES
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun initViewModel() {
        viewModel.newPayRepo.successLiveData.observe(viewLifecycleOwner) { onSuccessGetCode(it) }
        // The non-null assertion makes a null posted to errorLiveData throw here.
        viewModel.newPayRepo.errorLiveData.observe(viewLifecycleOwner) { onErrorGetCode(it!!) }
        // The order built from payBody is sent with the elcart payment service.
        viewModel.newPayRepo.createLink(payBody.toOrder(), ApiNewPS.PaymentService.elcart)
    }

    private fun onErrorGetCode(message: String) {
        toast(message)
        // After an error the progress bar is hidden and the button stays disabled, leaving only
        // the back button.
        requireView().findViewById<ProgressBar>(R.id.progressBar).setGone()
        disableBtn()
    }

    private fun onSuccessGetCode(pResponse: MyNewPsResponse) {
        requireView().findViewById<LinearLayout>(R.id.nextBtn).setOnClickListener {
            // pResponse.url is asserted non-null only when the user taps, not when the response is
            // delivered.
            openDeepLink(pResponse.url!!)
        }
        requireView().findViewById<ProgressBar>(R.id.progressBar).setGone()
        enableButton()
    }

    private fun enableButton() {
        requireView().findViewById<LinearLayout>(R.id.nextBtn).alpha = 1f
        requireView().findViewById<LinearLayout>(R.id.nextBtn).isEnabled = true
    }

    private fun disableBtn() {
        // Half alpha is the visual cue for the disabled state; enableButton restores full alpha.
        requireView().findViewById<LinearLayout>(R.id.nextBtn).alpha = 0.5f
        requireView().findViewById<LinearLayout>(R.id.nextBtn).isEnabled = false
    }

    private fun openDeepLink(deeplink: String) {
        val packageName = "com.ipc_app"

        // Check if the app is installed
        if (isAppInstalled(requireActivity(), "com.ipc_app")) {
            // If the app is installed, create an Intent with the package name specified
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
            // Restricting the VIEW intent to com.ipc_app keeps the link from being handled by
            // another app, such as a browser.
            intent.setPackage(packageName)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            // Same install prompt as openElcardMobileApp; the payment link is not retried after
            // the user installs the app.
            MyStandard.YesNo(requireActivity(),
                "Приложение Элькарт Мобайл не установлено, Желаете Установить ?",
                Runnable {
                    // Если приложение не установлено, перенаправляем на страницу магазина Google Play
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ipc_app" ) )
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            )
        }
    }



}
