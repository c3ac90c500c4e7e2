/*
 * Shows a list of Person rows in one of three layouts, which the caller picks by passing a mode to
 * setData. getItemViewType turns that mode into a view type for each row, and onCreateViewHolder
 * inflates the matching data-binding layout. onBindViewHolder then hands each binding the same
 * person and the shared listener, whatever its layout.
 */
package kg.yaros.officetime.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import kg.yaros.officetime.R
import kg.yaros.officetime.databinding.CheckedPersonItemBinding
import kg.yaros.officetime.databinding.JournalPersonItemBinding
import kg.yaros.officetime.databinding.PersonItemBinding
import kg.yaros.officetime.listeners.OnPersonClickListener
import kg.yaros.officetime.models.Person

/**
 * View-type and mode code for the layout with a checked mark. Any other value, including the
 * default 0, gets the plain person_item layout.
 */
const val CHECKED_ITEM = 1
const val JOURNAL_ITEM = 2

/**
 * The listener is set on every bound row, so all three layouts report clicks through this one
 * OnPersonClickListener.
 */
class PersonsRecyclerViewAdapter(
    val listener: OnPersonClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var itemType: Int = 0
    private val dataSet = arrayListOf<Person>()

    /**
     * Replaces all rows and sets the layout mode in one step, then redraws the whole list. The
     * mode is read by getItemViewType, so it must be set before the notify call.
     */
    fun setData(list: Collection<Person>, mode: Int = 0) {
        dataSet.clear()
        dataSet.addAll(list)
        itemType = mode
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            CHECKED_ITEM -> {
                val binding: CheckedPersonItemBinding =
                    DataBindingUtil.inflate(inflater, R.layout.checked_person_item, parent, false)
                CheckedItemViewHolder(binding)
            }
            JOURNAL_ITEM -> {
                val binding: JournalPersonItemBinding =
                    DataBindingUtil.inflate(inflater, R.layout.journal_person_item, parent, false)
                JournalItemViewHolder(binding)
            }
            else -> {
                val binding: PersonItemBinding =
                    DataBindingUtil.inflate(inflater, R.layout.person_item, parent, false)
                ItemViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int = dataSet.size

    /**
     * In CHECKED_ITEM mode each row is decided by its own flag. For example, persons [checked,
     * unchecked] give types 1 and 0, which means a CheckedItemViewHolder and then a plain
     * ItemViewHolder. Other modes apply to every row unchanged.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = itemType
        if (viewType == CHECKED_ITEM)
            viewType = if (dataSet[position].checked) CHECKED_ITEM else 0
        return viewType
    }

    /**
     * The holder class, not the position, picks which binding to fill. Each branch sets the same
     * two variables, because the three binding types share no common type here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> {
                holder.binding.person = dataSet[position]
                holder.binding.listener = listener
            }
            is JournalItemViewHolder -> {
                holder.binding.person = dataSet[position]
                holder.binding.listener = listener
            }
            is CheckedItemViewHolder -> {
                holder.binding.person = dataSet[position]
                holder.binding.listener = listener
            }
        }
    }

    class ItemViewHolder(val binding: PersonItemBinding)
        : RecyclerView.ViewHolder(binding.root)
    class JournalItemViewHolder(val binding: JournalPersonItemBinding)
        : RecyclerView.ViewHolder(binding.root)
    class CheckedItemViewHolder(val binding: CheckedPersonItemBinding)
        : RecyclerView.ViewHolder(binding.root)
}
