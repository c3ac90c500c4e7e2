/*
 * Bottom sheet that shows one license tariff: its name, person count, monthly price and work days,
 * on a background drawable given by the caller. newInstance sets the three lateinit fields that
 * renderLicense and the confirmation path read. The select button opens an AlertDialog, and only
 * its positive button calls onSelectTariff with the license. After that call the alert and the
 * sheet are both dismissed. An active license gets a dimmed, disabled button, so no confirmation
 * can be opened for it.
 */
package kg.yaros.officetime.ui.dialogs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.disable
import kg.yaros.officetime.extensions.enable
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.models.License
import kg.yaros.officetime.utils.getIntegerNumber

class LicenseDialog : BottomSheetDialogFragment() {
    companion object {

        @JvmStatic
        fun newInstance(_license: License, _drawable: Drawable?, _onSelectTariff: (license: License) -> (Unit)) = LicenseDialog().apply {
            this.onSelectTariff = _onSelectTariff
            // The drawable is asserted non-null here, so a null argument throws when the dialog is
            // created, not later when it is rendered.
            this.drawable = _drawable!!
            this.license = _license
        }

    }

    private lateinit var onSelectTariff: (license: License) -> Unit
    private lateinit var license: License
    private lateinit var drawable: Drawable

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.license_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rendering comes first because it sets the button's enabled state before the click
        // handler is attached.
        renderLicense()
        requireView().findViewById<TextView>(R.id.selectBtn).onClick {
            showConfirmationDialog()
        }
    }

    private fun showConfirmationDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.change_tariff_plan))
            .setTitle(getString(R.string.change_tariff))
            .setNegativeButton(getString(R.string.cancel)) { p0, p1 ->
                p0.dismiss()
            }
            .setPositiveButton(getString(R.string.yes)) { p0, p1 ->
                onSelectTariff(license)
                // p0 is the alert dialog; the dismiss call after it closes the bottom sheet
                // itself.
                p0.dismiss()
                dismiss()
            }
            .show()
    }

    /**
     * Lint is suppressed because numbers are converted with toString and set straight as text.
     */
    @SuppressLint("SetTextI18n")
    private fun renderLicense() {
        requireView().findViewById<TextView>(R.id.name_license).text = license.name
        requireView().findViewById<TextView>(R.id.personCountLicense).text =
            license.personCount.toString()
        // Monthly price: daily price times 30 days
        requireView().findViewById<TextView>(R.id.price_license).text =
            getIntegerNumber(license.price * 30).toString()
        requireView().findViewById<TextView>(R.id.workDays_license).text =
            license.workDays.toString()
        requireView().findViewById<LinearLayout>(R.id.item).background = drawable
        // The button state is set in both branches, so the view shows the right label, alpha and
        // enabled state in either case.
        if (license.isActive) {
            requireView().findViewById<TextView>(R.id.selectBtn).alpha = 0.5f
            requireView().findViewById<TextView>(R.id.selectBtn).text = getString(R.string.active)
            requireView().findViewById<TextView>(R.id.selectBtn).disable()
        } else {
            requireView().findViewById<TextView>(R.id.selectBtn).alpha = 1.0f
            requireView().findViewById<TextView>(R.id.selectBtn).text = getString(R.string.select)
            requireView().findViewById<TextView>(R.id.selectBtn).enable()
        }
    }


}
