/*
 * Runs the main screen's jobs end to end against the stubs: a backend stub holding one
 * organisation, a face-recognition stub that knows two faces, and a messaging stub. Before each
 * test, MainScreenFixture builds that organisation. start loads the organisation into Office and
 * then launches MainActivity. recognise walks from Home through the camera to the search screen by
 * handing the camera controller one frame. Each subclass then works the screen and checks the
 * views, Office's data and what the stubs received.
 */
package kg.yaros.officetime.ui

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import kg.yaros.officetime.R
import kg.yaros.officetime.conf.MyVar
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.service.FirebaseNotificationService
import kg.yaros.officetime.stubs.BackendStub
import kg.yaros.officetime.stubs.Stubs
import kg.yaros.officetime.stubs.obj
import kg.yaros.officetime.ui.launch.LaunchActivity
import kg.yaros.officetime.ui.recognition.CameraFragment
import kg.yaros.officetime.ui.role_and_department.dialogs.PasswordDialog
import kg.yaros.officetime.viewmodel.LoaderViewModel
import kg.yaros.officetime.viewmodel.PersonViewModel
import kg.yaros.officetime.waitFor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The main screen's jobs. Each job is a class of its own, so it runs in a JVM of its own: Office's
 * LiveData are static, and a post that one test leaves queued on the main looper, which Robolectric
 * drops between tests, would keep them from taking new values in the next.
 */
@RunWith(RobolectricTestRunner::class)
abstract class MainScreenFixture {
    protected val app = RuntimeEnvironment.getApplication()
    private val orgId = "org-main"
    /**
     * Set before each test; tests change its org JSON, persons, fixes and lockPassword to steer
     * what the backend stub answers.
     */
    protected lateinit var org: BackendStub.Org

