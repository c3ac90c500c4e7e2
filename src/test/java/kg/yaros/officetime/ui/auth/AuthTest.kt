/*
 * Drives the sign-in, registration, country-picker and password-recovery screens of AuthActivity
 * under Robolectric against the stub backend, checking what the screens show and what the backend
 * and Office hold afterwards. setUp gives every test started, emptied stubs and an empty local
 * database, so records seeded by one test never reach the next. The file-level helpers do the
 * steps: type sets an input's text, click presses a view and idles the main looper, destination
 * reads the NavController's current screen, and started consumes the last started activity.
 * Replies from the backend arrive asynchronously, so each test polls a condition with waitFor
 * rather than sleeping. LaunchTest reuses seedOrg, v, click, destination and started.
 */
package kg.yaros.officetime.ui.auth

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import kg.yaros.officetime.R
import kg.yaros.officetime.app
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.stubs.BackendStub
import kg.yaros.officetime.stubs.Stubs
import kg.yaros.officetime.stubs.obj
import kg.yaros.officetime.ui.MainActivity
import kg.yaros.officetime.ui.dialogs.CountryPhoneMaskDialog
import kg.yaros.officetime.ui.auth.recovery_password.RecoveryPasswordActivity
import kg.yaros.officetime.ui.person.AddPersonActivity
import kg.yaros.officetime.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** An organisation that the backend stand-in already holds. */
fun seedOrg(orgId: String, phone: String, password: String): BackendStub.Org = synchronized(Stubs.backend) {
    // Holds the stub's lock, as the other stub accesses in these tests do, while it builds a
    // record with a fixed name and a zero balance and stores it under orgId. The returned Org lets
    // a caller attach persons, roles or fixes to it.
    BackendStub.Org(obj("orgId" to orgId, "phoneNumber" to phone, "name" to "Acme", "password" to password, "balance" to 0.0))
        .also { Stubs.backend.orgs[orgId] = it }
}

/**
 * The caller picks the view type. Because the cast is unchecked, a wrong type fails with
 * ClassCastException only where the result is used as T.
 */
fun <T : View> Activity.v(id: Int): T = findViewById(id)

