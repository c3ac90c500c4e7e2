/*
 * Callback contract through which an implementer receives one Department via checkDepartment.
 */
package kg.yaros.officetime.listeners

import kg.yaros.officetime.models.Department

interface DepartmentListener {
    fun checkDepartment(_department: Department)
}