    /** A face: a grey picture with a pattern of its own. */
    protected fun face(seed: Int): ByteArray {
        // The picture is 64 by 64 pixels.
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 64) {
            // The level depends on seed, so each seed gives its own pattern. For example, seed 1
            // at x=1, y=0 gives 1*37%256 = 37.
            val v = ((x * seed + y * (seed + 3)) * 37 % 256)
            // Multiplying by 0x010101 copies the level into red, green and blue, so the pixel is
            // grey.
            img.setRGB(x, y, v * 0x010101)
        }
        // Encoded as JPEG bytes, which serve both as a stored face and as a camera frame.
        return ByteArrayOutputStream().also { ImageIO.write(img, "jpg", it) }.toByteArray()
    }

    /**
     * Posts straight to the face stub's person group for this org and returns the reply body as
     * text. execute is synchronous, so each call finishes before the next starts, and body()!!
     * throws if the reply has no body.
     */
    private fun azure(path: String, body: RequestBody) = OkHttpClient().newCall(
        Request.Builder().url(Stubs.face.url + "/face/v1.0/persongroups/$orgId" + path).post(body).build()
    ).execute().body()!!.string()

    /** The organisation with two employees whose faces the recognition service knows. */
    @Before
    fun organisation() {
        // The stubs are started and their state is reset before this test's organisation is added.
        Stubs.start()
        Stubs.reset()
        // The organisation has a balance of 0.0 and no plan, and its chatId is where
        // RecognitionTest expects the message.
        org = BackendStub.Org(obj("orgId" to orgId, "name" to "Ромашка", "phoneNumber" to "996700000001",
            "password" to "secret", "balance" to 0.0, "chatId" to "-1001"))
        Stubs.backend.orgs[orgId] = org
        // For each employee, this creates a person in the face stub, takes the returned personId
        // as azureId, adds face(1) or face(2) to that person, and stores the employee in the
        // backend stub. So p1 has face(1) and p2 has face(2).
        listOf("p1" to "Айгуль", "p2" to "Бакыт").forEachIndexed { i, (id, name) ->
            val json = MediaType.parse("application/json")
            val azureId = JsonParser.parseString(azure("/persons", RequestBody.create(json, """{"name":"$name"}""")))
                .asJsonObject["personId"].asString
            azure("/persons/$azureId/persistedFaces", RequestBody.create(MediaType.parse("application/octet-stream"), face(i + 1)))
            org.persons[id] = obj("id" to id, "azureId" to azureId, "orgId" to orgId, "name" to name)
        }
        // The group is trained after all the faces are added; the request has an empty body and no
        // media type.
        azure("/train", RequestBody.create(null, ByteArray(0)))
        // The permissions that the camera path uses are granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Registers a single camera with id 0 with the shadow CameraManager.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
    }

    /** What the app loads on start (LoaderFragment does the same), then the main screen. */
    protected fun start(extras: Intent.() -> Unit = {}): ActivityController<MainActivity> {
        // Cleared first so that an earlier start in the same test leaves nothing behind;
        // LicenceCheckTest starts twice.
        Office.clearDatabase()
        LoaderViewModel().getAsyncDataWithOrg(orgId)
        // The load runs asynchronously, so this waits until the org and both employees are in
        // Office before the activity is built.
        waitFor { Office.org?.orgId == orgId && Office.persons.size == 2 }
        // extras lets a test add to the launch intent, as the push test does with the
        // notification's intent; setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).apply(extras)).setup()
    }

    /**
     * Null while the NavController has no current destination.
     */
    protected val MainActivity.destination get() = navController.currentDestination?.id
    /**
     * The primary navigation fragment inside the nav host, which is the screen on show; it throws
     * if there is none.
     */
    protected val MainActivity.fragment: Fragment
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
    protected fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    protected fun MainActivity.click(id: Int) = findViewById<View>(id).performClick()

    /** Home's recognition button, then the camera sees [face]; ends on the search screen. */
    protected fun MainActivity.recognise(face: ByteArray) {
        click(R.id.recognition_btn)
        waitFor { destination == R.id.cameraFragment }
        val camera = fragment as CameraFragment
        // Robolectric provides no real surface, so the listener is called by hand with a texture
        // and a 640 by 480 size.
        camera.requireView().findViewById<TextureView>(R.id.textureView).surfaceTextureListener!!
            .onSurfaceTextureAvailable(SurfaceTexture(0), 640, 480)
        // Clicks again on each pass; the wait ends only when a click is handled (performClick
        // returns true) and no toast has been shown.
        waitFor { camera.requireView().findViewById<View>(R.id.recognitionBtn).performClick() && ShadowToast.getLatestToast() == null }
        // Feeds the face bytes to the controller as one camera frame, which starts recognition
        // against the face stub.
        camera.mController.onFrame(face)
        waitFor { destination == R.id.searchPersonFragment }
    }
}

/**
 * face(1) is p1's stored face and face(7) matches no one. So the known employee records an
 * arrival, then a leave, and the unknown face adds no fix.
 */
class RecognitionTest : MainScreenFixture() {
    @Test
    fun knownFaceRecordsArrivalThenLeaveAndUnknownFaceIsRefused() {
        val activity = start().get()
        // Nobody is at the office yet: 0 of 2.
        waitFor { activity.text(R.id.inPlace) == "На месте 0 из 2" }

        activity.recognise(face(1))
        waitFor { activity.text(R.id.namePerson) == app.getString(R.string.it_is_you, "Айгуль") }
        activity.click(R.id.arrivalBtn)
        // One arrival must reach the backend stub's fixes, one message to the org's chatId, and
        // Office's local fixes.
        waitFor { org.fixes.size == 1 && Stubs.telegram.sent("-1001").size == 1 && Office.fixes.size == 1 }
        assertEquals("p1", org.fixes[0]["perId"].asString)
        assertEquals("arrive", org.fixes[0]["type"].asString)
        // FailedFixTest sees 0 for a fix the backend did not take.
        assertEquals(1, Office.fixes[0].sendingStatus)
        assertEquals(R.id.confirmFixFragment, activity.destination)
        activity.click(R.id.okBtn)
        // OK returns to Home, where the count now reads 1 of 2.
        waitFor { activity.destination == R.id.nav_home && activity.text(R.id.inPlace) == "На месте 1 из 2" }

        activity.recognise(face(1))
        // Recognising someone who is already at the office shows the result with the leave button.
        waitFor { activity.findViewById<View>(R.id.resultContainer).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.leaveBtn).visibility)
        activity.click(R.id.leaveBtn)
        waitFor { org.fixes.size == 2 && Office.fixes.size == 2 }
        assertEquals("leave", org.fixes[1]["type"].asString)
        activity.click(R.id.okBtn)
        waitFor { activity.text(R.id.inPlace) == "На месте 0 из 2" }

