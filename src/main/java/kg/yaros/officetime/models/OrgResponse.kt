/*
 * Serializable pair of a status string and a message string.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class OrgResponse(
        val status: String,
        val message: String
        ): Serializable{
}
