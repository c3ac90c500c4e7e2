package kg.yaros.officetime.models

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import kg.yaros.officetime.models.enums.FixType

//mark person data
@Entity(tableName = "persons")
class Person (
    @PrimaryKey
    var id : String = "",
    var azureId: String = "",
    var orgId: String = "",
    var name: String = "",
    var photo: String = "",
    var roleName: String = "",
    @SerializedName(value = "posArr")
    var roleArray: Set<String>? = mutableSetOf(),
    var departmentName: String = "",
    @SerializedName(value = "depArr")
    var departmentsArray: Set<String>? = mutableSetOf(),
    var fixType: String = FixType.leave.value,
    var arrivalTime: Long = 0,
    var faceId: String = "",
    var leaveTime: Long = 0,
    var lateTime: Int = 0,
    var lastFixTime: Long = 0,
    var checked: Boolean = false
): Serializable