        activity.recognise(face(7))
        // face(7) matches no stored face, so the error text appears, and the assertions below
        // check that the backend still holds two fixes.
        waitFor { activity.findViewById<View>(R.id.error_text).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.recognition_error_try_again), activity.text(R.id.error_text))
        assertEquals(2, org.fixes.size)
    }
}

/**
 * The organisation has a plan priced 10.0 and a balance of 0.0, so recognition is refused with the
 * licence-expired dialog and the screen stays on Home. With no plan, the tariff is the trial one
 * and the camera opens.
 */
class LicenceCheckTest : MainScreenFixture() {
    @Test
    fun recognitionIsRefusedWithoutPaidDaysAndAllowedInTrial() {
        // org.org is the org JSON that the backend stub serves.
        org.org.add("plan", obj("planId" to "start", "name" to "Start", "price" to 10.0))
        val activity = start().get()
        activity.click(R.id.recognition_btn)
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals(app.getString(R.string.license_expired), shadowOf(dialog).title)
        assertEquals(R.id.nav_home, activity.destination)

        // Without the plan, start clears Office and reloads, so the second activity sees the
        // trial.
        org.org.remove("plan")
        val trial = start().get()
        trial.click(R.id.recognition_btn)
        waitFor { trial.destination == R.id.cameraFragment }
    }
}

/**
 * A fix the backend cannot take is kept in Office with sendingStatus 0. Once the backend can take
 * it, the fix is resent from the fixes screen, and the journal opens from Home.
 */
class FailedFixTest : MainScreenFixture() {
    @Test
    fun failedFixIsKeptResentAndListed() {
        val activity = start().get()
        // Office already loaded p2, but the backend stub no longer has p2, so p2's arrival fails
        // there.
        val p2 = org.persons.remove("p2")!!
        activity.recognise(face(2))
        waitFor { activity.text(R.id.namePerson) == app.getString(R.string.it_is_you, "Бакыт") }
        activity.click(R.id.arrivalBtn)
        waitFor { Office.fixes.size == 1 }
        assertEquals(0, Office.fixes[0].sendingStatus)
        assertTrue(org.fixes.isEmpty())

        // p2 is put back in the stub so that the resend succeeds.
        org.persons["p2"] = p2
        activity.navController.navigate(R.id.nav_fixes)
        // Waits for the fixes list to show its send button.
        waitFor { activity.findViewById<View>(R.id.sendBtn)?.visibility == View.VISIBLE }
        activity.click(R.id.sendBtn)
        // After the resend, the stub holds the fix and the single local fix is marked 1.
        waitFor { org.fixes.size == 1 && Office.fixes.single().sendingStatus == 1 }
        assertEquals("Бакыт", activity.text(R.id.fixPersonName))

        activity.navController.navigate(R.id.nav_home)
        // Home's view is not there at once after navigate, so this waits for the journal button.
        waitFor { activity.findViewById<View>(R.id.journal_btn) != null }
        activity.click(R.id.journal_btn)
        waitFor { activity.destination == R.id.nav_journal }
    }
}

/**
 * Two fixes are seeded in the backend stub, and the list must show the newest first. That must
 * hold the first time the list is shown and again after going back to the fixes screen builds its
 * view anew.
 */
