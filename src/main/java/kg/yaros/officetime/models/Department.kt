/*
 * Room entity for the departments table keyed by id; every field has a default, so a no-argument
 * constructor exists.
 */
package kg.yaros.officetime.models

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity(tableName = "departments")
class Department(
    @PrimaryKey
    var id: String = "",
    var orgId: String = "",
    var name: String = "",
    var checked: Boolean = false
):Serializable
