/*
 * Room data access for the logs table, with reads of all logs or the newest one, plus inserts,
 * updates, deletes and a full clear.
 */
package kg.yaros.officetime.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kg.yaros.officetime.models.Logs

@Dao
interface LogsDao {

    @Query("SELECT * from logs")
    fun getAllLogs(): List<Logs>

    /**
     * The highest id comes first, and Room maps only the first row to this single result, so an
     * empty table gives null.
     */
    @Query("SELECT * from logs order by id desc")
    fun getLastLog(): Logs?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(log: Logs)

    /**
     * A log with an existing id replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(logs: ArrayList<Logs>)

    @Delete
    fun delete(log: Logs)

    @Update
    fun update(log: Logs)

    @Query("DELETE from logs")
    fun clear()
}
