/*
 * Lists licenses as cards showing the name, person count, a price figure and work days, with a
 * background chosen by row position. A tap passes the license and that card's background to
 * onItemClick. setData keeps the caller's list object itself instead of copying it, so later
 * changes to that list are read on the next count or bind.
 */
package kg.yaros.officetime.ui.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.getDrawable
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.models.License
import kg.yaros.officetime.utils.getIntegerNumber

class LicensesAdapter(
    val onItemClick: (License, Drawable) -> Unit,
) : RecyclerView.Adapter<LicensesAdapter.ViewHolder>() {
    private var dataset = arrayListOf<License>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<License>) {
        dataset = list
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tarif_item, parent, false),
            onItemClick
        )
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataset[position], position)
    }

    class ViewHolder(
        view: View,
        val onItemClick: (License, Drawable) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        fun bind(license: License, position: Int) {

            // The background follows the row position, not the license. Rows 0 to 4 each get their
            // own drawable, and every row from 5 on shares bg_tariff_five. If the list order
            // changes, a license's background changes with it.
            val background = when (position) {
                0 -> itemView.getDrawable(R.drawable.bg_tariff_three)
                1 -> itemView.getDrawable(R.drawable.bg_tariff_six)
                2 -> itemView.getDrawable(R.drawable.bg_tariff_two)
                3 -> itemView.getDrawable(R.drawable.bg_tariff_four)
                4 -> itemView.getDrawable(R.drawable.bg_tariff_one)
                else -> itemView.getDrawable(R.drawable.bg_tariff_five)
            }

            itemView.apply {
                findViewById<TextView>(R.id.tariff_name).text = license.name
                findViewById<TextView>(R.id.person_count).text = license.personCount.toString()
                findViewById<TextView>(R.id.price_text).text =
                    getIntegerNumber(license.price * 30).toString()
                findViewById<TextView>(R.id.day_text).text =
                    license.workDays.toString()
                findViewById<LinearLayout>(R.id.item).background =
                    background
                onClick {
                    // The click hands over the same drawable set as the card background, and the
                    // !! throws if getDrawable returned null.
                    onItemClick(license, background!!)
                }
            }
        }
    }
}
