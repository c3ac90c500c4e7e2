package kg.yaros.officetime.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class MutableSetConverter {
    val type: Type = object : TypeToken<MutableSet<String>>() {}.type
    val gson = Gson()

    @TypeConverter
    fun listToJson(list: MutableSet<String>?): String? {
        // An empty set is stored as NULL, so it reads back as null, not as an empty set.
        return if (list == null || list.isEmpty()) null else gson.toJson(list, type)
    }

    @TypeConverter
    fun jsonToList(json: String?): MutableSet<String>? {
        return if (json == null || json.isEmpty()) null else gson.fromJson(json, type)
    }
}
