/*
 * Room row in the licenses table keyed by planId; every parameter has a default, so Kotlin also
 * generates a no-argument constructor.
 */
package kg.yaros.officetime.models

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = "licenses")
class License(
        @PrimaryKey
        var planId: String = "",
        var name: String ="",
        @SerializedName("numOfPer") var personCount: Int = 0,
        var price: Float = 0f,
        var isActive:Boolean = false,
        var fromDate:Long = 0,
        var workDays: Int = 30

): Serializable{

}
