/*
 * Supplies the two journal pages, each a JournalPageFragment built from a FixType value: arrive on
 * page 0 and leave on page 1. Only the visible page is resumed.
 */
package kg.yaros.officetime.ui.adapter.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import kg.yaros.officetime.models.enums.FixType
import kg.yaros.officetime.ui.fix_journal.JournalPageFragment

class JournalPagesAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(
    fm,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    /**
     * Position 0 passes FixType.arrive.value, and every other position passes FixType.leave.value.
     */
    override fun getItem(position: Int): Fragment =
        when (position) {
            0 -> JournalPageFragment.newInstance(FixType.arrive.value)
            else -> JournalPageFragment.newInstance(FixType.leave.value)
        }

    /**
     * The titles follow the same order as getItem. Null is returned for positions past the two
     * pages.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "На месте"
            1 -> "Отсуствуют"
            else -> null
        }
    }

    override fun getCount(): Int = 2
}
