/*
 * Callback pair for handling edit or delete requests on a Role.
 */
package kg.yaros.officetime.listeners

import kg.yaros.officetime.models.Role

interface RoleOptionsListener {
    fun editRole(_role: Role)
    fun deleteRole(_role: Role)
}
