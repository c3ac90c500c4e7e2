/*
 * Shows a fixed list of countries with name, dialing code and flag, and passes the tapped entry to
 * the callback given at construction. The list cannot be changed afterwards, so showing a
 * different set of countries requires a new adapter.
 */
package kg.yaros.officetime.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGlide
import kg.yaros.officetime.models.CountryPhoneCode

import kotlinx.android.synthetic.main.country_code_item.view.*

class CountryPhoneAdapter(
    val dataset: List<CountryPhoneCode>,
    val listener: (CountryPhoneCode) -> Unit
) : RecyclerView.Adapter<CountryPhoneAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.country_code_item, parent, false), listener,
        )
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(dataset[position])
    }

    class ItemViewHolder(view: View, val listener: (CountryPhoneCode) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(countryPhoneCode: CountryPhoneCode) {
            itemView.run {
                countryName.text = countryPhoneCode.country
                phoneCode.text = countryPhoneCode.phoneCode
                // A null flag icon throws NullPointerException here, which stops the bind of that
                // row.
                flagIcon.setGlide(countryPhoneCode.flagIcon!!)

                // The callback receives the exact entry bound to this row, and it is attached
                // again each time the holder is reused.
                itemBtn.onClick { listener(countryPhoneCode) }
            }
        }
    }

}
