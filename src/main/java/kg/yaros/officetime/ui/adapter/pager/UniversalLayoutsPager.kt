/*
 * Pages a fixed array of layout resources: page n inflates layouts[n] when the pager asks for it,
 * and the inflated view itself is the key handed back to the pager.
 */
package kg.yaros.officetime.ui.adapter.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class UniversalLayoutsPager(private val layouts: Array<Int>) : PagerAdapter() {

    override fun getCount(): Int = layouts.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated unattached, since addView below attaches it.
        val view = LayoutInflater.from(container.context).inflate(layouts[position], container, false)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
