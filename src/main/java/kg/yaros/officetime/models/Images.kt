/*
 * Image path with a mutable check flag; as a data class, equality compares both path and check.
 */
package kg.yaros.officetime.models

data class Images(val path: String, var check: Boolean = false)
