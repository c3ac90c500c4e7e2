/*
 * Serializable batch of Fix records for one orgId, whose list Gson reads and writes as fix.
 */
package kg.yaros.officetime.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Fixes(
    val orgId: String,
    @SerializedName("fix")
    val fixes: ArrayList<Fix>
) :Serializable
