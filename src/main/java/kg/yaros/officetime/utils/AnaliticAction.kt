/*
 * Names analytics events; fireBaseAction logs each constant's name as the event name.
 */
package kg.yaros.officetime.utils

enum class AnaliticAction {
    app_open_counter,
    first_new_authorization,
    first_new_photo,
    first_new_photo_recognition
}
