/*
 * Serializable request body pairing an orgId with a planId.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class SetLicenseBody(
    val orgId: String,
    val planId: String
): Serializable
