/*
 * Serializable payload with a type, title and body; orgId may be null.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class NotificationData(
    val orgId: String? = null,
    val type: String,
    val title: String,
    val body: String
) : Serializable
