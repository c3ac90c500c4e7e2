/*
 * Runs a four-page onboarding screen: a ViewPager2 filled by OnBoardingViewPager, a row of four
 * indicator dots, a skip button and a next button whose label changes on the last page.
 * onViewCreated sets things up in a fixed order: first the page listener and adapter, then the two
 * dot drawables, then the button listeners. Every page change goes through the listener, which
 * marks one dot as selected and switches the button row. Both ways out, skip and next on the last
 * page, open AuthActivity and finish the host activity.
 */
package kg.yaros.officetime.ui.launch.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.getCompatDrawable
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.ui.auth.AuthActivity
import kg.yaros.officetime.ui.pager_adapters.OnBoardingViewPager

class OnBoardingFragment : Fragment() {
    /**
     * Highlighted and plain dot drawables, loaded once in initDots; reading either before that
     * throws UninitializedPropertyAccessException, so initDots must run before any setSelected
     * method.
     */
    private lateinit var selectedDot: Drawable
    private lateinit var dot: Drawable
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_on_boarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
        initDots()
        initButtons()
    }

    private fun initDots() {
        selectedDot = requireActivity().getCompatDrawable(R.drawable.ic_selected_dot)
        dot = requireActivity().getCompatDrawable(R.drawable.ic_dot)
    }

    private fun initButtons() {
        // if u press on back btn, ur app will close
        requireActivity().onBackPressedDispatcher.addCallback {
            requireActivity().finish()
        }

        //setup listen on Next button
        requireView().findViewById<LinearLayout>(R.id.nextBtn).onClick {
            // Pages 0 to 2 move one page forward, so from position 2 the pager goes to 3, and that
            // page change relabels this button through the listener. On page 3 the button leaves
            // onboarding instead, and any position above 3 does nothing.
            val position = requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem
            if (position < 3) {
                requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = position + 1
            } else if (position == 3) {
                AuthActivity.start(requireContext())
                // Finishing the activity right after starting AuthActivity takes onboarding off
                // the back stack, so back from the auth screen cannot return here.
                requireActivity().finish()
            }
        }

        //Setup listen on skip button
        requireView().findViewById<TextView>(R.id.skipBtn).onClick {
            // Skip works from any page and ends onboarding the same way as next does on the last
            // page.
            AuthActivity.start(requireContext())
            requireActivity().finish()
        }


    }

    private fun initViewPager() {
        requireView().findViewById<ViewPager2>(R.id.viewPager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Each of positions 0 to 3 selects its own dot; the first three pages show the
                    // start buttons and the fourth shows the final ones. Any other position leaves
                    // the dots and buttons as they were.
                    when (position) {
                        0 -> {
                            setSelectedFirstDot()
                            showStartButtons()
                        }
                        1 -> {
                            setSelectedSecondDot()
                            showStartButtons()
                        }
                        2 -> {
                            setSelectedThirdDot()
                            showStartButtons()
                        }
                        3 -> {
                            setSelectedFourDot()
                            showFinalButtons()
                        }
                    }
                }
            })
        // The page numbers handled in this file assume that this adapter supplies four pages,
        // positions 0 to 3.
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = OnBoardingViewPager(requireActivity())
    }

    private fun showStartButtons(){
        requireView().findViewById<TextView>(R.id.skipBtn).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.nextBtnText).text = getString(R.string.next)
    }

    private fun showFinalButtons(){
        // INVISIBLE rather than GONE keeps the skip button's space in the layout, so the rest of
        // the button row does not shift on the last page.
        requireView().findViewById<TextView>(R.id.skipBtn).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.nextBtnText).text = getString(R.string.start)
    }

    /**
     * Each setSelected method sets all four dots, so whatever dot was highlighted before is
     * cleared without the previous page being stored anywhere.
     */
    private fun setSelectedFourDot() {
        requireView().findViewById<ImageView>(R.id.firstDot).setImageDrawable(dot)

        requireView().findViewById<ImageView>(R.id.secondDot).setImageDrawable(dot)

        requireView().findViewById<ImageView>(R.id.thirdDot).setImageDrawable(dot)

        requireView().findViewById<ImageView>(R.id.fourDot).setImageDrawable(selectedDot)
    }

    private fun setSelectedThirdDot() {
        requireView().findViewById<ImageView>(R.id.firstDot).setImageDrawable(dot)

        requireView().findViewById<ImageView>(R.id.secondDot).setImageDrawable(dot)

        requireView().findViewById<ImageView>(R.id.thirdDot).setImageDrawable(selectedDot)
        
        requireView().findViewById<ImageView>(R.id.fourDot).setImageDrawable(dot)
    }

    private fun setSelectedSecondDot() {
        requireView().findViewById<ImageView>(R.id.firstDot).setImageDrawable(dot)

        requireView().findViewById<ImageView>(R.id.secondDot).setImageDrawable(selectedDot)

        requireView().findViewById<ImageView>(R.id.thirdDot).setImageDrawable(dot)

        requireView().findViewById<ImageView>(R.id.fourDot).setImageDrawable(dot)
    }

    private fun setSelectedFirstDot() {
        requireView().findViewById<ImageView>(R.id.firstDot).setImageDrawable(selectedDot)

        requireView().findViewById<ImageView>(R.id.secondDot).setImageDrawable(dot)

        requireView().findViewById<ImageView>(R.id.thirdDot).setImageDrawable(dot)

        requireView().findViewById<ImageView>(R.id.fourDot).setImageDrawable(dot)

    }

}
