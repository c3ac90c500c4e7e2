/*
 * Sets up the journal screen. The ViewPager gets a JournalPagesAdapter, and the TabLayout is
 * linked to that pager so that tabs and pages follow each other.
 */
package kg.yaros.officetime.ui.fix_journal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import kg.yaros.officetime.R
import kg.yaros.officetime.ui.adapter.pager.JournalPagesAdapter

/**
 * The journal: who is at work and who is absent, one page each.
 */
class JournalFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_journal, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager>(R.id.viewPager)
        // Uses childFragmentManager, so the page fragments are managed by this fragment, not by
        // the activity.
        pager.adapter = JournalPagesAdapter(childFragmentManager)
        view.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(pager)
    }
}
