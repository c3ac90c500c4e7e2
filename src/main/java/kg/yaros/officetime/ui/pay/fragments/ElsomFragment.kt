/*
 * Shows an Elsom payment code for the order passed in the host activity's intent, and lets the
 * user copy it, request a new one or open the Elsom app with it. onViewCreated registers observers
 * on the view model's repository and then asks for a code. The success and error LiveData
 * callbacks switch the buttons, the progress bar and the code text between loading, ready and
 * failed states. A successful code is also kept in otp for the app link. A three-page ViewPager of
 * instruction layouts updates two dot indicators through onPageSelected.
 */
package kg.yaros.officetime.ui.pay.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import kg.yaros.officetime.R
import kg.yaros.officetime.api.ApiNewPS
import kg.yaros.officetime.api.MyNewPsResponse
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.models.PayBody
import kg.yaros.officetime.ui.adapter.pager.UniversalLayoutsPager
import kg.yaros.officetime.utils.MyStandard
import kg.yaros.officetime.viewmodel.PayViewModel

import org.koin.android.ext.android.inject

class ElsomFragment : Fragment(), ViewPager.OnPageChangeListener {

    private val viewModel by inject<PayViewModel>()
    private lateinit var otp: String
    /**
     * Read from the activity's "payBody" extra on first use and cached after that; it is null when
     * the extra is missing, and updateCode then takes the error path instead of making a request.
     */
    private val payBody by lazy { requireActivity().intent.getSerializableExtra("payBody") as PayBody? }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_elsom, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered before updateCode sends the first request, so its result is
        // delivered to onSuccessGetCode or onErrorGetCode.
        initViewModel()
        initDots()
        initViewPager()
        initButtons()
    }

    private fun initButtons() {
        requireView().findViewById<TextView>(R.id.copyBtn).onClick { onCopyClick() }
        requireView().findViewById<TextView>(R.id.updateBtn).onClick { updateCode() }
        requireView().findViewById<LinearLayout>(R.id.nextBtn).onClick { openElsomApp() }
        requireView().findViewById<ImageView>(R.id.backBtn).onClick { activity?.onBackPressed() }
    }

    private fun openElsomApp() {
        // The code is inserted into the query without URL encoding.
        val url = "https://web.elsom.kg/?paymentcode=$otp"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Restricting the intent to the Elsom package makes startActivity throw when that app is
        // absent, which sends control to the install prompt below.
        intent.setPackage("kg.elsom")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            startActivity(intent)
        } catch (e: Exception) {
            // Elsom app is missing: offer to install it from the store
            MyStandard.YesNo(
                requireActivity(),
                "Приложение Эльсом не установлено, Желаете Установить ?",
                Runnable {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=kg.elsom"))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            )
        }
    }

    private fun onCopyClick() {
        // Copies whatever the code view shows rather than otp; copy is enabled only after a
        // success, when that text is the code.
        val otp = requireView().findViewById<TextView>(R.id.elsomCodeTextView).text.toString()
        val clipboard: ClipboardManager? = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Код платежа ЭЛСОМ", otp)
        clipboard?.setPrimaryClip(clip)
        toast("Скопировано!")
    }

    private fun initViewPager() {
        val layout = arrayOf(
            R.layout.fragment_elsom_description_one,
            R.layout.fragment_elsom_description_two,
            R.layout.fragment_elsom_description_three
        )
        // The same listener receives selections for all three pages, but onPageSelected maps only
        // the first two.
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(this)
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = UniversalLayoutsPager(layout)
    }

    /**
     * Loaded once in initDots; each drawable instance is reused by both dot views.
     */
    private lateinit var dot: Drawable
    private lateinit var dotSelected: Drawable

    private fun initDots() {
        // The !! throws if the resource cannot be loaded, which stops view setup.
        dotSelected = ResourcesCompat.getDrawable(resources, R.drawable.ic_selected_dot, null)!!
        dot = ResourcesCompat.getDrawable(resources, R.drawable.ic_dot, null)!!
    }

    private fun initViewModel() {
        viewModel.newPayRepo.successLiveData.observe(viewLifecycleOwner, Observer {
            onSuccessGetCode(it)
        })
        viewModel.newPayRepo.errorLiveData.observe(viewLifecycleOwner, Observer {
            // The error value is assumed to be non-null, so a null posted here would throw.
            onErrorGetCode(it!!)
        })
        updateCode()
    }

    /**
     * Copy, refresh and next stay disabled until a code arrives (refresh also comes back when the
     * request fails); otherwise openElsomApp would read otp before it is set and throw.
     */
    private fun updateCode() {
        // Copy, refresh and next stay disabled, and the progress bar replaces the code, until one
        // of the two callbacks runs.
        requireView().findViewById<TextView>(R.id.copyBtn).isEnabled = false
        requireView().findViewById<TextView>(R.id.updateBtn).isEnabled = false
        requireView().findViewById<LinearLayout>(R.id.nextBtn).isEnabled = false
        requireView().findViewById<ProgressBar>(R.id.progressBar).setVisible()
        requireView().findViewById<TextView>(R.id.elsomCodeTextView).setGone()
        if (payBody != null) {
            // The result arrives asynchronously through the LiveData observers set up in
            // initViewModel, not as a return value.
            viewModel.newPayRepo.createLink(payBody!!.toOrder(), ApiNewPS.PaymentService.elsom)
        } else {
            onErrorGetCode(getString(R.string.connection_error))
        }
    }

    /**
     * The error path shows the error text and enables only refresh, so the user can ask for a code
     * again but cannot copy "error" or open the app without a code.
     */
    private fun onErrorGetCode(message: String) {
        requireView().findViewById<TextView>(R.id.updateBtn).isEnabled = true
        requireView().findViewById<TextView>(R.id.elsomCodeTextView).setVisible()
        requireView().findViewById<ProgressBar>(R.id.progressBar).setGone()
        // The view shows the generic error string, and the toast carries the specific message.
        requireView().findViewById<TextView>(R.id.elsomCodeTextView).text = getString(R.string.error)
        toast(message)
    }

    private fun onSuccessGetCode(response: MyNewPsResponse) {
        // otp is assigned before next is enabled, so openElsomApp always reads a value from the
        // latest success.
        otp = "${response.url}"
        requireView().findViewById<TextView>(R.id.copyBtn).isEnabled = true
        requireView().findViewById<TextView>(R.id.updateBtn).isEnabled = true
        requireView().findViewById<LinearLayout>(R.id.nextBtn).isEnabled = true
        requireView().findViewById<ProgressBar>(R.id.progressBar).setGone()
        requireView().findViewById<TextView>(R.id.elsomCodeTextView).setVisible()
        requireView().findViewById<TextView>(R.id.elsomCodeTextView).text = response.url
    }

    /**
     * Scroll events are not used; only page selection moves the dots.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Page 2 has no branch, so the dots keep their last state: swiping from page 1 to 2 leaves the
     * second dot selected, and it stays selected when the user swipes back to 1.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                selectFirstDot()
            }
            1 -> {
                selectSecondDot()
            }
        }
    }

    private fun selectFirstDot() {
        requireView().findViewById<ImageView>(R.id.dotOne).setImageDrawable(dotSelected)
        requireView().findViewById<ImageView>(R.id.dotTwo).setImageDrawable(dot)
    }

    private fun selectSecondDot() {
        requireView().findViewById<ImageView>(R.id.dotOne).setImageDrawable(dot)
        requireView().findViewById<ImageView>(R.id.dotTwo).setImageDrawable(dotSelected)
    }
}
