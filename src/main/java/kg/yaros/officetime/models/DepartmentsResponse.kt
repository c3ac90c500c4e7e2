/*
 * Serializable response grouping a list of Department objects under one orgId.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class DepartmentsResponse(
    val orgId: String,
    val departments: ArrayList<Department>
):Serializable
