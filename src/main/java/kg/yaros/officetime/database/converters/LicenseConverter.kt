/*
 * Room type converters that store a License column as JSON text and parse it back, using one
 * shared Gson and TypeToken type in both directions.
 */
package kg.yaros.officetime.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kg.yaros.officetime.models.License

class LicenseConverter {
    val type: Type = object : TypeToken<License?>() {}.type
    val gson = Gson()

    @TypeConverter
    fun licenseToJson(license: License?): String? {
        return if (license != null) {
            gson.toJson(license, type)
        } else null
    }

    @TypeConverter
    fun jsonToLicense(json: String?): License? {

        // Null and empty strings both come back as null without calling Gson.
        return if (json != null && json.isNotEmpty()) {
            return gson.fromJson(json, type)
        } else null

    }
}
