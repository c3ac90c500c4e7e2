/*
 * Room row in the logs table recording one request: its name, response code and bodies, plus
 * organization and timing fields.
 */
package kg.yaros.officetime.models

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity(tableName = "logs")
class Logs(
    val requestName: String,
    val codeResponse: Int,
    val responseBody: String,
    val requestBody: String? = null,
    val orgName: String? = null,
    val orgId: String? = null,
    val networkSpeed: Int = -1,
    val timestamp: Long,
    val timeStr: String
    ): Serializable {
    /**
     * Declared outside the constructor so it starts at 0, which Room's autoGenerate treats as
     * unset and replaces on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
