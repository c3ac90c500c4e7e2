/*
 * Serializable body holding a required name and a required userData string.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class AzurePersonBody (
    val name: String,
    val userData: String
):Serializable
