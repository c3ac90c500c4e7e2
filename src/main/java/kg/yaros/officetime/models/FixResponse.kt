/*
 * Serializable response grouping a list of Fix records under one orgId.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class FixResponse(
    val orgId: String,
    val fixes: ArrayList<Fix>
):Serializable
