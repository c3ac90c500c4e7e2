/*
 * Robolectric tests drive the roles-and-departments screen of MainActivity against the in-process
 * stub backend, and check that each create, edit and delete reaches three places: the stub's JSON
 * maps, the local database and the rows on screen. Each test seeds the stub, and may also seed
 * persons on the device, before open() puts the organisation on the device and opens the screen
 * from the drawer. Updates arrive asynchronously, so the tests poll with waitFor rather than
 * assert once. The helpers read fragments, dialogs and list rows straight out of the view tree,
 * and they idle the main looper after each click. Every access to the stub's maps takes the lock
 * on Stubs.backend, and tearDown leaves the shared Office lists empty for the next test.
 */
package kg.yaros.officetime.ui.role_and_department

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import kg.yaros.officetime.R
import kg.yaros.officetime.app
import kg.yaros.officetime.database.OfficeTimeDB
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.stubs.BackendStub
import kg.yaros.officetime.stubs.Stubs
import kg.yaros.officetime.stubs.obj
import kg.yaros.officetime.stubs.str
import kg.yaros.officetime.ui.MainActivity
import kg.yaros.officetime.ui.dialogs.ChoicePersonsDialog
import kg.yaros.officetime.ui.role_and_department.dialogs.CreateDepartmentDialog
import kg.yaros.officetime.ui.role_and_department.dialogs.CreateRoleDialogFragment
import kg.yaros.officetime.ui.role_and_department.dialogs.DepartmentOptionsDialog
import kg.yaros.officetime.ui.role_and_department.dialogs.EditDepartmentDialog
import kg.yaros.officetime.ui.role_and_department.dialogs.EditRoleDialog
import kg.yaros.officetime.ui.role_and_department.dialogs.RoleOptionsDialog
import kg.yaros.officetime.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RolesAndDepartmentsTest {
    /**
     * This id keys the stub organisation and is written into every seeded item's orgId.
     */
    private val orgId = "org-roles"
    /**
     * The getter looks the organisation up on each read, so it always returns the Org that setUp
     * registered for this test. The !! fails if that Org is absent.
     */
    private val backend get() = Stubs.backend.orgs[orgId]!!
    private val db get() = OfficeTimeDB.getInstance(app)
    /**
     * Only open() sets this, so reading host before open() throws.
     */
    private lateinit var main: ActivityController<MainActivity>
    /**
     * This is the fragment the nav host shows now. It is looked up afresh on each read, so after
     * main.recreate() it returns the rebuilt screen and not the destroyed one.
     */
    private val host get() = main.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    @Before
    fun setUp() {
        // The stubs are started and reset and the local database is cleared before the
        // organisation is registered, so each test begins with only this organisation and what it
        // seeds.
        Stubs.start()
        Stubs.reset()
        Office.clearDatabase()
        Stubs.backend.orgs[orgId] = BackendStub.Org(obj("orgId" to orgId, "name" to "Офис", "phoneNumber" to "996555123456"))
    }

    /** The shared Office lists are left empty for the tests that follow. */
    @After
    fun tearDown() {
        // an update still on its way may fill a list again after it was emptied: empty it again until it stays so
        waitFor {
            // waitFor repeats this block until it returns true. When a list is still filled, the
            // block empties all three and returns false, so the loop ends only when a fresh check
            // finds all of them empty.
            listOf(Office.rolesLiveData, Office.departmentsLiveData, Office.personsLiveData).all { it.value.isNullOrEmpty() }
                .also { if (!it) { Office.insertRoles(arrayListOf()); Office.insertDepartments(arrayListOf()); Office.insertPersons(arrayListOf()) } }
        }
    }

    /**
     * The item is stored under its id, so seeding the same id twice replaces the first one. Extra
     * pairs such as "posArr" to listOf("r1") become further JSON fields.
     */
    private fun seed(items: LinkedHashMap<String, JsonObject>, id: String, name: String, vararg more: Pair<String, Any?>) =
        synchronized(Stubs.backend) { items[id] = obj("id" to id, "name" to name, "orgId" to orgId, *more) }

    /** The organisation is on the device; the roles-and-departments screen is opened from the main screen's drawer. */
    private fun open(appOnlyView: Boolean = false) {
        // MainActivity is built only after orgLiveData shows this organisation, because the value
        // set through insertOrg arrives later. appOnlyView = true is what gives the view-only
        // case.
        Office.insertOrg(Organization(orgId = orgId, name = "Офис", appOnlyView = appOnlyView))
        waitFor { Office.orgLiveData.value?.orgId == orgId }
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The drawer item is triggered directly. The idle then runs the posted navigation, so host
        // can resolve the new screen.
        main.get().findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_roles_and_departs, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * last() returns the fragment of type T added most recently, and it throws
     * NoSuchElementException when there is none.
     */
    private inline fun <reified T : Fragment> FragmentManager.find(): T = fragments.filterIsInstance<T>().last()
    private val roles get() = host.childFragmentManager.find<RolesFragment>()
    /**
     * Each read moves the ViewPager to page 1 and idles so that page's fragment exists. As a side
     * effect, reading departments leaves the pager on the departments page.
     */
    private val departments: DepartmentsFragment
        get() {
            (host.view(R.id.viewPager) as ViewPager).currentItem = 1
            shadowOf(Looper.getMainLooper()).idle()
            return host.childFragmentManager.find()
        }

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)
    /**
     * The 1400 ms idle lets posted work and timers run after the click, and it keeps the next
     * click out of the 1.3 s window in which a view ignores repeated clicks.
     */
    private fun click(v: View) {
        v.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(1400, TimeUnit.MILLISECONDS)
    }
    private fun Fragment.type(id: Int, text: String) = (view(id) as EditText).setText(text)
    /**
     * This returns null when the layout shows no error.
     */
    private fun Fragment.error(id: Int) = (view(id) as TextInputLayout).error?.toString()

    /** The rows that a list shows. */
    private fun Fragment.rows(): List<View> {
        // An exact 480 by 2000 px measure and layout makes the RecyclerView bind its rows. Rows
        // that fall below 2000 px would not be created, which is enough for the few rows these
        // tests use.
        val list = view(R.id.recyclerView) as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        // A list that is not VISIBLE counts as having no rows.
        return if (list.visibility != View.VISIBLE) emptyList() else (0 until list.childCount).map { list.getChildAt(it) }
    }
    /**
     * The texts of all TextView leaves are collected depth-first in child order, and views without
     * text add nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
    /**
     * Each row becomes its texts joined by spaces. For example, a row holding "Айгуль" and a
     * second text gives "Айгуль …", so the tests keep the name with substringBefore(" ").
     */
    private fun Fragment.shown() = rows().map { texts(it).joinToString(" ") }
    /**
     * The match is on a whole TextView text, not on a part of one. When no row matches, this
     * throws NoSuchElementException.
     */
    private fun Fragment.row(text: String) = rows().first { text in texts(it) }

    /**
     * The names are sorted, so the order of the stub's map does not matter. The !! fails on any
     * item without a name.
     */
    private fun names(items: Map<String, JsonObject>) = synchronized(Stubs.backend) { items.values.map { it.str("name")!! }.sorted() }
    /**
     * This returns the stub persons whose JSON array field holds id, in the map's insertion order,
     * which is their seed order. For example, holders("posArr", "r1") lists everyone who holds
     * role r1.
     */
    private fun holders(field: String, id: String) =
        synchronized(Stubs.backend) { backend.persons.values.filter { p -> p[field]?.asJsonArray?.any { it.asString == id } == true }.map { it.str("name")!! } }

    /**
     * The dialog just opened is taken as the list's last child fragment. It is returned so the
     * caller can read its error or type again after a refusal.
     */
    private fun create(list: Fragment, name: String): Fragment {
        click(list.view(R.id.floatAddBtn))
        val d = list.childFragmentManager.fragments.last()
        d.type(if (d is CreateRoleDialogFragment) R.id.role_input else R.id.department_input, name)
        click(d.view(R.id.saveBtn))
        return d
    }

    @Test
    fun createTwoRolesAndTwoDepartments() {
        open()
        // An empty name is refused with the two-character minimum, and the same dialog is then
        // reused for a valid name.
        val empty = create(roles, "")
        assertEquals(app.getString(R.string.at_least_characters, "2"), empty.error(R.id.role_input_layout))
        empty.type(R.id.role_input, "Бухгалтер"); click(empty.view(R.id.saveBtn))
        waitFor { roles.shown() == listOf("Бухгалтер") }
        assertEquals(app.getString(R.string.success_save), ShadowToast.getTextOfLatestToast())
        create(roles, "Водитель")
        // The second role must be listed before it is tried again, so the duplicate attempt comes
        // after it is stored.
        waitFor { roles.shown().size == 2 }
        val same = create(roles, "Водитель")
        assertEquals(app.getString(R.string.role_title_already_exist), same.error(R.id.role_input_layout))
        assertEquals(listOf("Бухгалтер", "Водитель"), names(backend.roles))
        assertEquals(listOf("Бухгалтер", "Водитель"), db.roleDao().getAllRole().map { it.name }.sorted())

        create(departments, "Склад")
        waitFor { departments.shown() == listOf("Склад") }
        val dep = create(departments, "Склад")
        // This confirms the create dialog is still open after the refusal, so it can be retried.
        assertTrue(dep is CreateDepartmentDialog)
        assertEquals(app.getString(R.string.department_title_already_exist), dep.error(R.id.department_input_layout))
        dep.type(R.id.department_input, "Цех"); click(dep.view(R.id.saveBtn))
        waitFor { departments.shown().size == 2 }
        assertEquals(listOf("Склад", "Цех"), names(backend.departments))
        assertEquals(listOf("Склад", "Цех"), db.departmentDao().getAllDepartment().map { it.name }.sorted())
    }

    @Test
    fun editRoleAndDepartmentRenamesAndSetsItsEmployees() {
        seed(backend.roles, "r1", "Бухгалтер"); seed(backend.roles, "r2", "Водитель")
        seed(backend.departments, "d1", "Склад")
        val persons = listOf("p1" to "Айгуль", "p2" to "Бакыт")
        // Only p1 and p2 hold r1 and d1 in the stub, while p3 holds neither. The same three
        // persons are put on the device next.
        persons.forEach { (id, name) -> seed(backend.persons, id, name, "posArr" to listOf("r1"), "depArr" to listOf("d1")) }
        seed(backend.persons, "p3", "Вера")
        Office.insertPersons(ArrayList(persons.map { (id, name) -> Person(id, orgId = orgId, name = name, roleArray = setOf("r1"), departmentsArray = setOf("d1")) } + Person("p3", orgId = orgId, name = "Вера")))
        waitFor { Office.personsLiveData.value?.size == 3 }
        open()

        waitFor { roles.shown().size == 2 }
        click(roles.row("Бухгалтер"))
        click(roles.childFragmentManager.find<RoleOptionsDialog>().view(R.id.editBtn))
        val edit = roles.childFragmentManager.find<EditRoleDialog>()
        // Each row begins with the person's name, so the first word of each row is compared.
        assertEquals(listOf("Айгуль", "Бакыт"), edit.shown().map { it.substringBefore(" ") })
        // Renaming to another role's name must be refused before anything else is changed.
        edit.type(R.id.role_input, "Водитель"); click(edit.view(R.id.addBtn))
        assertEquals(app.getString(R.string.role_title_already_exist), edit.error(R.id.role_input_layout))
        click(edit.row("Бакыт").findViewById(R.id.deleteBtn))
        click(edit.view(R.id.choicePersonBtn))
        val choice = edit.childFragmentManager.find<ChoicePersonsDialog>()
        // The list is laid out once and the main looper is run, so the list has settled before a
        // row is looked up in it.
        choice.rows(); shadowOf(Looper.getMainLooper()).idle()
        click(choice.row("Вера"))
        click(choice.view(R.id.choiceBtn))
        assertEquals(listOf("Айгуль", "Вера"), edit.shown().map { it.substringBefore(" ") }.sorted())
        edit.type(R.id.role_input, "Главбух"); click(edit.view(R.id.addBtn))
        // holders keeps seed order, so p1 "Айгуль" comes before p3 "Вера".
        waitFor { holders("posArr", "r1") == listOf("Айгуль", "Вера") }
        assertEquals(listOf("Водитель", "Главбух"), names(backend.roles))
        // The two roles may be listed in either order.
        waitFor { roles.shown() == listOf("Главбух", "Водитель") || roles.shown() == listOf("Водитель", "Главбух") }
        waitFor { db.personDao().getAllPerson().filter { it.roleArray?.contains("r1") == true }.map { it.name }.sorted() == listOf("Айгуль", "Вера") }

        click(departments.row("Склад"))
        click(departments.childFragmentManager.find<DepartmentOptionsDialog>().view(R.id.editBtn))
        val dep = departments.childFragmentManager.find<EditDepartmentDialog>()
        // A name of only a space is refused with the name_department_org message.
        dep.type(R.id.department_input, " "); click(dep.view(R.id.addBtn))
        assertEquals(app.getString(R.string.name_department_org), dep.error(R.id.department_input_layout))
        click(dep.row("Айгуль").findViewById(R.id.deleteBtn))
        dep.type(R.id.department_input, "Цех"); click(dep.view(R.id.addBtn))
        // After Айгуль is removed from d1, only Бакыт still holds it in the stub.
        waitFor { holders("depArr", "d1") == listOf("Бакыт") }
        assertEquals(listOf("Цех"), names(backend.departments))
        waitFor { departments.shown() == listOf("Цех") }
        // the employees that the update left alone stay on the device
        waitFor { db.personDao().getAllPerson().filter { it.departmentsArray?.contains("d1") == true }.map { it.name } == listOf("Бакыт") }
        // The edit changes which persons hold the department, but every person stays in the local
        // database.
        assertEquals(listOf("Айгуль", "Бакыт", "Вера"), db.personDao().getAllPerson().map { it.name }.sorted())
    }

    @Test
    fun deleteRoleAndDepartment() {
        seed(backend.roles, "r1", "Бухгалтер"); seed(backend.roles, "r2", "Водитель")
        seed(backend.departments, "d1", "Склад"); seed(backend.departments, "d2", "Цех")
        open()
        waitFor { roles.shown().size == 2 }
        // The first delete is cancelled with the negative button, so the role is still listed when
        // it is opened again.
        click(roles.row("Водитель"))
        click(roles.childFragmentManager.find<RoleOptionsDialog>().view(R.id.deleteBtn))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        click(roles.row("Водитель"))
        click(roles.childFragmentManager.find<RoleOptionsDialog>().view(R.id.deleteBtn))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { roles.shown() == listOf("Бухгалтер") }
        assertEquals(app.getString(R.string.deleted), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Бухгалтер"), names(backend.roles))
        assertEquals(listOf("Бухгалтер"), db.roleDao().getAllRole().map { it.name })

        // Reading departments switches the pager, so the roles list is no longer the page shown.
        waitFor { departments.shown().size == 2 }
        click(departments.row("Склад"))
        click(departments.childFragmentManager.find<DepartmentOptionsDialog>().view(R.id.deleteBtn))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { departments.shown() == listOf("Цех") }
        assertEquals(listOf("Цех"), names(backend.departments))
        assertEquals(listOf("Цех"), db.departmentDao().getAllDepartment().map { it.name })
    }

    @Test
    fun viewOnlyOrganisationGetsNoEditingControls() {
        seed(backend.roles, "r1", "Бухгалтер")
        open(appOnlyView = true)
        waitFor { roles.shown() == listOf("Бухгалтер") }
        assertEquals(View.GONE, roles.view(R.id.floatAddBtn).visibility)
        click(roles.row("Бухгалтер"))
        // In a view-only organisation, tapping a row opens no dialog, so the list has no child
        // fragments.
        assertTrue(roles.childFragmentManager.fragments.isEmpty())
        assertEquals(View.GONE, departments.view(R.id.floatAddBtn).visibility)
    }

    @Test
    fun listsShowAgainAfterComingBackFromAnotherPage() {
        seed(backend.roles, "r1", "Бухгалтер"); seed(backend.departments, "d1", "Склад")
        open()
        waitFor { roles.shown() == listOf("Бухгалтер") }
        // The test goes to another destination and comes back with back, and then both lists must
        // fill again.
        main.get().navController.navigate(R.id.nav_organization)
        shadowOf(Looper.getMainLooper()).idle()
        main.get().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { roles.shown() == listOf("Бухгалтер") }
        waitFor { departments.shown() == listOf("Склад") }
    }

    @Test
    fun departmentDialogsCloseWhenTheScreenIsRebuilt() {
        seed(backend.departments, "d1", "Склад")
        open()
        waitFor { departments.shown() == listOf("Склад") }
        // The options dialog is opened and the activity is rebuilt while it is shown. After that,
        // the same is done with the edit dialog.
        click(departments.row("Склад"))
        main.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // departments reads the rebuilt screen through host, and that screen must have no dialog
        // left.
        assertTrue(departments.childFragmentManager.fragments.isEmpty())
        click(departments.row("Склад"))
        click(departments.childFragmentManager.find<DepartmentOptionsDialog>().view(R.id.editBtn))
        main.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(departments.childFragmentManager.fragments.isEmpty())
        assertEquals(listOf("Склад"), departments.shown())
    }

    @Test
    fun renamingADepartmentRenamesItOnItsEmployees() {
        seed(backend.departments, "d1", "Склад")
        seed(backend.persons, "p1", "Айгуль", "depArr" to listOf("d1"), "departmentName" to "Склад")
        Office.insertPersons(arrayListOf(Person("p1", orgId = orgId, name = "Айгуль", departmentName = "Склад", departmentsArray = setOf("d1"))))
        waitFor { Office.personsLiveData.value?.size == 1 }
        open()
        waitFor { departments.shown() == listOf("Склад") }
        click(departments.row("Склад"))
        click(departments.childFragmentManager.find<DepartmentOptionsDialog>().view(R.id.editBtn))
        val dep = departments.childFragmentManager.find<EditDepartmentDialog>()
        dep.type(R.id.department_input, "Цех"); click(dep.view(R.id.addBtn))
        // The department's new name must also reach the departmentName field of its employee in
        // the stub.
        waitFor { synchronized(Stubs.backend) { backend.persons["p1"]?.str("departmentName") } == "Цех" }
    }
}
