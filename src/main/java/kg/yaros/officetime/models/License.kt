package kg.yaros.officetime.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills the personCount field from the JSON key "numOfPer", so renaming the property leaves
 * that mapping unchanged.
 */
class License(
        val planId: String = "",
        val name: String ="",
        @SerializedName("numOfPer") val personCount: Int = 0,
        val price: Float = 0f,
        var isActive:Boolean = false,
        val fromDate:Long = 0,
        val workDays: Int = 30

): Serializable{

}
