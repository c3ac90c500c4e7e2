/*
 * Room data access for the fixes table: it reads all fixes or one person's fixes newest first, and
 * it inserts, updates, deletes or clears rows.
 */
package kg.yaros.officetime.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kg.yaros.officetime.models.Fix

@Dao
interface FixDao {

    @Query("SELECT * from fixes")
    fun getAllFix(): List<Fix>

    /**
     * Sorting by date descending and taking one row gives the person's latest fix, and a person
     * with no rows yields null.
     */
    @Query("SELECT * from fixes WHERE person_id = :pId order by date desc limit 1")
    fun getPersonLastFix(pId: String): Fix?

    @Query("SELECT * from fixes WHERE person_id = :pId order by date desc")
    fun getPersonFixes(pId: String): List<Fix>

    /**
     * A fix with an existing key replaces the stored one, so a resent fix updates its status.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(fix: Fix)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(fixes: ArrayList<Fix>)

    /**
     * Update matches each fix by primary key, so fixes not yet stored change nothing.
     */
    @Update
    fun update(fixes: ArrayList<Fix>)

    @Delete
    fun delete(fix: Fix)

    @Query("DELETE from fixes")
    fun clear()
}
