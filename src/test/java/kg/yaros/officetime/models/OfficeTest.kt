/*
 * Drives Office's insert methods in order and waits each time for the LiveData that the insert
 * updates through the main looper. Roles go in before persons, so a person's roleArray resolves to
 * a role name. The fixes go in out of time order, and getLastFix must pick by time rather than by
 * insert order. clearDatabase must empty both the fixes and the org.
 */
package kg.yaros.officetime.models

import kg.yaros.officetime.models.enums.FixType
import kg.yaros.officetime.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OfficeTest {
    @Test
    fun fixesUpdatePersonsAndGiveEachPersonsLastFix() {
        Office.clearDatabase()
        Office.insertRoles(arrayListOf(Role("office-r1", "Driver")))
        waitFor { Office.rolesLiveData.value?.map { it.id } == listOf("office-r1") }
        Office.insertPersons(arrayListOf(Person("office-p1", name = "Ann", roleArray = setOf("office-r1")), Person("office-p2", name = "Bob")))
        waitFor { Office.personsLiveData.value?.map { it.id }?.toSet() == setOf("office-p1", "office-p2") }
        assertEquals("Driver", Office.persons.first { it.id == "office-p1" }.roleName)

        // the stored person is replaced by the one the fix updated
        Office.insertFix(Fix("office-p1", "photo2", type = FixType.arrive.value, time = 2000))
        // The arrive fix puts one person at the office, so the count becomes 1.
        waitFor { Office.atPersonsCountLiveData.value == 1 }
        // This leave fix is older (time 1000) than the arrive fix (time 2000), so office-p1's last
        // fix stays photo2.
        Office.insertFix(Fix("office-p1", "photo1", type = FixType.leave.value, time = 1000))
        Office.insertFix(Fix("office-p2", "photo3", type = FixType.arrive.value, time = 3000))
        waitFor { Office.fixes.size == 3 }
        assertEquals("photo2", Office.getLastFix("office-p1")?.photo)
        assertEquals("photo3", Office.getLastFix("office-p2")?.photo)

        Office.clearDatabase()
        assertNull(Office.getLastFix("office-p1"))
        assertNull(Office.org)
    }
}
