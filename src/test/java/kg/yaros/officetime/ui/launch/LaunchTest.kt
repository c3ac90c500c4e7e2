/*
 * Checks where LaunchActivity leads at start-up: onboarding and then the auth menu on a first
 * start, its own error screen when offline, loading a stored organisation's data into Office
 * before it opens MainActivity, and ending quietly when the user presses Back before it finishes.
 * Network state comes from a sticky connectivity broadcast that is sent before the activity is
 * built, so the broadcast is already there when the loader registers for it. A stored organisation
 * is placed both on the stub backend with seedOrg and in the local database with Office.insertOrg,
 * and the test waits for Office.org before it launches.
 */
package kg.yaros.officetime.ui.launch

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import kg.yaros.officetime.R
import kg.yaros.officetime.app
import kg.yaros.officetime.database.OfficeTimeDB
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.stubs.Stubs
import kg.yaros.officetime.stubs.obj
import kg.yaros.officetime.ui.MainActivity
import kg.yaros.officetime.ui.auth.AuthActivity
import kg.yaros.officetime.ui.auth.click
import kg.yaros.officetime.ui.auth.destination
import kg.yaros.officetime.ui.auth.seedOrg
import kg.yaros.officetime.ui.auth.started
import kg.yaros.officetime.ui.auth.v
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * Without a stored organisation, the loader treats the start as a first start.
     */
    @Before
    fun setUp() {
        Stubs.start()
        Stubs.reset()
        Office.clearDatabase()
    }

    /** The system's sticky connectivity broadcast, which the loader receives when it registers. */
    private fun network(connected: Boolean) = app.sendStickyBroadcast(
        Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected)
    )

    /** Starts the loader, leaves it with Back after [ms] and lets its timers run out: the screen it would open, if any. */
    private fun leaveLoaderAfter(ms: Long): Intent? {
        // With the network up, the loader goes past its error screen to its checks.
        network(true)
        val c = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        // Back first, then the full pause, stop and destroy, then three more seconds of looper
        // time: a delayed start the loader left behind would fire in that window.
        c.get().onBackPressed()
        c.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Null means leaving opened no other screen.
        return shadowOf(c.get()).peekNextStartedActivity()
    }

    @Test
    fun backBeforeTheLoaderChecksEndsQuietly() = assertNull(leaveLoaderAfter(300))

    @Test
    fun backWhileTheLoaderLoadsEndsQuietly() {
        seedOrg("6", "996555000666", "pw")
        // With a stored organisation the loader goes on to load its data, and leaving after 1000
        // ms falls during that load.
        Office.insertOrg(Organization(phoneNumber = "996555000666", orgId = "6"))
        waitFor { Office.org != null }
        assertNull(leaveLoaderAfter(1000))
    }

    @Test
    fun firstStartGoesThroughOnboardingToTheAuthMenu() {
        network(true)
        val a = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        waitFor { a.destination() == R.id.onBoardingFragment }
        // Three presses reach the last onboarding page, where the button reads start and skip is
        // hidden.
        repeat(3) { a.click(R.id.nextBtn) }
        assertEquals(app.getString(R.string.start), a.v<TextView>(R.id.nextBtnText).text)
        assertEquals(View.INVISIBLE, a.v<View>(R.id.skipBtn).visibility)
        a.click(R.id.nextBtn)
        // Peeked before started() consumes it, so it can build the AuthActivity that follows.
        val intent = shadowOf(a).peekNextStartedActivity()
        assertEquals(AuthActivity::class.java.name, a.started())
        // The launcher finishes itself after starting the auth screen.
        assertTrue(a.isFinishing)
        val auth = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
        assertEquals(R.id.authMenuFragment, auth.destination())
    }

    @Test
    fun withoutNetworkTheLoaderShowsItsErrorScreen() {
        network(false)
        val a = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Offline, the loader stays on its own destination and swaps its loading view for the
        // network container.
        waitFor { a.v<View>(R.id.network_container).visibility == View.VISIBLE }
        assertEquals(View.GONE, a.v<View>(R.id.loaderContainer).visibility)
        assertEquals(R.id.loaderFragment, a.destination())
    }

    @Test
    fun storedOrganisationLoadsItsDataAndOpensMain() {
        val org = seedOrg("5", "996555000555", "pw")
        synchronized(Stubs.backend) {
            // One person tied to role r1 and department d1, plus one arrival fix for that person,
            // all of which the loader must bring into Office.
            org.persons["p1"] = obj("id" to "p1", "orgId" to "5", "name" to "Aida", "posArr" to listOf("r1"), "depArr" to listOf("d1"))
            org.roles["r1"] = obj("id" to "r1", "orgId" to "5", "name" to "Cook")
            org.departments["d1"] = obj("id" to "d1", "orgId" to "5", "name" to "Kitchen")
            org.fixes.add(obj("perId" to "p1", "orgId" to "5", "type" to "arrive", "time" to System.currentTimeMillis(), "photo" to "ph1"))
        }
        Office.insertOrg(Organization(phoneNumber = "996555000555", orgId = "5"))
        waitFor { Office.org != null }
        network(true)
        val a = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Loading every list gets up to 10000 ms.
        waitFor(10000) { shadowOf(a).peekNextStartedActivity() != null }
        val intent = shadowOf(a).peekNextStartedActivity()
        assertEquals(MainActivity::class.java.name, a.started())
        // MainActivity learns through the isLoader extra that the loader started it.
        assertTrue(intent.getBooleanExtra("isLoader", false))
        // Roles are read from the database: a roles post left by the previous test's loads is lost with
        // its looper, and LiveData then drops every later post in this JVM.
        val roleDao = OfficeTimeDB.getInstance(app).roleDao()
        waitFor { Office.persons.size == 1 && Office.departments.size == 1 && roleDao.getAllRole().size == 1 && Office.fixes.size == 1 }
        assertEquals(listOf("Aida", "Kitchen", "Cook"), listOf(Office.persons[0].name, Office.departments[0].name, roleDao.getAllRole()[0].name))
        // The name comes from the backend copy, because the local organisation was inserted
        // without one.
        assertEquals("Acme", Office.org?.name)
    }
}
