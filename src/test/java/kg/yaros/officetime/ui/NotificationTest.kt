package kg.yaros.officetime.ui

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import kg.yaros.officetime.service.FirebaseNotificationService
import kg.yaros.officetime.ui.launch.LaunchActivity
import kg.yaros.officetime.models.NotificationData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    @Test
    fun pushMessageShowsNotificationThatOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("officetime-local", (FirebaseApp.getApps(app).firstOrNull() ?: FirebaseApp.initializeApp(app))!!.options.projectId)
        Robolectric.setupService(FirebaseNotificationService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
            putString("notify", """{"type":"balance","title":"Баланс","body":"Пополните счёт"}""")
        }))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java) as NotificationManager).allNotifications.single()
        assertEquals("Баланс", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Пополните счёт", notification.extras.getString(Notification.EXTRA_TEXT))
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(LaunchActivity::class.java.name, intent.component!!.className)
        assertEquals("balance", (intent.getSerializableExtra("notification") as NotificationData).type)
    }
}
