/*
 * Adds to an ArrayList only when no equal element is already present.
 */
package kg.yaros.officetime.utils

fun <T> ArrayList<T>.addObj(element: T) {
    if (!this.contains(element)) this.add(element)
}