class FixesListTest : MainScreenFixture() {
    @Test
    fun fixesStayNewestFirstWhenTheListIsShownAgain() {
        val now = System.currentTimeMillis()
        // i=0 gives now-7,200,000 (two hours ago) and i=1 gives now-3,600,000 (one hour ago), so
        // p2's fix is the newer one.
        listOf("p1" to "Айгуль", "p2" to "Бакыт").forEachIndexed { i, (id, name) ->
            org.fixes.add(obj("perId" to id, "perName" to name, "orgId" to "org-main", "type" to "arrive",
                "time" to now - 7_200_000 + i * 3_600_000, "photo" to "fix$i.jpg", "sendingStatus" to 1))
        }
        val activity = start().get()
        waitFor { Office.fixes.size == 2 }
        // Person names on the visible rows, in order; the list is empty while the RecyclerView is
        // absent.
        fun names() = activity.findViewById<RecyclerView?>(R.id.recyclerView)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.fixPersonName).text.toString() }
        }.orEmpty()
        activity.navController.navigate(R.id.nav_fixes)
        waitFor { names().size == 2 }
        assertEquals(listOf("Бакыт", "Айгуль"), names())

        // Home on top, then back: the same fixes screen builds its view again.
        activity.navController.navigate(R.id.nav_home)
        waitFor { activity.destination == R.id.nav_home }
        // Back pops Home and shows the fixes screen again with a new view.
        activity.onBackPressed()
        waitFor { activity.destination == R.id.nav_fixes && names().size == 2 }
        assertEquals(listOf("Бакыт", "Айгуль"), names())
    }
}

/**
 * Choosing Home twice from the drawer builds its view twice. After moving on to the fixes screen,
 * no observer may remain on personsCountLiveData, so each Home view must drop its observers when
 * it goes.
 */
class HomeRebuiltTest : MainScreenFixture() {
    @Test
    fun homeRebuiltFromTheMenuLeavesNoObserversBehind() {
        val activity = start().get()
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        repeat(2) {
            // performIdentifierAction runs the menu item's action as a tap on it would.
            menu.performIdentifierAction(R.id.nav_home, 0)
            waitFor { activity.findViewById<View>(R.id.recognition_btn) != null }
        }
        menu.performIdentifierAction(R.id.nav_fixes, 0)
        waitFor { activity.destination == R.id.nav_fixes }
        assertFalse(Office.personsCountLiveData.hasObservers())
    }
}

/**
 * With every employee's azureId cleared, recognition is refused with a dialog asking for photos,
 * and its positive button leads to the employees screen. Once an employee with a photo is added
 * and gets an azureId, recognition opens the camera.
 */
class PhotoAddedTest : MainScreenFixture() {
    @Test
    fun recognitionOpensOnceAnEmployeeWithAPhotoIsAdded() {
        // Each employee's azureId is overwritten in the backend stub before the load.
        org.persons.values.forEach { it.addProperty("azureId", "") }
        val activity = start().get()
        activity.click(R.id.recognition_btn)
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals(app.getString(R.string.add_photo_employees), shadowOf(dialog).title)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.destination == R.id.nav_persons }

        // face(3) is written to a file in app storage, and its path goes into the new Person.
        val photo = File(app.filesDir, "p3.jpg").apply { writeBytes(face(3)) }
        PersonViewModel().addPerson(Person("p3", orgId = "org-main", name = "Гульнара", photo = photo.path))
        // Waits until Office holds p3 with a non-empty azureId.
        waitFor { Office.persons.any { it.id == "p3" && it.azureId.isNotEmpty() } }
        activity.onBackPressed()
        waitFor { activity.destination == R.id.nav_home }
        activity.click(R.id.recognition_btn)
        waitFor { activity.destination == R.id.cameraFragment }
    }
}

/**
 * The backend stub holds a lock password. A wrong entry shows an error and stays on Home. The
 * fixes screen opens without asking. The right password opens settings, after which every locked
 * section opens with no new dialog. A CHANGE dialog then sets a new password in both the stub and
 * MyVar.
 */
class MenuLockTest : MainScreenFixture() {
    @Test
    fun lockedSectionsAskForTheMenuPassword() {
        org.lockPassword = "4321"
        val activity = start().get()
        // The password reaches MyVar through the org load, and the company name shows once the
        // drawer header is filled.
        waitFor { MyVar.lock_menu_password.get() == "4321" && activity.text(R.id.companyName) == "Ромашка" }
        // The org has no plan, so the tariff label shows the testing text.
        assertEquals(app.getString(R.string.testing), activity.text(R.id.tariffName))
        val menu = activity.findViewById<NavigationView>(R.id.nav_view)
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)

