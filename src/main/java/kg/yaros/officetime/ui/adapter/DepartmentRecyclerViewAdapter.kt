/*
 * Shows departments as rows that display the department name, and reports a tapped row's
 * Department to the callback given at construction. setData copies the given items into the
 * adapter's own list and redraws every row. onCreateViewHolder passes that same callback to each
 * new holder, and onBindViewHolder fills a holder from the copied list at the given position.
 */
package kg.yaros.officetime.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.models.Department

class DepartmentRecyclerViewAdapter(
    private val onDepartmentClick: (Department) -> Unit
) : RecyclerView.Adapter<DepartmentRecyclerViewAdapter.ItemViewHolder>() {
    /**
     * Removing or adding items in the list passed to setData does not affect this list until
     * setData is called again.
     */
    private val dataSet = ArrayList<Department>()

    fun setData(list: ArrayList<Department>) {
        dataSet.clear()
        dataSet.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.department_item, parent, false),
            onDepartmentClick
        )
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(dataSet[position])
    }

    class ItemViewHolder(
        view: View,
        val onDepartmentClick: (Department) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        fun bind(department: Department) {
            itemView.apply {
                findViewById<TextView>(R.id.nameTV).text = department.name
                // The department bound at this moment is captured, so a recycled row reports the
                // item it now shows rather than an earlier one.
                onClick {
                    onDepartmentClick(department)
                }
            }
        }
    }
}
