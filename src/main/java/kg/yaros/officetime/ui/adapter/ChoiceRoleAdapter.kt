/*
 * Shows a list of roles through data binding, giving each row its role and a shared listener that
 * the row layout uses to report a choice. The list can be replaced as a whole, or a single role
 * can be replaced at a position.
 */
package kg.yaros.officetime.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import kg.yaros.officetime.R
import kg.yaros.officetime.databinding.RoleItemCheckedBinding
import kg.yaros.officetime.listeners.RoleListener
import kg.yaros.officetime.models.Role

class ChoiceRoleAdapter(val _listener: RoleListener) : RecyclerView.Adapter<ChoiceRoleAdapter.ViewHolder>() {

    private var dataset: ArrayList<Role> = arrayListOf()

    fun setData(list: ArrayList<Role>) {
        // Holds the caller's list by reference, not as a copy, so the caller and the adapter share
        // it.
        dataset = list
        notifyDataSetChanged()
    }

    fun setData(_role: Role, position: Int) {
        // Replaces one role in place and redraws just that row; an out-of-range position throws
        // IndexOutOfBoundsException.
        dataset[position] = _role
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: RoleItemCheckedBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), 
            R.layout.role_item_checked, 
            parent, 
            false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both variables are set on every bind, because the holder may be recycled from another
        // position.
        holder.binding.role = dataset[position]
        holder.binding.listener = _listener
    }

    class ViewHolder(val binding: RoleItemCheckedBinding) : RecyclerView.ViewHolder(binding.root)

}
