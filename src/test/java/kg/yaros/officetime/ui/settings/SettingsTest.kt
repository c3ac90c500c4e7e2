/*
 * Drives the settings page of MainActivity under Robolectric against the stub servers and checks
 * the outcome in both the app's Office store and the backend, Telegram and image stubs. setUp
 * seeds the same organisation on the backend and locally before each test, and settings() opens
 * the page. Each test then clicks and types through the page and waits with waitFor, since saves
 * and uploads finish asynchronously. pickLogo swaps MediaStore for the one-picture Gallery
 * provider so the image picker has something to show.
 */
package kg.yaros.officetime.ui.settings

import android.Manifest
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import java.io.File
import kg.yaros.officetime.R
import kg.yaros.officetime.app
import kg.yaros.officetime.models.Logs
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.repos.LOG_CHAT_ID
import kg.yaros.officetime.stubs.Stubs
import kg.yaros.officetime.stubs.str
import kg.yaros.officetime.ui.MainActivity
import kg.yaros.officetime.ui.dialogs.PickImageDialogFragment
import kg.yaros.officetime.ui.launch.LaunchActivity
import kg.yaros.officetime.utils.getCacheData
import kg.yaros.officetime.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast

/** The jobs of the settings page in MainActivity, against the stubs. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Shared by the local Organization and the backend copy, so the app and the stub start out
     * describing the same organisation.
     */
    private val phone = "996555000111"
    private val org = Organization(phoneNumber = phone, name = "Acme", orgId = "org-1", email = "hr@acme.kg")

    @Before
    fun setUp() {
        // The stubs are reset after start, so each test begins with no organisations, messages or
        // images left over from an earlier test.
        Stubs.start()
        Stubs.reset()
        Stubs.backend.orgs[org.orgId] = serverOrg(org, "secret1")
        Office.insertOrg(org)
        // insertOrg is awaited through the LiveData so that MainActivity finds the organisation
        // already signed in when it is built.
        waitFor { Office.orgLiveData.value?.orgId == org.orgId }
    }

    /**
     * Reads the backend's live JsonObject on every call rather than a snapshot, so waitFor
     * conditions see changes as the app saves them.
     */
    private fun serverOrg() = Stubs.backend.orgs.getValue(org.orgId).org

    /**
     * Returns once exitBtn exists, which is taken as the sign that the settings page has replaced
     * the default page.
     */
    private fun settings(): AppCompatActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
        waitFor { main.findViewById<View>(R.id.exitBtn) != null }
        return main
    }

    @Test
    fun linkTelegramChat() {
        val main = settings()
        main.click(R.id.telegramSettingsBtn)
        waitFor { main.findViewById<View>(R.id.chatId_input) != null }
        main.type(R.id.chatId_input, "1234")
        main.click(R.id.saveBtn)
        // "1234" is rejected by the app before any request is made, and the layout shows the
        // input_telegram_chat_id error.
        assertEquals(main.getString(R.string.input_telegram_chat_id), main.error(R.id.chatId_input_layout))
        main.type(R.id.chatId_input, "-100777888")
        main.click(R.id.saveBtn)
        waitFor { serverOrg().str("chatId") == "-100777888" }
        // single() also checks that exactly one success message reached the chat.
        assertEquals(main.getString(R.string.success_integrate_telegram), Stubs.telegram.sent("-100777888").single().text)
        waitFor { main.findViewById<View>(R.id.exitBtn) != null }
    }

    @Test
    fun refusedTelegramChat() {
        val main = settings()
        main.click(R.id.telegramSettingsBtn)
        waitFor { main.findViewById<View>(R.id.chatId_input) != null }
        // A username rather than a numeric id makes the first save show check_correct_entered_data
        // on the field.
        main.type(R.id.chatId_input, "@acme_chat")
        main.click(R.id.saveBtn)
        waitFor { main.error(R.id.chatId_input_layout) == main.getString(R.string.check_correct_entered_data) }
        // The toast count is taken before the second click, so the wait below only succeeds on a
        // new toast, not an old one.
        val toasts = ShadowToast.shownToastCount()
        main.click(R.id.saveBtn)
        waitFor { ShadowToast.shownToastCount() == toasts + 1 }
        assertEquals(main.getString(R.string.failure_sending_test_message), ShadowToast.getTextOfLatestToast())
        // Neither save stored a chatId locally.
        assertNull(Office.org!!.chatId)
    }

    @Test
    fun sendLogsToTelegram() {
        Office.insertLog(Logs("get org", 200, "{\"name\":\"Acme\"}", orgId = org.orgId, timestamp = System.currentTimeMillis(), timeStr = "09:00"))
        waitFor { Office.lastLog != null }
        val main = settings()
        // A long press on the version label opens the view that holds loadBtn.
        main.findViewById<View>(R.id.appVersion).performLongClick()
        waitFor { main.findViewById<View>(R.id.loadBtn) != null }
        main.click(R.id.loadBtn)
        waitFor { Stubs.telegram.sent(LOG_CHAT_ID).isNotEmpty() }
        val sent = Stubs.telegram.sent(LOG_CHAT_ID).single()
        assertEquals("${org.orgId}.txt", sent.fileName)
        // The log upload is a file named after the orgId whose bytes contain the inserted log's
        // request name.
        assertTrue(String(sent.bytes!!).contains("get org"))
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.logs_uploaded_to_telegram) }
    }

    @Test
    fun changeLogo() {
        val picture = File(app.filesDir, "logo.png")
        // A real 40x30 PNG is written, so the picked file can be read and uploaded.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        pickLogo(picture)
        // Succeeds once the backend's logo value is a key that the image stub holds, meaning the
        // logo was uploaded and then saved on the organisation.
        waitFor { serverOrg().str("logo")?.let { Stubs.images.images.containsKey(it) } == true }
    }

    @Test
    fun aLogoTheImageServerRefusesIsNotSaved() {
        val before = serverOrg().str("logo")
        pickLogo(File(app.filesDir, "deleted.png")) // listed by the gallery, but no longer on the device
        // The log entry shows that the upload attempt has ended.
        waitFor { Office.getLogsLastAWeek().any { it.requestName.startsWith("send org logo") } }
        // The pause and the empty wait give any save that might follow the failed upload time to
        // run before the logo is compared.
        Thread.sleep(500)
        waitFor { true }
        assertEquals(before, serverOrg().str("logo"))
    }

    /** Picks [picture] from the gallery as the organisation's logo on the settings page. */
    private fun pickLogo(picture: File) {
        ShadowContentResolver.registerProviderInternal("media", Gallery(picture.path))
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val main = settings()
        main.click(R.id.changePhotoBtn)
        waitFor { true }
        // The picker dialog sits two child fragment managers below the activity's fragments, so it
        // is searched for at that depth.
        val dialog = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<PickImageDialogFragment>().single().requireView()
        val grid = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // The RecyclerView gets a size and a layout so that it creates view holders; without them
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0); grid.layout(0, 0, 600, 600)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dialog.findViewById<View>(R.id.selectBtn).performClick()
    }

    @Test
    fun logOut() {
        val main = settings()
        main.click(R.id.exitBtn)
        // The positive button confirms the exit dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { main.isFinishing }
        assertEquals(LaunchActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertTrue(main.isFinishing)
        assertNull(Office.org)
        // Logging out clears both the in-memory organisation and the cached "org" entry.
        assertNull(getCacheData(app, "org"))
    }

    /** The device's pictures, as MediaStore answers getAllShownImagesPath. */
    class Gallery(private val path: String) : ContentProvider() {
        /**
         * Every query ignores its uri, projection and selection and returns one row: the given
         * path as DATA with _ID 1. Writes change nothing, and insert and getType return null.
         */
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA, MediaStore.Images.Media._ID)).apply { addRow(arrayOf<Any>(path, 1)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }
}
