/*
 * Serializable Room entity in table roles, keyed by id; checked is a mutable flag.
 */
package kg.yaros.officetime.models

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity(tableName = "roles")
class Role(
    @PrimaryKey
    var id: String = "",
    var name: String = "",
    var orgId: String = "",
    var checked: Boolean = false
) : Serializable
