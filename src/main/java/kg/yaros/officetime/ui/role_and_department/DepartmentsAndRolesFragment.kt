/*
 * Wires a ViewPager to DepartmentsAndRolesPagerAdapter and lets the TabLayout take its tabs from
 * that pager. The adapter gets childFragmentManager, so the page fragments are nested in this
 * fragment and go away with it.
 */
package kg.yaros.officetime.ui.role_and_department

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kg.yaros.officetime.R
import kg.yaros.officetime.ui.adapter.pager.DepartmentsAndRolesPagerAdapter
import kotlinx.android.synthetic.main.fragment_departments_and_roles.*

/**
 * Destination nav_roles_and_departs: the roles and departments tabs.
 */
class DepartmentsAndRolesFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_departments_and_roles, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager.adapter = DepartmentsAndRolesPagerAdapter(childFragmentManager)
        // This must come after the adapter is set, since the tabs are built from the pager's
        // current adapter.
        tabLayout.setupWithViewPager(viewPager)
    }
}
