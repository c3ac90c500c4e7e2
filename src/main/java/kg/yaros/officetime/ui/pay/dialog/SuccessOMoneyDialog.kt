/*
 * Shows a full-screen confirmation after a payment. The confirmation puts the phone number into an
 * HTML-formatted message and offers to open an external app at a given address. Build it with
 * newInstance, because that sets the callback and url that the click path reads later. The open
 * button first tries a view intent for the url and falls back to a store page. After that it runs
 * the caller's callback. The close button only dismisses.
 */
package kg.yaros.officetime.ui.pay.dialog

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import kg.yaros.officetime.R
import kg.yaros.officetime.ui.dialogs.FullScreenDialogFragment

class SuccessOMoneyDialog : FullScreenDialogFragment() {

    /**
     * This is assigned only in newInstance. Because it is lateinit, reading it on an instance not
     * built that way throws.
     */
    private lateinit var onOpenAppOMoney: () -> Unit
    private var phoneNumber = ""
    private lateinit var url: String

    companion object {
        fun newInstance(
            phoneNumber: String,
            url: String,
            onOpenAppOMoney: () -> Unit
        ): SuccessOMoneyDialog {
            val dialog = SuccessOMoneyDialog()
            dialog.onOpenAppOMoney = onOpenAppOMoney
            dialog.phoneNumber = phoneNumber
            dialog.url = url
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.success_o_money_dialog, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // The string resource takes the phone number as its format argument. The result is parsed
        // as HTML, so markup in the resource shows styled.
        val info = getString(R.string.success_pay_my_o_created, phoneNumber)
        root.findViewById<TextView>(R.id.info_text).apply {
            text = Html.fromHtml(info)
        }

        root.findViewById<ImageView>(R.id.closeBtn).setOnClickListener {
            dismiss()
        }
        root.findViewById<TextView>(R.id.open_o_money).setOnClickListener {
            closeDialog()
        }
    }

    /**
     * The external app is requested before the callback runs. So the callback sees the launch
     * already started.
     */
    private fun closeDialog() {
        openOMoneyApp(url)
        onOpenAppOMoney.invoke()
    }

    private fun openOMoneyApp(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=kg.o.nurtelecom")
            )
            startActivity(intent)
        }
    }


    private fun isAppInstalled(activity: Activity, packageName: String): Boolean {
        return try {
            // A NameNotFoundException from this call means the package is unknown, and it maps to
            // false.
            activity.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
