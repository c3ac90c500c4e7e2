/*
 * Supplies a two-page pager: roles on page 0 and departments on page 1. It uses
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed.
 */
package kg.yaros.officetime.ui.adapter.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import kg.yaros.officetime.ui.role_and_department.DepartmentsFragment
import kg.yaros.officetime.ui.role_and_department.RolesFragment

class DepartmentsAndRolesPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(
    fm,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    /**
     * Any position other than 0 gives the departments page. getCount limits positions to 0 and 1.
     */
    override fun getItem(position: Int): Fragment =
        when (position) {
            0 -> RolesFragment.newInstance()
            else -> DepartmentsFragment.newInstance()
        }

    /**
     * Returns fixed Russian titles in page order. Positions outside 0 and 1 get null.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "Должности"
            1 -> "Отделы"
            else -> {
                null
            }
        }
    }

    override fun getCount(): Int = 2
}
