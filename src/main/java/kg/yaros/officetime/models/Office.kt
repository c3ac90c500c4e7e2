/*
 * Keeps a process-wide in-memory copy of the organization, persons, departments, roles, fixes and
 * licenses from OfficeTimeDB, and publishes each list through a LiveData. Each insert or delete
 * method runs its DAO work on Dispatchers.IO through startCoroutine, then re-reads the table into
 * the matching list field and posts it. Persons are given role and department names from the
 * cached roles and departments lists before saving, so those lists must be filled first. The
 * companion's list fields are loaded synchronously when the companion is first touched, and the
 * LiveData fields declared last are seeded from them.
 */
package kg.yaros.officetime.models

import androidx.lifecycle.MutableLiveData
import java.util.ArrayList
import java.util.Calendar
import kg.yaros.officetime.R
import kg.yaros.officetime.database.OfficeTimeDB
import kg.yaros.officetime.getApp
import kg.yaros.officetime.helpers.isLastWeek
import kg.yaros.officetime.models.enums.FixType
import kg.yaros.officetime.utils.MyDate
import kg.yaros.officetime.utils.storeCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Office {

    companion object {
        /**
         * Read from the package manager on first access and then kept for the life of the process.
         */
        val versionApp: Int by lazy {
            return@lazy getApp().packageManager.getPackageInfo(getApp().packageName, 0).versionCode
        }

        /**
         * While the field is null the getter returns the first stored organization without saving
         * it back, so every such read queries the database again.
         */
        var org: Organization? = null
            get() {
                if (field == null) return orgDao.getAllOrg().firstOrNull()
                else return field
            }

        private val db by lazy { OfficeTimeDB.getInstance(getApp()) }
        private val departmentsDao by lazy { db.departmentDao() }
        private val personDao by lazy { db.personDao() }
        private val orgDao by lazy { db.orgDao() }
        private val logsDao by lazy { db.logsDao() }
        private val roleDao by lazy { db.roleDao() }
        private val fixDao by lazy { db.fixDao() }
        private val licenseDao by lazy { db.licenseDao() }
        /**
         * Loaded synchronously during companion initialization on whichever thread first uses
         * Office; getRoleName and getDepartmentName search these copies, not the database.
         */
        private var roles = ArrayList<Role>(roleDao.getAllRole())
        private var licenses = ArrayList<License>(licenseDao.getAllLicense())

        /**
         * Reverses the DAO's order; only when there are more than 500 logs are they narrowed to
         * those isLastWeek accepts for the current time, so 500 logs come back unfiltered while
         * 501 are filtered.
         */
        fun getLogsLastAWeek(): ArrayList<Logs> {
            val now = Calendar.getInstance().timeInMillis
            val logs = logsDao.getAllLogs().reversed()

            return if (logs.size > 500) ArrayList(logs.filter {
                isLastWeek(
                    now,
                    it.timestamp
                )
            })
            else ArrayList(logs)
        }

        val lastLog: Logs? get() {
            return logsDao.getLastLog()
        }


        /**
         * Replaced wholesale by updatePersonsStats and updateDepartmentsLiveData after each write,
         * so a list reference kept elsewhere stops tracking later changes.
         */
        var persons = ArrayList<Person>(personDao.getAllPerson())
        var departments = ArrayList<Department>(departmentsDao.getAllDepartment())
        /**
         * Filled from the DAO on the first read that finds it empty; if the fix table is empty
         * too, every read queries again.
         */
        var fixes = ArrayList<Fix>()
            get() {
                if (field.isEmpty()) field.addAll(fixDao.getAllFix())
                return field
            }

        fun getLastFix(personId: String): Fix? {
            return fixDao.getPersonLastFix(personId)
        }


        fun insertLog(log: Logs) {
            startCoroutine {
                logsDao.insert(log)
            }
        }

        /**
         * An id missing from the cached roles or departments, or a null array, yields an empty
         * name rather than a failure.
         */
        fun insertPerson(person: Person) {
            person.checked = false
            person.roleName = getRoleName(person.roleArray?.firstOrNull())
            person.departmentName = getDepartmentName(person.departmentsArray?.firstOrNull())

            startCoroutine {
                personDao.insert(person)
                updatePersonsStats()
            }
        }

        private fun getRoleName(roleId: String?): String {
            roleId ?: return ""

            return roles.firstOrNull { it.id == roleId }?.name ?: ""
        }

        private fun getDepartmentName(depId: String?): String {
            depId ?: return ""

            return departments.firstOrNull { it.id == depId }?.name ?: ""
        }

        fun insertPersons(_persons: ArrayList<Person>) {
            val calendar = Calendar.getInstance()

            _persons.forEach { person ->
                person.roleName = getRoleName(person.roleArray?.firstOrNull())
                person.departmentName = getDepartmentName(person.departmentsArray?.firstOrNull())

                // Picks the latest cached fix for this person by time; persons with no fix keep
                // the fixType and lastFixTime they came with.
                val fix = fixes.filter { it.perId == person.id }.maxByOrNull { it.time }

                fix?.let {
                    person.lastFixTime = it.time
                    // A fix older than three days counts as having left
                    person.fixType = if (calendar.timeInMillis - it.time > MyDate().DAY * 3) {
                        FixType.leave.name
                    } else {
                        it.type
                    }
                }
            }

            // Clearing before inserting makes the given list replace the stored persons instead of
            // merging with them.
            startCoroutine {
                personDao.clear()
                personDao.insert(_persons)
                updatePersonsStats()
            }
        }

        fun insertOrg(organization: Organization) {
            startCoroutine {
                orgDao.insert(organization)
                // The field and cache are updated only after the insert finishes, and the value is
                // stored in the cache under the "org" key.
                org = organization
                orgLiveData.postValue(org)
                storeCache(getApp(), "org", org)
            }
        }

        fun insertFix(fix: Fix) {
            startCoroutine {
                fixDao.insert(fix)
                // The matching cached person takes the fix's type and time and is saved again
                // through insertPerson, which launches a separate background task, so the person
                // update may finish after the fixes reload.
                val person = persons.firstOrNull { it.id == fix.perId }

                person?.let {
                    it.fixType = fix.type
                    it.lastFixTime = fix.time
                    insertPerson(it)
                }

                updateFixesLiveData()
            }
        }

        fun insertFixes(_fixes: ArrayList<Fix>) {
            startCoroutine {
                // Union keeps the cached fixes before the incoming ones, so distinctBy keeps the
                // cached fix when both share a photo value; for example, cached A and incoming B,
                // both with photo "p", leave only A.
                val union = fixes.union(_fixes)
                val unique = union.distinctBy { it.photo }
                fixDao.clear()
                fixDao.insert(ArrayList(unique))
                updateFixesLiveData()
            }
        }

        private fun updateFixesLiveData() {
            fixes = ArrayList(fixDao.getAllFix())
            fixesLiveData.postValue(fixes)
        }

        /**
         * A sendingStatus of 0 is what places a fix in this list.
         */
        val failureFixes get() = ArrayList(fixes.filter { it.sendingStatus == 0 })

        /**
         * A person counts as at work when fixType equals FixType.arrive.value.
         */
        private fun getAtWorkPersons() = persons.filter { it.fixType == FixType.arrive.value }

        fun deletePerson(_person: Person) {
            startCoroutine {
                personDao.delete(_person)
                updatePersonsStats()
            }
        }

        /**
         * Posts the list, the total, the at-work count and the in_place text with the at-work
         * count first; 3 of 10 persons at work gives the arguments "3" and "10".
         */
        private fun updatePersonsStats() {
            persons = ArrayList(personDao.getAllPerson())

            personsLiveData.postValue(persons)
            personsCountLiveData.postValue(persons.size)
            val workerCount = getAtWorkPersons().size
            atPersonsCountLiveData.postValue(workerCount)
            val text = getApp().getString(
                R.string.in_place,
                workerCount.toString(),
                persons.size.toString()
            )
            atPersonsCountTextLiveData.postValue(text)
        }


        fun insertDepartment(department: Department) {
            startCoroutine {
                departmentsDao.insert(department)
                updateDepartmentsLiveData()
            }
        }

        /**
         * The same clear-then-insert order as insertPersons, so the given departments replace all
         * stored ones.
         */
        fun insertDepartments(_departments: ArrayList<Department>) {
            startCoroutine {
                departmentsDao.clear()
                departmentsDao.insert(_departments)
                updateDepartmentsLiveData()
            }
        }

        fun deleteDepartment(department: Department) {
            startCoroutine {
                departmentsDao.delete(department)
                updateDepartmentsLiveData()
            }
        }

        private fun updateDepartmentsLiveData() {
            departments = ArrayList(departmentsDao.getAllDepartment())
            departmentsLiveData.postValue(departments)
        }

        /**
         * This runs on the calling thread, not through startCoroutine.
         */
        fun clearDatabase() {
            // After clearing every table, the DAO clears repeat the work for those tables, and org
            // is set to null, with null posted to orgLiveData and stored under the "org" cache
            // key.
            db.clearAllTables()
            org = null
            orgLiveData.postValue(null)
            fixDao.clear()
            orgDao.clear()
            roleDao.clear()
            personDao.clear()
            departmentsDao.clear()
            storeCache(getApp(), "org", org)
        }

        fun insertRole(_role: Role) {
            startCoroutine {
                roleDao.insert(_role)
                updateRolesLiveData()
            }
        }

        fun deleteRole(_role: Role) {
            startCoroutine {
                roleDao.delete(_role)
                updateRolesLiveData()
            }
        }

        fun insertRoles(_roles: ArrayList<Role>) {
            startCoroutine {
                roleDao.clear()
                roleDao.insert(_roles)
                updateRolesLiveData()
            }
        }

        private fun updateRolesLiveData() {
            roles = ArrayList(roleDao.getAllRole())
            rolesLiveData.postValue(roles)
        }

        fun insertLicenses(_licenses: ArrayList<License>) {
            startCoroutine {
                licenseDao.clear()
                licenseDao.insert(_licenses)
                updateLicensesLiveData()
            }
        }

        private fun updateLicensesLiveData() {
            licenses = ArrayList(licenseDao.getAllLicense())
            licensesLiveData.postValue(licenses)
        }

        /**
         * Does nothing when org is null even after the getter's database fallback; the plan change
         * is posted at once while the save runs in the background.
         */
        fun insertActiveLicense(_license: License) {
            org?.let {
                it.plan = _license
                orgLiveData.postValue(it)
                startCoroutine {
                    orgDao.insert(it)
                }
            }
        }

        /**
         * Each call builds a new scope with its own SupervisorJob, tied to no lifecycle, so tasks
         * run independently on the IO pool with no ordering between separate calls.
         */
        private fun startCoroutine(function: () -> Unit) {
            CoroutineScope(SupervisorJob()).launch {
                withContext(Dispatchers.IO) {
                    function()
                }
            }
        }

        //-----LIVE DATAS-----//

        val personsCountLiveData = MutableLiveData<Int>().apply { postValue(persons.size) }
        val atPersonsCountLiveData =
            MutableLiveData<Int>().apply { postValue(getAtWorkPersons().size) }
        /**
         * Seeded with a literal text rather than the R.string.in_place resource that
         * updatePersonsStats posts after each person change.
         */
        val atPersonsCountTextLiveData = MutableLiveData<String>().apply {
            postValue(
                "\u041d\u0430 \u043c\u0435\u0441\u0442\u0435 ${getAtWorkPersons().size} \u0438\u0437 ${persons.size}"
            )
        }
        /**
         * postValue hands these seeds to the main thread later, so observers receive them only
         * after the main loop runs, not during initialization.
         */
        val personsLiveData = MutableLiveData<ArrayList<Person>>().apply { postValue(persons) }
        val orgLiveData = MutableLiveData<Organization>().apply { postValue(org) }
        val departmentsLiveData =
            MutableLiveData<ArrayList<Department>>().apply { postValue(departments) }
        val rolesLiveData = MutableLiveData<ArrayList<Role>>().apply { postValue(roles) }
        val fixesLiveData = MutableLiveData<ArrayList<Fix>>().apply { postValue(fixes) }
        val licensesLiveData = MutableLiveData<ArrayList<License>>().apply { postValue(licenses) }
    }
}
