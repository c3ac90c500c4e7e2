/*
 * Serializable roles response; Gson fills roles from the JSON field positions.
 */
package kg.yaros.officetime.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RoleResponse(
    val orgId: String,
    @SerializedName(value = "positions")
    val roles: ArrayList<Role>
) : Serializable
