/*
 * Plain, non-Serializable holder of a chat's id, title, type and administrators flag.
 */
package kg.yaros.officetime.models

class ChatTelegram(
    val id: String,
    val title: String,
    val type: String,
    val all_members_are_administrators: Boolean
)
