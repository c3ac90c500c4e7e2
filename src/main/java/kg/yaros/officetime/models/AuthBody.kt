/*
 * Serializable pair of phone number and password, both required non-null strings.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class AuthBody(
    val phoneNumber: String,
    val password: String
):Serializable
