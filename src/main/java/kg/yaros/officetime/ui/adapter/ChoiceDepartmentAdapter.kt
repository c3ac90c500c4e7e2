/*
 * Shows a list of departments through data binding. Each row gets its department and a shared
 * listener, so the row layout itself can report a selection. The list can be replaced as a whole,
 * or a single row can be swapped after its checked state changes.
 */
package kg.yaros.officetime.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import kg.yaros.officetime.R
import kg.yaros.officetime.databinding.DepartmentItemCheckedBinding
import kg.yaros.officetime.listeners.DepartmentListener
import kg.yaros.officetime.models.Department

class ChoiceDepartmentAdapter(val _listener: DepartmentListener) : RecyclerView.Adapter<ChoiceDepartmentAdapter.ViewHolder>() {

    private var dataset: ArrayList<Department> = arrayListOf()

    fun setData(list: ArrayList<Department>) {
        // Keeps the caller's list itself rather than a copy, so later changes the caller makes to
        // it appear only after another notify call.
        dataset = list
        notifyDataSetChanged()
    }

    fun setData(_department: Department, position: Int) {
        // The position must lie inside the current list, otherwise ArrayList throws
        // IndexOutOfBoundsException; only that row is redrawn.
        dataset[position] = _department
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: DepartmentItemCheckedBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.department_item_checked,
            parent,
            false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.department = dataset[position]
        // Both binding variables are set on every bind, because a recycled holder may still carry
        // another row's department.
        holder.binding.listener = _listener
    }

    class ViewHolder(val binding: DepartmentItemCheckedBinding) : RecyclerView.ViewHolder(binding.root)

}
