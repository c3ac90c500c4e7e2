/*
 * Stores Gson JSON strings by key in one private preferences file; getCacheData reads them back
 * and clearPreferences wipes every key there.
 */
package kg.yaros.officetime.utils

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun storeCache(context: Context, key: String, data: Any?) {
    val sharedPreferences = context.getSharedPreferences("android.permission-group.STORAGE", Context.MODE_PRIVATE)
    val sharedEdit = sharedPreferences.edit()
    sharedEdit.putString(key, Gson().toJson(data))
    sharedEdit.apply()
}

fun getCacheData(context: Context, key: String): Any? {
    val dataString =
        context.getSharedPreferences("android.permission-group.STORAGE", Context.MODE_PRIVATE).getString(key, null)
    // Parsing to Any gives generic maps, lists and doubles, not the original class; a missing key
    // returns null.
    val type = object : TypeToken<Any>() {}.type
    return Gson().fromJson(dataString, type)
}

fun Context.clearPreferences() {
    val sharedPreferences = this.getSharedPreferences("android.permission-group.STORAGE", Context.MODE_PRIVATE)
    val editor = sharedPreferences.edit()
    editor.clear().apply()
}
