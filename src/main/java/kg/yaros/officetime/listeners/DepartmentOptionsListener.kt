/*
 * Callback pair for handling edit or delete requests on a Department.
 */
package kg.yaros.officetime.listeners

import kg.yaros.officetime.models.Department

interface DepartmentOptionsListener {
    fun editDepartment(_department: Department)
    fun deleteDepartment(_department: Department)
}
