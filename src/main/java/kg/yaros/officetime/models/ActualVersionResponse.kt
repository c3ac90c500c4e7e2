/*
 * Serializable holder for a single integer version number, currentVersion.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class ActualVersionResponse(
    val currentVersion: Int
) : Serializable
