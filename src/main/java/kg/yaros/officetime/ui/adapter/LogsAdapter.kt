/*
 * Shows a list of log entries with one text line per Logs item, formatted by getFormattedLogText,
 * and the rows have no click handling. setData keeps the caller's list object itself instead of
 * copying it and then redraws every row, so the item count and each bind read that same list.
 */
package kg.yaros.officetime.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kg.yaros.officetime.R
import kg.yaros.officetime.helpers.getFormattedLogText
import kg.yaros.officetime.models.Logs

class LogsAdapter : RecyclerView.Adapter<LogsAdapter.ViewHolder>() {
    private var dataset = arrayListOf<Logs>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<Logs>) {
        dataset = list
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_log, parent, false),
        )
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataset[position])
    }

    class ViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {

        fun bind(log: Logs) {
            itemView.apply {
                // Formatting a log entry is left entirely to getFormattedLogText, and this row
                // only displays its result.
                findViewById<TextView>(R.id.text_log).text = getFormattedLogText(log)
            }
        }
    }
}
