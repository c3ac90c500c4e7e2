/*
 * Robolectric tests drive the change-password and change-phone activities against the stub
 * backend, step by step: password, then SMS code, then result. Stubs.smsCode returns the code the
 * stub holds for a full number, and the tests type that code back in. The top-level helpers at the
 * end type text, click after idling past the click guard, read a field's error, and build a stub
 * organisation with a password. setUp registers one organisation in both the stub and Office
 * before each test.
 */
package kg.yaros.officetime.ui.settings

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import java.time.Duration
import kg.yaros.officetime.R
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.stubs.BackendStub
import kg.yaros.officetime.stubs.Stubs
import kg.yaros.officetime.stubs.str
import kg.yaros.officetime.ui.settings.change_password.ChangePasswordActivity
import kg.yaros.officetime.ui.settings.change_phone_number.ChangePhoneNumberActivity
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

/** Changing the account's password and phone number, each confirmed by an SMS code. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * This is the full number. The phone field takes it without the leading 996, so typing
     * "555000333" leads to codes and stored data for "996555000333".
     */
    private val phone = "996555000111"
    private val org = Organization(phoneNumber = phone, name = "Acme", orgId = "org-1")

    @Before
    fun setUp() {
        Stubs.start()
        Stubs.reset()
        // "secret1" is the current password that the tests type.
        Stubs.backend.orgs[org.orgId] = serverOrg(org, "secret1")
        Office.insertOrg(org)
        // Set here as well: after this class's first test the posted value no longer arrives, and the
        // previous test's organisation, whose phone may have changed, would stay.
        Office.orgLiveData.value = org
    }

    @Test
    fun changePassword() {
        val a = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        a.type(R.id.password_input, "wrong1")
        a.click(R.id.nextBtn)
        waitFor { a.error(R.id.password_input_layout) == a.getString(R.string.incorrect_password) }
        a.type(R.id.password_input, "secret1")
        a.click(R.id.nextBtn)
        // The test waits for both the field and a code in the stub for this number, because that
        // code is read soon after.
        waitFor { a.findViewById<View>(R.id.code_input) != null && Stubs.smsCode(phone) != null }
        a.type(R.id.code_input, "000000")
        a.click(R.id.nextBtn)
        waitFor { a.error(R.id.code_input_layout) == a.getString(R.string.invalid_code) }
        a.type(R.id.code_input, Stubs.smsCode(phone)!!)
        a.click(R.id.nextBtn)
        // The new-password step is recognised by its continueBtn.
        waitFor { a.findViewById<View>(R.id.continueBtn) != null }
        a.type(R.id.password_input, "fresh22")
        a.click(R.id.nextBtn)
        waitFor { a.findViewById<View>(R.id.successChangeContainer).isShown }

        // A fresh activity checks the change in the stub: the old password is refused and the new
        // one is accepted.
        val again = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        again.type(R.id.password_input, "secret1")
        again.click(R.id.nextBtn)
        waitFor { again.error(R.id.password_input_layout) == a.getString(R.string.incorrect_password) }
        again.type(R.id.password_input, "fresh22")
        again.click(R.id.nextBtn)
        waitFor { again.findViewById<View>(R.id.code_input) != null }
    }

    @Test
    fun changePhoneNumber() {
        // A second organisation already holds 996555000222, so typing "555000222" must be refused
        // as taken.
        Stubs.backend.orgs["org-2"] = serverOrg(Organization(phoneNumber = "996555000222", orgId = "org-2"), "other")
        val a = Robolectric.buildActivity(ChangePhoneNumberActivity::class.java).setup().get()
        a.click(R.id.startBtn)
        a.type(R.id.password_input, "secret1")
        a.click(R.id.nextBtn)
        waitFor { a.findViewById<View>(R.id.phone_input) != null }
        a.type(R.id.phone_input, "555000222")
        a.click(R.id.nextBtn)
        waitFor { a.error(R.id.phone_input_layout) == a.getString(R.string.number_already_exist) }
        a.type(R.id.phone_input, "555000333")
        a.click(R.id.nextBtn)
        waitFor { a.findViewById<View>(R.id.code_input) != null && Stubs.smsCode("996555000333") != null }
        a.type(R.id.code_input, Stubs.smsCode("996555000333")!!)
        a.click(R.id.nextBtn)
        waitFor { a.findViewById<View>(R.id.successChangeContainer).isShown }
        // The stub's organisation record must carry the new full number.
        assertEquals("996555000333", Stubs.backend.orgs.getValue(org.orgId).org.str("phoneNumber"))
    }

    /** The countdown ends, the app is paused and resumed: the button for a new code stays. */
    @Test
    fun changePhoneNumberCountdownEndsBeforePause() {
        val c = Robolectric.buildActivity(ChangePhoneNumberActivity::class.java).setup()
        toCodeScreen(c.get())
        // The main looper's clock moves 61 s ahead, running every timer due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        c.pause().resume()
        assertTrue(c.get().findViewById<View>(R.id.sendNewCodeBtn).isShown)
    }

    /** The countdown ends: the user asks for a new code and signs in with it. */
    @Test
    fun changePhoneNumberWithNewCode() {
        val a = Robolectric.buildActivity(ChangePhoneNumberActivity::class.java).setup().get()
        toCodeScreen(a)
        // The first code is kept so the test can wait until the stub holds a different one.
        val first = Stubs.smsCode("996555000333")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        a.click(R.id.sendNewCodeBtn)
        waitFor { Stubs.smsCode("996555000333") != first }
        a.type(R.id.code_input, Stubs.smsCode("996555000333")!!)
        a.click(R.id.nextBtn)
        waitFor { a.findViewById<View>(R.id.successChangeContainer).isShown }
    }

    /**
     * A number typed with spaces, which the SMS service refuses: the user is told, and as no code was
     * sent, a code typed anyway is not checked.
     */
    @Test
    fun changePhoneNumberRefusedBySms() {
        val a = Robolectric.buildActivity(ChangePhoneNumberActivity::class.java).setup().get()
        toNewPhone(a)
        a.type(R.id.phone_input, "555 00 33")
        a.click(R.id.nextBtn)
        waitFor { ShadowToast.getTextOfLatestToast() == "The format of the phone number provided is incorrect" }
        // The refusal is shown as a toast, and the code screen still opens.
        waitFor { a.findViewById<View>(R.id.code_input) != null }
        a.type(R.id.code_input, "123456")
        a.click(R.id.nextBtn)
        // The code field is still shown, so the typed code did not move the flow on.
        assertTrue(a.findViewById<View>(R.id.code_input).isShown)
    }

    /** Back while the new number is being checked: the answer that comes late is ignored. */
    @Test
    fun changePhoneNumberBackWhileChecking() {
        val a = Robolectric.buildActivity(ChangePhoneNumberActivity::class.java).setup().get()
        toNewPhone(a)
        a.type(R.id.phone_input, "555000333")
        // The lock is held across both clicks, so any code that synchronises on Stubs.backend
        // waits until back has been pressed.
        synchronized(Stubs.backend) {
            a.click(R.id.nextBtn)
            a.click(R.id.backBtn)
        }
        // Reaching the phone step again shows that the late answer did not carry the flow past it.
        toNewPhone(a)
    }

    private fun toNewPhone(a: Activity) {
        a.click(R.id.startBtn)
        a.type(R.id.password_input, "secret1")
        a.click(R.id.nextBtn)
        waitFor { a.findViewById<View>(R.id.phone_input) != null }
    }

    private fun toCodeScreen(a: Activity) {
        toNewPhone(a)
        a.type(R.id.phone_input, "555000333")
        a.click(R.id.nextBtn)
        waitFor { a.findViewById<View>(R.id.code_input) != null && Stubs.smsCode("996555000333") != null }
    }
}

/**
 * Gson turns the Organization into a JSON object with the model's fields, and "password" is added
 * to it for the stub to check.
 */
fun serverOrg(o: Organization, password: String) =
    BackendStub.Org(Gson().toJsonTree(o).asJsonObject.apply { addProperty("password", password) })

/**
 * The text is set directly, with no key events.
 */
fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

/** A click as a user makes it: a view's onClick ignores clicks for 1.3 s after the last one. */
fun Activity.click(id: Int) {
    // The 1400 ms idle runs before the click, which is longer than the 1.3 s guard, so a click
    // that comes right after the previous one still counts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400))
    findViewById<View>(id).performClick()
}

/**
 * This returns null when the layout is absent or shows no error.
 */
fun Activity.error(id: Int) = findViewById<TextInputLayout>(id)?.error?.toString()
