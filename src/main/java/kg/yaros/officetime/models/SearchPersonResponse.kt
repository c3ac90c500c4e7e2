/*
 * Serializable search result pairing a faceId with an ArrayList of Candidates.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class SearchPersonResponse(
    val faceId : String,
    val candidates: ArrayList<Candidates>
) : Serializable
