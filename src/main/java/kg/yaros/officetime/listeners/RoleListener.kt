/*
 * Single-method callback that passes one Role to its implementer.
 */
package kg.yaros.officetime.listeners

import kg.yaros.officetime.models.Role

interface RoleListener {
    fun checkedRole(_role: Role)
}
