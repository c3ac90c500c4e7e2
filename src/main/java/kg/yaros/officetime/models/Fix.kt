/*
 * Room entity for one fix record, also mapped by Gson, where personName travels under the JSON
 * name perName.
 */
package kg.yaros.officetime.models

import androidx.room.ColumnInfo
import androidx.room.Entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import kg.yaros.officetime.models.enums.FixType

/**
 * The composite key of person_id and date allows one row per person per timestamp, so a second Fix
 * with the same pair collides with the first.
 */
@Entity(tableName = "fixes", primaryKeys = ["person_id", "date"])
class Fix (
    @ColumnInfo(name = "person_id")
    var perId: String = "",
    var photo: String = "",
    var orgId: String = "",
    var type: String = FixType.leave.value,
    @ColumnInfo(name = "date")
    var time: Long = 0,
    var comment: String = "",
    var sendingStatus: Int = 1,
    @SerializedName("perName")
    var personName: String = "",
    var posId: String = "",
    var depId: String = "",
    var personPos: String = "",
    var appVersion: Int = Office.versionApp
):Serializable
