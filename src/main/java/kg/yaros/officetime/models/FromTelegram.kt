/*
 * Plain holder of a sender's id, bot flag, first name and username.
 */
package kg.yaros.officetime.models

class FromTelegram(
    val id: String,
    val is_bot: Boolean,
    val first_name: String,
    val username: String
)
