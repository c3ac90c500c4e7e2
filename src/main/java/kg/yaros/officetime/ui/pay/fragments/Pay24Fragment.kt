/*
 * Shows the amount to pay and fetches an otp for the payment from the view model's repository,
 * next to a three-page swipeable guide with dot indicators. On view creation it sets up the pager,
 * loads the dot drawables, wires the buttons and sum label, then observes the repository and sends
 * the first createLink request. While a request is running, the update button is disabled and a
 * progress bar replaces the code text. A success or error result hides the progress bar and
 * enables the button again. The PayBody is read from the hosting activity's intent.
 */
package kg.yaros.officetime.ui.pay.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import kg.yaros.officetime.R
import kg.yaros.officetime.api.ApiNewPS
import kg.yaros.officetime.api.MyNewPsResponse
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.models.PayBody
import kg.yaros.officetime.ui.adapter.pager.UniversalLayoutsPager
import kg.yaros.officetime.viewmodel.PayViewModel
import kotlinx.android.synthetic.main.fragment_pay_24.view.*

class Pay24Fragment : Fragment(), ViewPager.OnPageChangeListener {

    private val viewModel: PayViewModel by viewModels()
    private lateinit var dot: Drawable
    private lateinit var dotSelected: Drawable

    // Read on first use. The cast throws if the "payBody" extra is absent or is not a PayBody.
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
        // Fills the lateinit dot drawables, which onPageSelected reads after any swipe.
        initDots()
        initUI()
        // Runs last, so the views it updates are already set up when it sends the first request.
        initViewModel()
    }

    private fun initUI() {
        // Stays disabled until the first request started by initViewModel reports success or
        // error.
        requireView().updateBtn.isEnabled = false
        requireView().findViewById<TextView>(R.id.updateBtn).setOnClickListener {
            onUpdateClick()
        }
        requireView().findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            activity?.onBackPressed()
        }
        calculateSum()
    }

    private fun onUpdateClick() {
        requireView().updateBtn.isEnabled = false
        // Sends the same request as initViewModel; its result reaches the observers registered
        // there.
        viewModel.newPayRepo.createLink(payBody.toOrder(), ApiNewPS.PaymentService.AsisNur)
        requireView().terminalCodeTextView.setGone()
        requireView().progressBar.setVisible()
    }

    private fun calculateSum() {
        requireView().paySum.text = getString(R.string.to_pay, payBody.sum.toString())
    }

    private fun initViewModel() {
        viewModel.newPayRepo.successLiveData.observe(viewLifecycleOwner) {
            onSuccessOTP(it)
        }

        viewModel.newPayRepo.errorLiveData.observe(viewLifecycleOwner) {
            // The !! throws if errorLiveData ever emits null.
            onErrorOTP(it!!)
        }

        // The observers are registered before this call, so its result is shown by onSuccessOTP or
        // onErrorOTP.
        viewModel.newPayRepo.createLink(payBody.toOrder(), ApiNewPS.PaymentService.AsisNur)
    }

    private fun onErrorOTP(message: String) {
        requireView().terminalCodeTextView.text = getString(R.string.error)
        requireView().terminalCodeTextView.setVisible()
        requireView().progressBar.setGone()
        requireView().updateBtn.isEnabled = true
        toast(message)
    }

    private fun onSuccessOTP(response: MyNewPsResponse) {
        requireView().terminalCodeTextView.text = response.otp.toString()
        requireView().terminalCodeTextView.setVisible()
        requireView().progressBar.setGone()
        requireView().updateBtn.isEnabled = true
    }

    private fun initViewPager() {
        val layouts = arrayOf(
            R.layout.fragment_terminal_one,
            R.layout.fragment_terminal_two,
            R.layout.fragment_terminal_three
        )

        // Registers this fragment so page changes reach onPageSelected and move the selected dot.
        requireView().viewPager.addOnPageChangeListener(this)
        requireView().viewPager.adapter = UniversalLayoutsPager(layouts)
    }

    private fun initDots() {
        // The !! throws if a drawable cannot be loaded.
        dotSelected = ResourcesCompat.getDrawable(resources, R.drawable.ic_selected_dot, null)!!
        dot = ResourcesCompat.getDrawable(resources, R.drawable.ic_dot, null)!!
    }

    // Left empty; the listener interface requires it.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    // Positions 0, 1 and 2 match the three layouts in initViewPager; any other position leaves the
    // dots unchanged.
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> selectFirstDot()
            1 -> selectSecondDot()
            2 -> selectThirdDot()
        }
    }

    private fun selectFirstDot() {
        requireView().dotOne.setImageDrawable(dotSelected)
        requireView().dotTwo.setImageDrawable(dot)
        requireView().dotThree.setImageDrawable(dot)
    }

    private fun selectSecondDot() {
        requireView().dotOne.setImageDrawable(dot)
        requireView().dotTwo.setImageDrawable(dotSelected)
        requireView().dotThree.setImageDrawable(dot)
    }

    private fun selectThirdDot() {
        requireView().dotOne.setImageDrawable(dot)
        requireView().dotTwo.setImageDrawable(dot)
        requireView().dotThree.setImageDrawable(dotSelected)
    }

    // Left empty; the listener interface requires it.
    override fun onPageScrollStateChanged(state: Int) {
    }
}
