package kg.yaros.officetime.conf

import android.content.Context
import kg.yaros.officetime.app

/**
 * Named values of the app. Each is a string ("true"/"false" for flags) kept in the app's
 * preferences, so it survives a restart; the menu authentication lasts only while the app runs.
 */
object MyVar {
    val default_role = Var("default_role")
    val default_department = Var("default_department")
    val isFireBaseAuthorize = Var("isFireBaseAuthorize")
    val telegramCode = Var("telegramCode")
    val is_first_registered_org = Var("is_first_registered_org")
    val is_first_photo_send = Var("is_first_photo_send")
    val lock_menu_password = Var("lock_menu_password")

    /**
     * Memory only, so it is false again after the process restarts.
     */
    private var menuAuthenticated = false

    fun is_menu_authenticated() = menuAuthenticated

    fun set_menu_authenticated(authenticated: Boolean) {
        menuAuthenticated = authenticated
    }

    class Var(private val name: String) {
        private val preferences get() = app.getSharedPreferences("MyVar", Context.MODE_PRIVATE)

        fun get(): String? = preferences.getString(name, null)

        /**
         * apply() writes to disk in the background, but get() sees the value at once. A null value
         * removes the key.
         */
        fun set(value: String?) = preferences.edit().putString(name, value).apply()

        fun isTrue() = get() == "true"

        /**
         * A value never set counts as false.
         */
        fun isFalse() = !isTrue()

        /**
         * True both when never set and when set to an empty string.
         */
        fun isEmpty() = get().isNullOrEmpty()
    }
}
