/*
 * Serializable response pairing an orgId with an ArrayList of Person entries.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class PersonsResponse(
    val orgId: String,
    val persons: ArrayList<Person>
) : Serializable
