/*
 * Serializable identify request for one group's face ids, defaulting to one candidate and a
 * threshold of 0.5, both as strings.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class IdentBody (
    var PersonGroupId: String,
    var faceIds: ArrayList<String>,
    var maxNumOfCandidatesReturned: String = "1",
    var confidenceThreshold: String = "0.5"
):Serializable
