package kg.yaros.officetime

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kg.yaros.officetime.stubs.Stubs
import kg.yaros.officetime.ui.launch.LaunchActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the stubs and the app's LaunchActivity
 * in its host, Robolectric, and prints what each screen that it opens shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        Stubs.start()
        // what the device's system does: the sticky connectivity broadcast (connected) that the loader waits for
        app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        var activity: Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        while (true) {
            // The condition never holds, so this runs the main looper for about three seconds; the
            // failure waitFor then raises is swallowed.
            runCatching { waitFor(3000) { false } }
            // Empty when the activity has no nav host; only the current screen inside the host is
            // listed.
            val screens = (activity as? AppCompatActivity)?.supportFragmentManager?.primaryNavigationFragment?.childFragmentManager?.fragments
            println("${activity.javaClass.simpleName} ${screens.orEmpty().map { it.javaClass.simpleName }} shows:")
            show(activity.window.decorView)
            // The loop ends with the first screen that starts no further activity.
            val next = shadowOf(app).nextStartedActivity ?: break
            // Built with the started intent, so its extras reach the next activity as they would
            // on a device.
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
    }

    private fun show(view: View) {
        // Hidden views and everything under them are not printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text.toString().replace('\n', ' '))
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}
