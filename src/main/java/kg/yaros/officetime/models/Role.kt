package kg.yaros.officetime.models

import java.io.Serializable

/**
 * Every field defaults, so a Role builds with no arguments; checked starts false.
 */
class Role(
    var id: String = "",
    var name: String = "",
    var orgId: String = "",
    var checked: Boolean = false
) : Serializable
