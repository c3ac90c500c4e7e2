/*
 * Serializable body carrying phone number, current password and new password together.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class ChangePasswordBody(
    val phoneNumber: String,
    val currentPassword: String,
    val newPassword: String
): Serializable