        // Waits for a PasswordDialog, types into the newest one and confirms.
        fun enter(password: String) {
            waitFor { activity.supportFragmentManager.fragments.any { it is PasswordDialog } }
            val dialog = activity.supportFragmentManager.fragments.filterIsInstance<PasswordDialog>().last()
            dialog.requireView().findViewById<TextInputEditText>(R.id.pwd_input).setText(password)
            dialog.requireView().findViewById<View>(R.id.button_ok).performClick()
            // A condition that is already true idles the main looper once, so the outcome of OK is
            // shown.
            waitFor { true }
        }
        menu.menu.performIdentifierAction(R.id.nav_settings, 0)
        enter("1111")
        val error = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals(app.getString(R.string.incorrect_password), shadowOf(error).message)
        assertEquals(R.id.nav_home, activity.destination)

        menu.menu.performIdentifierAction(R.id.nav_fixes, 0)
        waitFor { activity.destination == R.id.nav_fixes }
        menu.menu.performIdentifierAction(R.id.nav_settings, 0)
        enter("4321")
        waitFor { activity.destination == R.id.nav_settings }

        // Once the password is right, each section opens without asking again.
        val dialogs = activity.supportFragmentManager.fragments.count { it is PasswordDialog }
        // The dialog count taken before these sections open must be the same after them.
        for (id in listOf(R.id.nav_persons, R.id.nav_roles_and_departs, R.id.nav_reports, R.id.nav_license, R.id.nav_home)) {
            menu.menu.performIdentifierAction(id, 0)
            waitFor { activity.destination == id }
        }
        assertEquals(dialogs, activity.supportFragmentManager.fragments.count { it is PasswordDialog })
        // Clicking the org header in the drawer opens the organisation screen.
        activity.click(R.id.org_container)
        waitFor { activity.destination == R.id.nav_organization }

        // Shown here directly, with a callback that does nothing.
        PasswordDialog.newInstance(PasswordDialog.Mode.CHANGE) {}.show(activity.supportFragmentManager, null)
        waitFor { true }
        val change = activity.supportFragmentManager.fragments.filterIsInstance<PasswordDialog>().last()
        change.requireView().findViewById<TextInputEditText>(R.id.pwd_input).setText("2468")
        change.requireView().findViewById<TextInputEditText>(R.id.pwd_input_2).setText("2468")
        change.requireView().findViewById<View>(R.id.button_ok).performClick()
        // Both the stub and the local copy must hold the new password.
        waitFor { org.lockPassword == "2468" && MyVar.lock_menu_password.get() == "2468" }
    }
}

/**
 * Covers main-screen jobs that need no recognition: the forced update screen and a push
 * notification.
 */
class MainScreenTest : MainScreenFixture() {
    @Test
    fun newerBackendVersionShowsTheUpdateScreen() {
        // With the stub reporting version 43, the update container must show and the drawer must
        // be hidden.
        Stubs.backend.currentVersion = 43
        val activity = start().get()
        waitFor { activity.findViewById<View>(R.id.force_update_container).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.drawer_layout).visibility)
    }

    @Test
    fun pushMessageShowsNotificationAndBalanceOneOpensLicence() {
        // Reuses a FirebaseApp that already exists, or else initialises one; its project id shows
        // which options are in use.
        assertEquals("officetime-local", (FirebaseApp.getApps(app).firstOrNull() ?: FirebaseApp.initializeApp(app))!!.options.projectId)
        val service = Robolectric.setupService(FirebaseNotificationService::class.java)
        // The message's notify entry is a JSON object with type balance, a title and a body.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("notify", """{"type":"balance","title":"Баланс","body":"Пополните счёт"}""")
        }))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Баланс", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Пополните счёт", notification.extras.getString(Notification.EXTRA_TEXT))
        // The notification's PendingIntent opens LaunchActivity, and the same intent's extras
        // passed to MainActivity open the licence screen.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(LaunchActivity::class.java.name, intent.component!!.className)

        val activity = start { putExtras(intent) }.get()
        assertEquals(R.id.nav_license, activity.destination)
    }
}
