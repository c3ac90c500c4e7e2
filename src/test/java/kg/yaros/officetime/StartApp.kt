package kg.yaros.officetime

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
        var activity: Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        while (true) {
            runCatching { waitFor(3000) { false } }
            println("${activity.javaClass.simpleName} shows:")
            show(activity.window.decorView)
            val next = shadowOf(app).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
    }

    private fun show(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text.toString().replace('\n', ' '))
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}
