package kg.yaros.officetime.models

import java.io.Serializable

/**
 * Empty-string defaults let the class be built without arguments.
 */
class Department(
    var id: String = "",
    var orgId: String = "",
    var name: String = "",
    var checked: Boolean = false
):Serializable
