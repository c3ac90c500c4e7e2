/*
 * Serializable wrapper holding one userData string, empty unless given.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class PersonData (
        val userData: String = ""
): Serializable
