/*
 * Callback with two events: one carrying an Int position, one without arguments.
 */
package kg.yaros.officetime.listeners

interface OnSelectImageListener {
    fun onItemClick(position: Int)
    fun onCameraClick()
}
