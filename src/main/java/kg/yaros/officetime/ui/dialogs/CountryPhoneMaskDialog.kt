/*
 * Full-screen dialog that lists country phone codes from getCountryList. Picking a country
 * forwards it to onCountryClick and closes the dialog. The back button closes it without a choice.
 * newInstance only wraps the constructor.
 */
package kg.yaros.officetime.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.helpers.getCountryList
import kg.yaros.officetime.models.CountryPhoneCode
import kg.yaros.officetime.ui.adapter.CountryPhoneAdapter

/**
 * The callback is taken as a constructor argument, so it lives only on this instance; a dialog
 * that the system recreates gets the empty default, and a pick there only closes it.
 */
class CountryPhoneMaskDialog(val onCountryClick: (country: CountryPhoneCode) -> (Unit) = {}) : FullScreenDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(
            _onCountryClick: (country: CountryPhoneCode) -> (Unit),
        ) = CountryPhoneMaskDialog(_onCountryClick)
    }

    private lateinit var adapter: CountryPhoneAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        return inflater.inflate(R.layout.fragment_country_phone_mask_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.backBtn).onClick {
            dismiss()
        }

        // The list is built on every view creation, once a Context is available.
        val countryList = getCountryList(requireContext())
        // The callback runs before dismiss, so the caller receives the country while the dialog is
        // still attached.
        adapter = CountryPhoneAdapter(countryList) {
            onCountryClick(it)
            dismiss()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }


}
