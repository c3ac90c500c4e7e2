/*
 * Starts a payment by asking the injected PayViewModel's repository for a payment link, built from
 * the PayBody in the host activity's intent, and opens the returned URL in an embedded WebView.
 * onViewCreated sets up the WebView, then registers success and error observers and calls
 * createLink. On success the URL is saved to shared preferences and loaded; on error the progress
 * indicator is hidden and the message is shown as a toast.
 */
package kg.yaros.officetime.ui.pay.fragments

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import kg.yaros.officetime.R
import kg.yaros.officetime.api.ApiNewPS
import kg.yaros.officetime.api.MyNewPsResponse
import kg.yaros.officetime.api.PayOrder
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.models.PayBody
import kg.yaros.officetime.viewmodel.PayViewModel

import org.koin.android.ext.android.inject

class VisaWebViewFragment : Fragment() {

    private val viewModel: PayViewModel by inject()

    /**
     * Read lazily on first use in initViewModel. The host activity's intent must hold a PayBody
     * under "payBody", or the cast throws.
     */
    private val payBody: PayBody by lazy {
        requireActivity().intent.getSerializableExtra("payBody") as PayBody
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_visa_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Settings are applied before the link request starts, so they are in place when
        // onSuccessResponse loads the URL.
        initWebView()
        initViewModel()

        requireView().findViewById<ImageView>(R.id.backBtn).onClick {
            requireActivity().onBackPressed()
        }
    }

    private fun initWebView() {
        // JavaScript is on for the payment page. Pinch zoom is allowed while the on-screen zoom
        // buttons stay hidden, and LOAD_NO_CACHE makes each load go to the network rather than a
        // cached copy.
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webView).settings.builtInZoomControls = true
        requireView().findViewById<WebView>(R.id.webView).settings.displayZoomControls = false
        requireView().findViewById<WebView>(R.id.webView).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        requireView().findViewById<WebView>(R.id.webView).webChromeClient =
            WebChromeClient()
        // With a WebViewClient set, links on the page open inside this WebView instead of an
        // external browser.
        requireView().findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
    }


    private fun initViewModel() {

        // Both observers are bound to viewLifecycleOwner, so they stop when this view is destroyed
        // and are added again with each new view.
        viewModel.newPayRepo.successLiveData.observe(viewLifecycleOwner, Observer { response ->

            onSuccessResponse(response)

        })

        viewModel.newPayRepo.errorLiveData.observe(viewLifecycleOwner, Observer {

            onResponseError(it!!)

        })

        // The request carries the user info, account, phone number and sum from payBody, and names
        // paylercom as the payment service.
        viewModel.newPayRepo.createLink(
            PayOrder(
                payBody.userInfo,
                payBody.account,
                payBody.phoneNumber,
                payBody.sum.toBigDecimal()
            ), ApiNewPS.PaymentService.paylercom

        )

    }

    /**
     * Hides the loading container, stores the URL, then loads it. A null url makes the first !!
     * throw before anything is saved.
     */
    private fun onSuccessResponse(pResp: MyNewPsResponse) {

        requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()

        savePaymentUrl(pResp.url!!)

        requireView().findViewById<WebView>(R.id.webView).loadUrl(pResp.url!!)

    }


    private fun onResponseError(message: String) {

        requireView().findViewById<ProgressBar>(R.id.progress).setGone()

        requireView().findViewById<TextView>(R.id.messageError).setVisible()

        Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    }


    /**
     * Stores the URL under "paymentUrl" in the preferences file named by the
     * Manifest.permission_group.STORAGE string, so any reader must use the same name and key.
     * apply writes asynchronously, and nothing is stored when the fragment has no context.
     */
    private fun savePaymentUrl(url: String) {
        val sharedPrefs: SharedPreferences? =
            context?.getSharedPreferences(Manifest.permission_group.STORAGE, Context.MODE_PRIVATE)
        val editor = sharedPrefs?.edit()
        editor?.putString("paymentUrl", url)
        editor?.apply()
    }

}
