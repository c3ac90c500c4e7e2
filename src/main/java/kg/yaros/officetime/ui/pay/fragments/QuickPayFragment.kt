/*
 * Shows a quick-pay screen that requests a one-time code for the order built from the activity's
 * payBody extra, and displays that code under a three-page swipeable pager with a dot indicator.
 * onViewCreated sets up the pager and the dot drawables, wires the buttons and the sum text, then
 * subscribes to the repository's success and error LiveData before the first createLink request.
 * Each request hides the code text and shows the progress bar, and either response reverses this
 * and re-enables the update button.
 */
package kg.yaros.officetime.ui.pay.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import kg.yaros.officetime.R
import kg.yaros.officetime.api.ApiNewPS
import kg.yaros.officetime.api.MyNewPsResponse
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.models.PayBody
import kg.yaros.officetime.ui.adapter.pager.UniversalLayoutsPager
import kg.yaros.officetime.viewmodel.PayViewModel
import kotlinx.android.synthetic.main.fragment_pay_24.*

@Suppress("DEPRECATION")
class QuickPayFragment : Fragment(), ViewPager.OnPageChangeListener {

    // Assigned in initDots, and the select*Dot methods read them, so initDots must run before any
    // page change is handled.
    private lateinit var dot: Drawable
    private lateinit var dotSelected: Drawable
    private val viewModel: PayViewModel by viewModels()

    // Read on first use; the cast throws if the activity's intent has no payBody extra or holds
    // another type.
    private val payBody: PayBody by lazy {
        requireActivity().intent.getSerializableExtra("payBody") as PayBody
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pay_24, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
        initDots()
        initUI()
        initViewModel()
    }

    private fun initUI() {
        // Stays disabled until the first request, started in initViewModel, returns a success or
        // an error.
        updateBtn.isEnabled = false
        updateBtn.onClick { onUpdateClick() }
        backBtn.onClick { activity?.onBackPressed() }
        calculateSum()
    }

    private fun onUpdateClick() {
        // Disabled so only one request runs at a time; onSuccessOTP and onErrorOTP enable it
        // again.
        updateBtn.isEnabled = false
        viewModel.newPayRepo.createLink(payBody.toOrder(), ApiNewPS.PaymentService.Qpay)
        terminalCodeTextView.setGone()
        progressBar.setVisible()
    }

    private fun calculateSum() {
        paySum.text = getString(R.string.to_pay, payBody.sum.toString())
    }

    private fun initViewModel() {
        // Observers are registered before createLink runs below so the first response reaches
        // them, and they are tied to viewLifecycleOwner so they stop when the view is destroyed.
        viewModel.newPayRepo.successLiveData.observe(viewLifecycleOwner, {
            onSuccessOTP(it)
        })
        viewModel.newPayRepo.errorLiveData.observe(viewLifecycleOwner, {
            // The !! throws if a null is posted as the error.
            onErrorOTP(it!!)
        })
        viewModel.newPayRepo.createLink(payBody.toOrder(), ApiNewPS.PaymentService.Qpay)
    }

    private fun onErrorOTP(message: String) {
        terminalCodeTextView.text = getString(R.string.error)
        terminalCodeTextView.setVisible()
        progressBar.setGone()

        updateBtn.isEnabled = true
        toast(message)
    }

    private fun onSuccessOTP(response: MyNewPsResponse) {
        terminalCodeTextView.text = response.otp.toString()
        terminalCodeTextView.setVisible()
        progressBar.setGone()
        updateBtn.isEnabled = true
    }

    private fun initViewPager() {
        val arr = arrayOf(
            R.layout.qpay_one_layout,
            R.layout.qpay_two_layout,
            R.layout.qpay_three_layout
        )
        // The fragment itself receives page changes, and the adapter shows the three layouts in
        // array order, as positions 0 to 2.
        viewPager.addOnPageChangeListener(this)
        viewPager.adapter = UniversalLayoutsPager(arr)
    }

    private fun initDots() {
        dotSelected = ResourcesCompat.getDrawable(resources, R.drawable.ic_selected_dot, null)!!
        dot = ResourcesCompat.getDrawable(resources, R.drawable.ic_dot, null)!!
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Only positions 0 to 2 are handled, matching the three layouts; any other position leaves
        // the dots unchanged.
        when(position) {
            0 -> {
                selectFirstDot()
            }
            1 -> {
                selectSecondDot()
            }
            2 -> {
                selectThirdDot()
            }
        }
    }

    private fun selectFirstDot() {
        dotOne.setImageDrawable(dotSelected)
        dotTwo.setImageDrawable(dot)
        dotThree.setImageDrawable(dot)
    }

    private fun selectSecondDot() {
        dotOne.setImageDrawable(dot)
        dotTwo.setImageDrawable(dotSelected)
        dotThree.setImageDrawable(dot)
    }

    private fun selectThirdDot() {
        dotOne.setImageDrawable(dot)
        dotTwo.setImageDrawable(dot)
        dotThree.setImageDrawable(dotSelected)
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
