/*
 * Tests the top-up flow of PayActivity against the stub backend and the payment stub. It covers
 * amount validation and every payment method, each of which must create an unpaid order and show
 * its code, link or page. signIn, which LicenseTest also uses, puts the organisation on the stub
 * and loads it through OrganizationRepo, then waits until Office.orgLiveData carries it. The
 * activity and its NavController are lazy, so they are built only after setUp has signed in.
 */
package kg.yaros.officetime.ui.pay

import android.content.pm.PackageInfo
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.disposables.CompositeDisposable
import kg.yaros.officetime.R
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.repos.OrganizationRepo
import kg.yaros.officetime.stubs.BackendStub
import kg.yaros.officetime.stubs.Stubs
import kg.yaros.officetime.stubs.obj
import kg.yaros.officetime.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/** The organisation exists on the backend and the app has loaded it, as after sign-in. */
fun signIn(orgId: String, vararg extra: Pair<String, Any?>) {
    // Restarts and empties the stubs before seeding, so earlier organisations are gone. The extra
    // pairs add fields to the record.
    Stubs.start()
    Stubs.reset()
    Stubs.backend.orgs[orgId] = BackendStub.Org(obj("orgId" to orgId, "name" to "Yaros", "phoneNumber" to "996555000111", "balance" to 0.0, *extra))
    // The load is asynchronous, so the wait below covers the reply reaching Office.
    OrganizationRepo(CompositeDisposable()).getOrganization(orgId)
    waitFor { Office.orgLiveData.value?.orgId == orgId }
}

@RunWith(RobolectricTestRunner::class)
class PayActivityTest {
    /**
     * Built on first use, after setUp, so the activity sees the signed-in organisation.
     */
    private val activity by lazy { Robolectric.buildActivity(PayActivity::class.java).setup().get() }
    private val nav by lazy { (activity.supportFragmentManager.findFragmentById(R.id.pay_nav_host_fragment) as NavHostFragment).navController }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    /**
     * The empty waitFor is the settle step these tests run after a click.
     */
    private fun click(id: Int) = view<View>(id).performClick().also { waitFor { true } }
    /**
     * When no error is set, toString() gives the text null, so a missing error shows up as a
     * mismatch.
     */
    private fun sumError() = view<TextInputLayout>(R.id.sum_input_layout).error.toString()

    @Before
    fun setUp() = signIn("pay-org")

    @Test
    fun topUpBelowTheMinimumIsRefused() {
        click(R.id.nextBtn)
        // An empty sum gets enter_the_amount.
        assertEquals(activity.getString(R.string.enter_the_amount), sumError())
        view<EditText>(R.id.sum_input).setText("49")
        click(R.id.nextBtn)
        // A sum of 49 is under the minimum: the user stays on the sum dialog and no order is made.
        assertEquals(activity.getString(R.string.to_minimum_deposit), sumError())
        assertEquals(R.id.paySumDialogFragment, nav.currentDestination?.id)
        assertTrue(Stubs.payments.orders.isEmpty())
    }

