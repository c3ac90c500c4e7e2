package kg.yaros.officetime.ui.lisense

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kg.yaros.officetime.R
import kg.yaros.officetime.stubs.Stubs
import kg.yaros.officetime.stubs.obj
import kg.yaros.officetime.ui.MainActivity
import kg.yaros.officetime.ui.dialogs.LicenseDialog
import kg.yaros.officetime.ui.pay.signIn
import kg.yaros.officetime.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LicenseTest {
    private val business = obj("planId" to "business", "name" to "Business", "numOfPer" to 50, "price" to 30.0, "workDays" to 30)

    @Test
    fun licencePageShowsThePlanAndBalanceAndThePlanIsChangedOnTheBackend() {
        signIn("lic-org", "plan" to business, "balance" to 900.0)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.nav_license)
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        waitFor { text(R.id.tariffText) == "Business" }
        assertEquals("50", text(R.id.personCount))
        assertEquals("900", text(R.id.sumText))
        assertEquals(activity.getString(R.string.som_val, "900.0"), text(R.id.sumText1))
        assertTrue(text(R.id.dayText).endsWith("(30 дн.)"))

        activity.findViewById<View>(R.id.all_tariff).performClick()
        waitFor { activity.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 3 }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fun row(i: Int, id: Int) = list.getChildAt(i).findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Start", "Business", "Corporate"), (0..2).map { row(it, R.id.tariff_name) })
        assertEquals(listOf("300", "900", "2400"), (0..2).map { row(it, R.id.price_text) })

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()
        fun dialog(): View { waitFor { fragment.childFragmentManager.fragments.any { it is LicenseDialog && it.view != null } }
            return fragment.childFragmentManager.fragments.last { it is LicenseDialog }.requireView() }
        list.getChildAt(1).performClick()
        assertFalse(dialog().findViewById<View>(R.id.selectBtn).isEnabled)
        (fragment.childFragmentManager.fragments.last() as LicenseDialog).dismiss()
        list.getChildAt(2).performClick()
        dialog().findViewById<View>(R.id.selectBtn).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.succes_update_plan) }
        assertEquals("corporate", Stubs.backend.orgs["lic-org"]!!.org["plan"].asJsonObject["planId"].asString)
        assertEquals(900.0, Stubs.backend.orgs["lic-org"]!!.org["balance"].asDouble, 0.0)
    }
}
