/*
 * Lets the user choose a report date range, either from three presets or by editing each end in a
 * date picker, and shows both dates on screen. A preset tap goes through renderDates, which
 * rebuilds both calendars in initDatePeriods and then refreshes the two date labels and the check
 * marks. A picker choice changes only one calendar and its label. The two Calendar fields are the
 * shared state that every label is drawn from.
 */
package kg.yaros.officetime.ui.reports

import android.app.Person
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import java.util.Calendar
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.helpers.convertLongToDate
import kg.yaros.officetime.helpers.showDatePicker
import kg.yaros.officetime.ui.custom.CustomChoicesItem

class ReportsFragment : Fragment() {

    /**
     * Both ends start as the current moment, and the time of day is never reset, since presets and
     * the picker set only date fields.
     */
    private var startDate: Calendar = Calendar.getInstance()
    private var endDate: Calendar = Calendar.getInstance()
    private var person: Person? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_reports, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opens on the current-month preset, so the first screen shows the 1st of this month
        // through today with that check mark shown.
        renderDates(PERIOD_START_MONTH)

        requireView().findViewById<CustomChoicesItem>(R.id.start_date_ci).onClick {
            showDatePicker(true)
        }

        requireView().findViewById<CustomChoicesItem>(R.id.end_ci).onClick {
            showDatePicker(false)
        }

        requireView().findViewById<LinearLayout>(R.id.last_days_btn).onClick {
            renderDates(PERIOD_30_DAYS)
        }

        requireView().findViewById<LinearLayout>(R.id.last_month_btn).onClick {
            renderDates(PERIOD_PREV_MONTH)
        }

        requireView().findViewById<LinearLayout>(R.id.current_month_btn).onClick {
            renderDates(PERIOD_START_MONTH)
        }
    }

    /**
     * The calendars must be rebuilt before rendering, because initDatePeriods replaces the field
     * objects that the labels are drawn from.
     */
    private fun renderDates(periodType: Int) {
        initDatePeriods(periodType)
        renderEndDate(endDate)
        renderStartDate(startDate)
        renderCheckIcon(periodType)
    }

    /**
     * Exactly one of the three check marks is shown; the else branch handles PERIOD_30_DAYS and
     * any other code.
     */
    private fun renderCheckIcon(periodType: Int) {
        when (periodType) {
            PERIOD_START_MONTH -> {
                requireView().findViewById<ImageView>(R.id.last_month_check).setGone()
                requireView().findViewById<ImageView>(R.id.last_days_check).setGone()
                requireView().findViewById<ImageView>(R.id.current_month_check).setVisible()
            }

            PERIOD_PREV_MONTH -> {
                requireView().findViewById<ImageView>(R.id.last_month_check).setVisible()
                requireView().findViewById<ImageView>(R.id.last_days_check).setGone()
                requireView().findViewById<ImageView>(R.id.current_month_check).setGone()
            }

            else -> {
                requireView().findViewById<ImageView>(R.id.last_month_check).setGone()
                requireView().findViewById<ImageView>(R.id.last_days_check).setVisible()
                requireView().findViewById<ImageView>(R.id.current_month_check).setGone()
            }
        }
    }

    /**
     * A picker edit changes the chosen calendar in place but leaves the check mark on the last
     * preset tapped.
     */
    private fun showDatePicker(isCheckStartDate: Boolean = false) {
        val dateToEditing = if (isCheckStartDate) startDate else endDate
        val day = dateToEditing[Calendar.DAY_OF_MONTH]
        val month = dateToEditing[Calendar.MONTH]
        val year = dateToEditing[Calendar.YEAR]

        // The helper takes day, month, year but returns year, month, day; the month is read from
        // and written back to Calendar.MONTH with no offset.
        requireContext().showDatePicker(day, month, year) { selectedYear, selectedMonth, selectedDay ->

            if (isCheckStartDate) {
                startDate[Calendar.YEAR] = selectedYear
                startDate[Calendar.MONTH] = selectedMonth
                startDate[Calendar.DAY_OF_MONTH] = selectedDay
                renderStartDate(startDate)
            } else {
                endDate[Calendar.YEAR] = selectedYear
                endDate[Calendar.MONTH] = selectedMonth
                endDate[Calendar.DAY_OF_MONTH] = selectedDay
                renderEndDate(endDate)
            }
        }
    }

    private fun renderStartDate(startDate: Calendar) {
        requireView().findViewById<CustomChoicesItem>(R.id.start_date_ci).setChoicesText(convertLongToDate(startDate.timeInMillis))
    }

    private fun renderEndDate(endDate: Calendar) {
        requireView().findViewById<CustomChoicesItem>(R.id.end_ci).setChoicesText(convertLongToDate(endDate.timeInMillis))
    }

    private fun initDatePeriods(periodType: Int) {
        // Fresh instances drop any earlier picker edits, so every preset is measured from the
        // current moment.
        startDate = Calendar.getInstance()
        endDate = Calendar.getInstance()

        when (periodType) {
            PERIOD_START_MONTH -> startDate[Calendar.DAY_OF_MONTH] = 1

            PERIOD_PREV_MONTH -> {
                // In January the month becomes -1, which the default lenient Calendar turns into
                // December of the previous year for both ends.
                var prevMonth = startDate[Calendar.MONTH]
                prevMonth -= 1
                startDate[Calendar.MONTH] = prevMonth
                startDate[Calendar.DAY_OF_MONTH] = 1
                endDate[Calendar.MONTH] = prevMonth
                // Read from startDate, already on the 1st of the previous month, so today's day
                // can't carry the end into this month (March 30 would make February 30, March 2);
                // e.g. 29 for February of a leap year.
                endDate[Calendar.DAY_OF_MONTH] = startDate.getActualMaximum(Calendar.DAY_OF_MONTH)
            }

            PERIOD_30_DAYS -> {
                var dayOfYear = startDate[Calendar.DAY_OF_YEAR]
                // Subtracting 29 gives a 30-day range that includes today, e.g. day 40 becomes day
                // 11; a result below 1 rolls back into the previous year through lenient Calendar.
                dayOfYear -= 29
                startDate[Calendar.DAY_OF_YEAR] = dayOfYear
            }

            else -> {
            }
        }
    }
}