    @Test
    fun eachMethodCreatesAnUnpaidOrderAndShowsItsLinkOrCode() {
        // threeBtn picks the sum every order below uses, checked as 3000 at the end.
        click(R.id.threeBtn)
        click(R.id.nextBtn)
        assertEquals(R.id.payMenuFragment, nav.currentDestination?.id)
        // Presses a method and waits, under the stub's lock, for an order with that vendor. The
        // newest order is then taken as the one just made.
        fun open(button: Int, vendor: String): com.google.gson.JsonObject {
            click(button)
            waitFor { synchronized(Stubs.payments) { Stubs.payments.orders.values.any { it["vendor"].asString == vendor } } }
            return Stubs.payments.orders.values.last().also { waitFor { true } }
        }
        fun back() { activity.onBackPressed(); waitFor { nav.currentDestination?.id == R.id.payMenuFragment } }

        open(R.id.elsomBtn, "elsom").let { o -> waitFor { view<TextView>(R.id.elsomCodeTextView).text == o["code"].asString } }
        back()
        open(R.id.terminalPayBtn, "AsisNur").let { o -> waitFor { view<TextView>(R.id.terminalCodeTextView).text == o["code"].asString } }
        assertEquals(activity.getString(R.string.to_pay, "3000"), view<TextView>(R.id.paySum).text.toString())
        back()
        open(R.id.terminalQPayBtn, "Qpay").let { o -> waitFor { view<TextView>(R.id.terminalCodeTextView).text == o["code"].asString } }
        back()

        // Registers the package with the package manager, so the card flow finds that app
        // installed.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.ipc_app" })
        val elcard = open(R.id.payElcardMobileBtn, "elcart")
        waitFor { view<View>(R.id.nextBtn).isEnabled }
        click(R.id.nextBtn)
        // Expected URL: the payment stub's base URL, then the shop-pay path, then the order id.
        assertEquals(Stubs.payments.url + "/pays-0.0.1/shop-pay/pay/" + elcard["orderId"].asString,
            shadowOf(activity).nextStartedActivity.dataString)
        back()

        click(R.id.payOMoneyAppBtn)
        view<EditText>(R.id.phone_input).setText("55512")
        click(R.id.nextBtn)
        // Five digits are refused with a toast before any request.
        assertEquals(activity.getString(R.string.input_phone), ShadowToast.getTextOfLatestToast())
        view<EditText>(R.id.phone_input).setText("555123456")
        click(R.id.nextBtn)
        waitFor { synchronized(Stubs.payments) { Stubs.payments.orders.values.any { it["vendor"].asString == "O" } } }
        val oMoney = Stubs.payments.orders.values.last()
        // The nine typed digits are sent with +996 in front: 555123456 becomes +996555123456.
        assertEquals("+996555123456", oMoney["phoneNumber"].asString)
        lateinit var dialog: DialogFragment
        // The confirmation dialog is the first child of the current screen under the primary
        // navigation fragment, and it is captured inside the wait once it appears.
        waitFor { activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last().childFragmentManager.fragments.firstOrNull()?.let { dialog = it as DialogFragment } != null }
        val dialogView = dialog.requireView()
        assertTrue(dialogView.findViewById<TextView>(R.id.info_text).text.contains("+996555123456"))
        dialogView.findViewById<View>(R.id.open_o_money).performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith(oMoney["orderId"].asString))
        dialog.dismiss()
        back()

        click(R.id.payVisaBtn)
        click(R.id.nextBtn)
        waitFor { synchronized(Stubs.payments) { Stubs.payments.orders.values.any { it["vendor"].asString == "paylercom" } } }
        val card = Stubs.payments.orders.values.last()
        waitFor { shadowOf(view<WebView>(R.id.webView)).lastLoadedUrl?.endsWith(card["orderId"].asString) == true }

        // Six methods made six orders, each unpaid, each for 3000 and each billed to pay-org.
        assertEquals(6, Stubs.payments.orders.size)
        Stubs.payments.orders.values.forEach {
            assertEquals("unpaid", it["status"].asString)
            assertEquals(3000, it["amount"].asInt)
            assertEquals("pay-org", it["account"].asString)
        }
        // Nothing was paid, so the balance stays 0.
        assertEquals(0.0, Stubs.backend.orgs["pay-org"]!!.org["balance"].asDouble, 0.0)
    }

    @Test
    fun elsomCodeIsAskedForAgainAfterAFailedRequest() {
        click(R.id.threeBtn)
        click(R.id.nextBtn)
        // ServerSocket(0) takes a free port and closes it at once, so nothing listens at the
        // address set for officetime.url.newps and the request fails.
        System.setProperty("officetime.url.newps", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        click(R.id.elsomBtn)
        waitFor { view<TextView>(R.id.elsomCodeTextView).text == activity.getString(R.string.error) }
        assertTrue(view<View>(R.id.updateBtn).isEnabled)
        // After Stubs.start, the retry through updateBtn is expected to create exactly one order
        // and show its code.
        Stubs.start()
        click(R.id.updateBtn)
        waitFor { Stubs.payments.orders.size == 1 && view<TextView>(R.id.elsomCodeTextView).text == Stubs.payments.orders.values.single()["code"].asString }
    }
}
