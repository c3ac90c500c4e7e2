/*
 * Lists roles by name in the department_item layout and reports a tapped row's role through the
 * callback passed to the constructor. Each holder keeps that callback, and bind sets the row text
 * and click handler again every time the holder is reused.
 */
package kg.yaros.officetime.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.models.Role

class RoleRecyclerViewAdapter(
    private val onRoleClick: (role: Role) -> Unit
) :
    RecyclerView.Adapter<RoleRecyclerViewAdapter.ItemViewHolder>() {
    private val dataSet = arrayListOf<Role>()

    /**
     * Copies the given roles into the adapter's own list, so later changes to the caller's list do
     * not affect the rows shown.
     */
    fun setData(list: ArrayList<Role>) {
        dataSet.clear()
        dataSet.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.department_item, parent, false
            ), onRoleClick
        )

    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(dataSet[position])
    }

    class ItemViewHolder(view: View, val onRoleClick: (role: Role) -> Unit) :
        RecyclerView.ViewHolder(view) {
        /**
         * Sets both the text and the click lambda on each bind, so a recycled row never reports
         * the role it showed before.
         */
        fun bind(role: Role) {
            itemView.apply {
                this.findViewById<TextView>(R.id.nameTV).text = role.name
                onClick { onRoleClick(role) }
            }
        }
    }
}
