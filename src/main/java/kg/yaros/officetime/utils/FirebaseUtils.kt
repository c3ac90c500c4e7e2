/*
 * Wraps Firebase topic subscription and Analytics logging; every call swallows exceptions and only
 * logs results, so callers learn nothing of failure.
 */
package kg.yaros.officetime.utils

import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging

import kg.yaros.officetime.app

fun subscribeToTopic(topicName: String) {
    try {
        // The listener runs after the request completes; the surrounding try only covers starting
        // it.
        FirebaseMessaging.getInstance().subscribeToTopic(topicName).addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                val msg = task.exception?.message.toString()
                Log.d("FirebaseUtil", msg)
            } else Log.d("FirebaseUtil", topicName)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun unsubscribeFromTopic(topicName: String) {
    try {
        // Same flow as subscribeToTopic but logs a fixed success text.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName).addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                val msg = task.exception?.message.toString()
                Log.d("FirebaseUtil", msg)
            } else Log.d("FirebaseUtil", "success unsub")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun fireBaseAction(pAction: AnaliticAction, pDescription: String) {
    try {
        Log.d("firebase_action", "${pAction.name} : $pDescription")
        // The enum name becomes the event name and pDescription the "method" parameter, via the
        // global app context.
        FirebaseAnalytics.getInstance(app).logEvent(pAction.name, Bundle().apply { putString("method", pDescription) })
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
