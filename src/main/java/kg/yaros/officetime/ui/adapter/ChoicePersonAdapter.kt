/*
 * Lists the chosen people with avatar, name and role, and gives each row a delete button. The
 * button reports that person back through the callback given to the adapter. The owner of the
 * adapter decides what deletion means and then calls setData with the new collection.
 */
package kg.yaros.officetime.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGlide
import kg.yaros.officetime.models.Person

import kotlinx.android.synthetic.main.item_choice_person_department.view.*

class ChoicePersonAdapter(val onDeletePerson: (Person) -> Unit) : RecyclerView.Adapter<ChoicePersonAdapter.ItemViewHolder>() {

    private val dataset: ArrayList<Person> = arrayListOf()

    fun setData(list: Collection<Person>) {
        // Copies into the adapter's own list, so the caller can keep changing its collection, even
        // a set, without affecting the rows until setData is called again.
        dataset.clear()
        dataset.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_choice_person_department, parent, false), onDeletePerson)
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(dataset[position])
    }

    class ItemViewHolder(view: View, val onDeletePerson: (Person) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(person: Person) {
            itemView.run {
                personAvatarIV.setGlide(person.photo)
                personNameTV.text = person.name
                personPosTV.text = person.roleName

                // The click handler is attached again on each bind, so a recycled row always
                // deletes the person it currently shows.
                deleteBtn.onClick { onDeletePerson(person) }
            }
        }
    }

}
