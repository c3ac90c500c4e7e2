/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications that open the
 * launch screen. onMessageReceived passes the message's data map to showNotification. That method
 * first makes sure the notification channel exists, then builds the notification from the JSON
 * under the "notify" key. It posts it under a fixed tag with the next value of a per-instance
 * counter. The payload is parsed twice per message: once for the visible title and body, and once
 * for the extra attached to the tap intent. getToken only fetches and logs the current
 * registration token.
 */
package kg.yaros.officetime.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Calendar

import kg.yaros.officetime.R
import kg.yaros.officetime.models.NotificationData
import kg.yaros.officetime.ui.launch.LaunchActivity

import kotlin.random.Random

class FirebaseNotificationService() : FirebaseMessagingService() {

    /**
     * Incremented on every post so successive messages get distinct IDs and do not replace each
     * other; it starts again at 0 whenever a new service instance is created.
     */
    private var id: Int = 0

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Any failure while parsing or posting, such as malformed JSON in the payload, is caught
        // here and only logged, so that message is dropped without a notification.
        try {
            val data = remoteMessage.data
            showNotification(data)
        } catch (e: Exception) {
            Log.d("FIREBASE_E", e.message ?: "error")
        }
    }

    private fun showNotification(data: MutableMap<String, String>) {
        // Must run before notify on API 26 and later, because a notification posted to a channel
        // that does not exist is not shown; creating an existing channel ID again keeps the user's
        // settings for it.
        createChannel()
        val notificationBuilder = performNotificationBuilder(data)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder.priority = NotificationCompat.PRIORITY_MAX
        }
        NotificationManagerCompat.from(this).notify("OfficeTime", id++, notificationBuilder.build())
    }

    private fun performNotificationBuilder(data: MutableMap<String, String>): NotificationCompat.Builder {
        val parsedIntent = makeLoaderActivityIntent(this, data)
        val parsedData = parseData(data)
        // A missing "notify" entry becomes the text "null", which Gson parses to a null object, so
        // the notification falls back to an empty body and the default title.
        val body = parsedData?.body ?: ""
        val title = parsedData?.title ?: "Новое уведомление"
        return NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
            .setSmallIcon(R.drawable.ic_mail)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(parsedIntent)
    }

    private fun parseData(data: MutableMap<String, String>): NotificationData? {
        val type = object : TypeToken<NotificationData>() {}.type
        return Gson().fromJson(data["notify"].toString(), type)
    }

    private fun makeLoaderActivityIntent(
        context: Service,
        data: MutableMap<String, String>
    ): PendingIntent? {
        val intent = Intent(context, LaunchActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val calendar: Calendar = Calendar.getInstance()
        // Setting the action to the current time in milliseconds makes each intent unequal to
        // earlier ones, so FLAG_UPDATE_CURRENT does not overwrite the extras of notifications
        // already on screen.
        intent.action = calendar.getTimeInMillis().toString()
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The opened activity receives the same parsed object, or null, under the "notification"
        // extra.
        intent.putExtra("notification", parseData(data))
        return PendingIntent.getActivity(
            context,
            Random(50).nextInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "OfficeTime"
            val descriptionText = "OfficeTimeApp"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                name,
                importance
            ).apply {
                description = descriptionText
            }
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    fun getToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w("Notification service", "Fetching FCM registration token failed", task.exception)
                return@OnCompleteListener
            }
            // Get new FCM registration token
            val token = task.result
            Log.d("Firebase Token:", token)
        })
    }
}
