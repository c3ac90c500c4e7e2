/*
 * Room data access for the roles table: it reads all roles, inserts one or a list while replacing
 * rows whose key conflicts, updates or deletes a single role, or clears the table.
 */
package kg.yaros.officetime.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kg.yaros.officetime.models.Role

@Dao
interface RoleDao {

    @Query("SELECT * from roles")
    fun getAllRole(): List<Role>

    /**
     * Conflicting roles are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(role: Role)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(roles: ArrayList<Role>)

    @Delete
    fun delete(role: Role)

    @Update
    fun update(role: Role)

    @Query("DELETE from roles")
    fun clear()
}
