/*
 * Lists fixes and shows a date header above a row only when that fix falls on a different calendar
 * day than the row above it. setData copies the items and redraws every row. onBindViewHolder sets
 * isShowDate, the fix and the shared listener on each row's data binding, and the layout decides
 * how they appear. Fixes are grouped under one header only when same-day fixes sit next to each
 * other in the list.
 */
package kg.yaros.officetime.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import kg.yaros.officetime.R
import kg.yaros.officetime.databinding.ItemFixBinding
import kg.yaros.officetime.listeners.FixListener
import kg.yaros.officetime.models.Fix

class FixesAdapter(val listener: FixListener) :
    RecyclerView.Adapter<FixesAdapter.FixViewHolder>() {

    private var dataset = arrayListOf<Fix>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<Fix>) {
        dataset.clear()
        dataset.addAll(list)
        notifyDataSetChanged()
    }

    class FixViewHolder(val binding: ItemFixBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FixViewHolder {
        val binding: ItemFixBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_fix,
            parent,
            false
        )
        return FixViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: FixViewHolder, position: Int) {
        // The first row has no previous row to compare with, so it always shows its header.
        if (position == 0) {
            holder.binding.isShowDate = true
        } else {
            // A header appears when the date differs from the previous row's; year and day of year
            // are compared, so the same day number in another month shows its header too.
            val cal = Calendar.getInstance()
            // One Calendar serves both rows and uses the device's default time zone, so the day a
            // fix lands on depends on that zone.
            cal.timeInMillis = dataset[position].time
            val day = cal[Calendar.YEAR] to cal[Calendar.DAY_OF_YEAR]
            cal.timeInMillis = dataset[position - 1].time
            val previousDay = cal[Calendar.YEAR] to cal[Calendar.DAY_OF_YEAR]
            holder.binding.isShowDate = day != previousDay
        }
        // Every row gets the adapter's single FixListener.
        holder.binding.fix = dataset[position]
        holder.binding.listener = listener
    }
}
