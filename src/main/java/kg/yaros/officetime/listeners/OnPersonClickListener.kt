/*
 * Callback that hands the implementer one Person through onPersonClick.
 */
package kg.yaros.officetime.listeners

import kg.yaros.officetime.models.Person

interface OnPersonClickListener {
    fun onPersonClick(person: Person)
}
