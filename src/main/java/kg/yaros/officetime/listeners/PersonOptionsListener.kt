/*
 * Callback pair for handling edit or delete requests on a Person.
 */
package kg.yaros.officetime.listeners

import kg.yaros.officetime.models.Person

interface PersonOptionsListener {
    fun editPerson(_person: Person)
    fun deletePerson(_person: Person)
}
