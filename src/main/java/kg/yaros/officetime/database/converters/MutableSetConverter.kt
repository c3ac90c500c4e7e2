/*
 * Room type converters that store a string set as one JSON text column through Gson.
 */
package kg.yaros.officetime.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class MutableSetConverter {
    val type: Type = object : TypeToken<MutableSet<String>>() {}.type
    val gson = Gson()

    @TypeConverter
    fun setToJson(set: MutableSet<String>?): String? {
        // An empty set is stored as null, so it reads back as null, not as an empty set.
        return if (set == null || set.isEmpty()) null else gson.toJson(set, type)
    }

    @TypeConverter
    fun jsonToSet(json: String?): MutableSet<String>? {
        return if (json == null || json.isEmpty()) null else gson.fromJson(json, type)
    }
}