fun Activity.click(id: Int) {
    v<View>(id).performClick()
    // Idling runs the work the click posted, such as fragment transactions and navigation, so the
    // next line sees the settled screen.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Only sets the text: TextWatchers fire at once, but posted work waits for the next click or
 * waitFor.
 */
fun Activity.type(id: Int, text: String) = v<EditText>(id).setText(text)

/**
 * Assumes the activity's first fragment is its NavHostFragment, and gives null while the graph has
 * no current destination.
 */
fun Activity.destination() =
    ((this as AppCompatActivity).supportFragmentManager.fragments[0] as NavHostFragment).navController.currentDestination?.id

/** The activity that the screen started last, as its class name. */
fun Activity.started() = shadowOf(this).nextStartedActivity?.component?.className

/**
 * Every test starts from running, emptied stubs and an empty local database, which the checks on
 * Office.org depend on.
 */
@RunWith(RobolectricTestRunner::class)
class AuthTest {
    @Before
    fun setUp() {
        Stubs.start()
        Stubs.reset()
        Office.clearDatabase()
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the auth menu is
     * laid out when this returns.
     */
    private fun authMenu() = Robolectric.buildActivity(AuthActivity::class.java).setup()

    /**
     * Gives the field's error as a String, or null when no error is shown. Callers use it both to
     * wait for a backend verdict and to compare the message.
     */
    private fun error(a: Activity, id: Int) = a.v<TextInputLayout>(id).error?.toString()

    /**
     * Walks from the NavHostFragment to the screen on display and then into that screen's
     * children. single() fails the test if the picker dialog is missing or open twice.
     */
    private fun picker(a: Activity) = ((a as AppCompatActivity).supportFragmentManager.fragments[0] as NavHostFragment)
        .childFragmentManager.fragments[0].childFragmentManager.fragments.filterIsInstance<CountryPhoneMaskDialog>().single()

    /** Registration with the SMS check up to its code screen. */
    private fun smsScreen(phone: String) = authMenu().also { c ->
        c.get().click(R.id.registrationBtn)
        c.get().type(R.id.name_input, "Acme")
        c.get().type(R.id.phone_input, phone)
        c.get().click(R.id.nextBtn)
        // The SMS code screen must be reached before callers time the countdown or wait for the
        // error toast.
        waitFor { c.get().destination() == R.id.registrationSmsFragment }
    }

    /**
     * Matches the backend record by its full phone number while holding the lock. single() fails
     * if no record or several records share the number, so each test uses its own number.
     */
    private fun org(phone: String) = synchronized(Stubs.backend) { Stubs.backend.orgs.values.single { it.org["phoneNumber"].asString == phone }.org }

    @Test
    fun signInWithPhoneAndPassword() {
        // The stored number is the full 996555000111, while the user types only 555000111, so the
        // screen has to add the default code before the lookup.
        seedOrg("42", "996555000111", "secret")
        val a = authMenu().get()
        a.click(R.id.authBtn)
        a.click(R.id.enterBtn)
        // An empty submit is refused locally with the 9-character minimum on the phone field.
        assertEquals(app.getString(R.string.at_least_characters, "9"), error(a, R.id.phone_input_layout))
        a.type(R.id.phone_input, "555000111")
        a.type(R.id.password_input, "wrong")
        a.click(R.id.enterBtn)
        // The wrong-password reply appears in the separate error text, not on a field.
        waitFor { a.v<View>(R.id.error_text).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.wrong_password_and_login), a.v<TextView>(R.id.error_text).text)
        // A failed attempt must leave no signed-in organisation.
        assertNull(Office.org)
        a.type(R.id.password_input, "secret")
        a.click(R.id.enterBtn)
        // Peeking leaves the intent queued, so started() on the next line can still read it.
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, a.started())
        assertEquals("42", Office.org?.orgId)
    }

    @Test
    fun countryPickerSetsDialCodeAndLength() {
        val a = authMenu().get()
        a.click(R.id.authBtn)
        a.click(R.id.number_code)
        val list = picker(a).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The picker is expected to list 14 countries.
        assertEquals(14, list.adapter!!.itemCount)
        // Row 2 selects code +7.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("+7", a.v<TextView>(R.id.codePhone).text)
        a.type(R.id.phone_input, "70112233445")
        // The eleven digits typed are cut to ten, the length that goes with the chosen code.
        assertEquals("7011223344", a.v<EditText>(R.id.phone_input).text.toString())
    }

    @Test
    fun countryPickerIsRebuiltWithTheActivity() {
        val c = authMenu()
        c.get().click(R.id.authBtn)
        c.get().click(R.id.number_code)
        // recreate() tears down the activity and builds a new one. The picker is looked up in the
        // new activity, so this checks that it comes back with its list filled.
        val list = picker(c.recreate().get()).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(14, list.adapter!!.itemCount)
    }

    @Test
    fun resendIsOfferedAfterTheCountdownAlsoOnReturn() {
        val c = smsScreen("555000222")
        // 61 seconds of looper time runs the code countdown out, which shows the resend button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(View.VISIBLE, c.get().v<View>(R.id.sendNewCodeBtn).visibility)
        // Pause and resume check that returning to the screen does not hide the button again.
        c.pause().resume()
        assertEquals(View.VISIBLE, c.get().v<View>(R.id.sendNewCodeBtn).visibility)
    }

    @Test
    fun aNumberThatTakesNoSmsIsReported() {
        // The dashes make the number unusable for SMS. The test passes only once a toast carries
        // exactly this message.
        smsScreen("555-00-11")
        waitFor { ShadowToast.getTextOfLatestToast() == "The format of the phone number provided is incorrect" }
    }

    @Test
    fun registerWithSmsCode() {
        // This seeds 996555000111, so the first attempt hits the already-registered check.
        seedOrg("1", "996555000111", "x")
        val a = authMenu().get()
        a.click(R.id.registrationBtn)
        a.type(R.id.name_input, "Acme")
        a.type(R.id.phone_input, "555000111")
        a.click(R.id.nextBtn)
        // The duplicate check needs a backend reply, so the error is awaited before it is
        // compared.
        waitFor { error(a, R.id.phone_input_layout) != null }
        assertEquals(app.getString(R.string.number_already_exist), error(a, R.id.phone_input_layout))
        a.type(R.id.phone_input, "555000222")
        a.click(R.id.nextBtn)
        // Stubs.smsCode gives the code the stub recorded for that number. Both conditions are
        // awaited so that the code exists and the code screen is showing before typing.
        waitFor { Stubs.smsCode("996555000222") != null && a.destination() == R.id.registrationSmsFragment }
        a.type(R.id.code_input, Stubs.smsCode("996555000222")!!)
        a.click(R.id.nextBtn)
        waitFor { a.destination() == R.id.createOrgEmailFragment2 }
        a.type(R.id.email_input, "boss@acme.kg")
        a.click(R.id.nextBtn)
        a.type(R.id.password_input, "secret")
        a.click(R.id.nextBtn)
        waitFor { a.destination() == R.id.successCreateOrgFragment2 }
        // The created record must hold the name, email and password entered across the three
        // steps.
        val org = org("996555000222")
        assertEquals(listOf("Acme", "boss@acme.kg", "secret"), listOf("name", "email", "password").map { org[it].asString })
        // Office.org is filled separately from the backend record, so it gets its own wait.
        waitFor { Office.org?.phoneNumber == "996555000222" }
        a.click(R.id.nextBtn)
        // nextBtn on the success screen goes on to adding a first employee.
        assertEquals(AddPersonActivity::class.java.name, a.started())
    }

    @Test
    fun registerWithTelegram() {
        val c = authMenu()
        val a = c.get()
        a.click(R.id.registrationBtn)
        a.type(R.id.name_input, "Beta")
        a.type(R.id.phone_input, "555000333")
        a.click(R.id.radio_check_via_telegram)
        a.click(R.id.nextBtn)
        waitFor { a.destination() == R.id.telegramAuthPhoneFragment }
        a.click(R.id.nextBtn)
        // The link the app opened is read from the application's started-activity queue and given
        // to Stubs.pressStart later as the user's confirmation.
        val link = shadowOf(app).nextStartedActivity.data.toString()
        c.pause().resume()
        // Returning before confirming brings up an alert, and the flow stays on the Telegram step.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        assertEquals(R.id.telegramAuthPhoneFragment, a.destination())
        // Once confirmed, resuming lets the check pass and moves on to the email step.
        Stubs.pressStart(link)
        c.pause().resume()
        waitFor { a.destination() == R.id.createOrgEmailFragment2 }
        a.click(R.id.backBtn)
        assertEquals(R.id.telegramAuthPhoneFragment, a.destination())
        // After going back, a newly opened link is confirmed before the step advances again.
        a.click(R.id.nextBtn)
        Stubs.pressStart(shadowOf(app).nextStartedActivity.data.toString())
        c.pause().resume()
        waitFor { a.destination() == R.id.createOrgEmailFragment2 }
        a.type(R.id.email_input, "beta@acme.kg")
        a.click(R.id.nextBtn)
        a.type(R.id.password_input, "secret")
        a.click(R.id.nextBtn)
        waitFor { a.destination() == R.id.successCreateOrgFragment2 }
        assertEquals("Beta", org("996555000333")["name"].asString)
        a.click(R.id.backBtn)
        // Here the back button on the success screen opens MainActivity, while in the SMS flow
        // nextBtn opened AddPersonActivity.
        assertEquals(MainActivity::class.java.name, a.started())
    }

    @Test
    fun recoverPasswordBySmsAndSignInWithTheNewOne() {
        seedOrg("7", "996555000444", "old")
        val a = authMenu().get()
        a.click(R.id.authBtn)
        a.type(R.id.phone_input, "555000444")
        a.click(R.id.forgetPasswordBtn)
        // The recovery activity is built from the intent the sign-in screen started, so the phone
        // typed there reaches it and fills its field.
        val r = Robolectric.buildActivity(RecoveryPasswordActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        assertEquals("555000444", r.v<EditText>(R.id.phone_input).text.toString())
        r.type(R.id.phone_input, "555000999")
        r.click(R.id.nextBtn)
        waitFor { error(r, R.id.phone_input_layout) != null }
        // An unknown number comes back from the backend as phone_not_found on the field.
        assertEquals(app.getString(R.string.phone_not_found), error(r, R.id.phone_input_layout))
        r.type(R.id.phone_input, "555000444")
        r.click(R.id.nextBtn)
        // Waits until the stub has recorded a code and the code screen is on display.
        waitFor { Stubs.smsCode("996555000444") != null && r.destination() == R.id.recoveryPasswordSmsFragment }
        r.type(R.id.code_input, Stubs.smsCode("996555000444")!!)
        r.click(R.id.nextBtn)
        waitFor { r.destination() == R.id.recoveryNewPasswordFragment }
        r.type(R.id.password_input, "fresh")
        r.click(R.id.nextBtn)
        waitFor { shadowOf(r).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, r.started())
        assertEquals("fresh", org("996555000444")["password"].asString)
        // After setting the new password the user is signed into MainActivity, and the backend
        // record keeps fresh as its password.
        assertEquals("7", Office.org?.orgId)
    }
}
