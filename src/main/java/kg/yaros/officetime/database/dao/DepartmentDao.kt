package kg.yaros.officetime.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kg.yaros.officetime.models.Department

@Dao
interface DepartmentDao {

    @Query("SELECT * from departments")
    fun getAllDepartment(): List<Department>

    /**
     * REPLACE overwrites an existing row with the same primary key, so this also refreshes stale
     * data.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(department: Department)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(departments: ArrayList<Department>)

    @Delete
    fun delete(department: Department)

    @Update
    fun update(department: Department)

    /**
     * Removes every department row; the table itself stays.
     */
    @Query("DELETE from departments")
    fun clear()
}
