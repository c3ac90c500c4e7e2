/*
 * Serializable password-reset body; confirmationCode defaults to null and can be set later.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class RecoveryPasswordBody(
    val phoneNumber: String,
    val newPassword: String,
    var confirmationCode: String?= null
): Serializable
