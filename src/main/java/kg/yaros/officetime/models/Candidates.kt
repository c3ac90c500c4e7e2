/*
 * Serializable pairing of a personId with a Double confidence value.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class Candidates(
    val personId: String,
    val confidence: Double
) : Serializable
