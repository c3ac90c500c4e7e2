/*
 * Writes MyVar values, checks that they reach the shared-preferences files on disk, and then drops
 * the in-process preferences cache so that the next reads load those files, as a restarted process
 * would.
 */
package kg.yaros.officetime.conf

import android.app.QueuedWork
import java.io.File
import kg.yaros.officetime.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MyVarTest {
    @Test
    fun valuesSurviveRestart() {
        // In a fresh test app the flag starts false and the password starts empty.
        assertTrue(MyVar.is_first_photo_send.isFalse())
        assertTrue(MyVar.lock_menu_password.isEmpty())
        MyVar.is_first_registered_org.set("true")
        MyVar.lock_menu_password.set("1234")

        // a new process reads what is on disk
        QueuedWork.waitToFinish()
        // waitToFinish first flushes the writes that apply queued, so the files already hold the
        // new values.
        val onDisk = File(app.dataDir, "shared_prefs").listFiles()!!.joinToString { it.readText() }
        assertTrue(onDisk.contains("1234"))
        // Once ContextImpl's static cache is cleared, getSharedPreferences reads the XML files
        // again.
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null)

        assertTrue(MyVar.is_first_registered_org.isTrue())
        assertEquals("1234", MyVar.lock_menu_password.get())
    }
}
