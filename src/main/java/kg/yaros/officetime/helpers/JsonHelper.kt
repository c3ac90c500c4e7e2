/*
 * Serializes any value to JSON using a new default Gson instance on each call.
 */
package kg.yaros.officetime.helpers

import com.google.gson.Gson

fun parseObjectToJson(pObject: Any?): String {
    return Gson().toJson(pObject)
}
