/*
 * Supplies the onboarding pager with its pages. The item count fixes four positions, and
 * createFragment turns each requested position into a new instance of the matching fragment
 * through the computed properties below.
 */
package kg.yaros.officetime.ui.pager_adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import kg.yaros.officetime.ui.launch.fragments.OnBoardingFourFragment
import kg.yaros.officetime.ui.launch.fragments.OnBoardingOneFragment
import kg.yaros.officetime.ui.launch.fragments.OnBoardingThirdFragment
import kg.yaros.officetime.ui.launch.fragments.OnBoardingTwoFragment

/**
 * Fixed four-page pager; positions 0 to 3 map to the four fragments, each made anew whenever the
 * pager asks for its page.
 */
class OnBoardingViewPager(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    /**
     * Must stay in step with the when branches in createFragment, which cover positions 0 to 3.
     */
    override fun getItemCount(): Int = 4
    private val oneFragment get() = OnBoardingOneFragment.newInstance()
    private val twoFragment get() = OnBoardingTwoFragment.newInstance()
    private val threeFragment get() = OnBoardingThirdFragment.newInstance()
    private val fourFragment get() = OnBoardingFourFragment.newInstance()
    override fun createFragment(position: Int): Fragment {
        // Any position other than 0, 1 or 2 falls to the last branch and gets the fourth page.
        return when (position) {
            0 -> oneFragment
            1 -> twoFragment
            2 -> threeFragment
            else -> fourFragment
        }
    }
}
