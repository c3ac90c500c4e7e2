/*
 * Room data access for the organizations table: it reads all rows, inserts one organization or a
 * list with replacement, updates or deletes one by primary key, or clears the table.
 */
package kg.yaros.officetime.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kg.yaros.officetime.models.Organization

@Dao
interface OrganizationDao {

    @Query("SELECT * from organizations")
    fun getAllOrg(): List<Organization>

    /**
     * REPLACE means a conflicting organization takes the new values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(org: Organization)

    /**
     * The list form applies the same REPLACE rule to each organization.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(orgs: ArrayList<Organization>)

    @Update
    fun update(org: Organization)

    @Delete
    fun delete(org: Organization)

    @Query("DELETE from organizations")
    fun clear()
}
