/*
 * Serializable wrapper around a single faceId string.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class CheckPhotoPersonResponse (
    val faceId: String
) : Serializable
