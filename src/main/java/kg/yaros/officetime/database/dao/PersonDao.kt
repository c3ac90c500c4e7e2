/*
 * Room data access for the persons table: it reads all rows, inserts one person or a list with
 * replacement on key conflicts, updates or deletes one, or clears every row.
 */
package kg.yaros.officetime.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kg.yaros.officetime.models.Person

@Dao
interface PersonDao {

    @Query("SELECT * from persons")
    fun getAllPerson(): List<Person>

    /**
     * A person whose key already exists is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(person: Person)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(persons: ArrayList<Person>)

    /**
     * Update and delete find the row by primary key, so a person that is not stored changes
     * nothing.
     */
    @Update
    fun update(person: Person)

    @Delete
    fun delete(person: Person)

    @Query("DELETE from persons")
    fun clear()
}
