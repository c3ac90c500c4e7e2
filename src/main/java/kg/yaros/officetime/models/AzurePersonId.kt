/*
 * Serializable wrapper holding a single personId string.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class AzurePersonId (
    val personId: String
) : Serializable
