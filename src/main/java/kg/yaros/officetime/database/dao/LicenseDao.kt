/*
 * Room data access for the licenses table, used to read every stored license, write one license or
 * a list of them with rows of matching keys replaced, and wipe the table.
 */
package kg.yaros.officetime.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kg.yaros.officetime.models.License

@Dao
interface LicenseDao {

    @Query("SELECT * from licenses")
    fun getAllLicense(): List<License>

    /**
     * A license with an existing key replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(license: License)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(licenses: ArrayList<License>)

    @Query("DELETE from licenses")
    fun clear()
}
