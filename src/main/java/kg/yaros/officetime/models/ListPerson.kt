/*
 * Wraps a Collection of Person objects as a Serializable persons property.
 */
package kg.yaros.officetime.models

import java.io.Serializable

class ListPerson(val persons: Collection<Person>): Serializable
