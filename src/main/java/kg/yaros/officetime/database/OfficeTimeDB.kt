/*
 * Room database with seven entity tables, reached through one DAO accessor per table. getInstance
 * builds it at most once per process under a lock. It builds from the application context, so the
 * singleton keeps no Activity alive, and returns the same object afterwards. Every caller shares
 * that instance and its DAOs.
 */
package kg.yaros.officetime.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import kg.yaros.officetime.database.converters.LicenseConverter
import kg.yaros.officetime.database.converters.MutableSetConverter
import kg.yaros.officetime.database.dao.DepartmentDao
import kg.yaros.officetime.database.dao.FixDao
import kg.yaros.officetime.database.dao.LicenseDao
import kg.yaros.officetime.database.dao.LogsDao
import kg.yaros.officetime.database.dao.OrganizationDao
import kg.yaros.officetime.database.dao.PersonDao
import kg.yaros.officetime.database.dao.RoleDao
import kg.yaros.officetime.models.Department
import kg.yaros.officetime.models.Fix
import kg.yaros.officetime.models.License
import kg.yaros.officetime.models.Logs
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.models.Role

/**
 * Schema is version 1 with no exported schema file; changing any listed entity without raising the
 * version makes Room fail when the database is opened.
 */
@Database(
    entities = [Department::class, Person::class, Organization::class, Logs::class, Role::class, Fix::class, License::class],
    version = 1,
    exportSchema = false
)
/**
 * Room converts column types it cannot store natively through these two classes, both when reading
 * and when writing.
 */
@TypeConverters(LicenseConverter::class, MutableSetConverter::class)
abstract class OfficeTimeDB : RoomDatabase() {
    abstract fun departmentDao(): DepartmentDao
    abstract fun personDao(): PersonDao
    abstract fun orgDao(): OrganizationDao
    abstract fun logsDao(): LogsDao
    abstract fun roleDao(): RoleDao
    abstract fun fixDao(): FixDao
    abstract fun licenseDao(): LicenseDao

    companion object {
        /**
         * Only read and written inside the synchronized getInstance, which is what keeps two
         * threads from building two databases.
         */
        private var instance: OfficeTimeDB? = null

        /**
         * One database for the app. Office reads it on the main thread, so main-thread queries are
         * allowed.
         */
        @Synchronized
        fun getInstance(context: Context): OfficeTimeDB = instance
            ?: Room.databaseBuilder(context.applicationContext, OfficeTimeDB::class.java, "office_time.db")
                .allowMainThreadQueries()
                .build()
                .also { instance = it }
    }
}
