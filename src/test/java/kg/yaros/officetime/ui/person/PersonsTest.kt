/*
 * Runs the employee tasks through the real screens against the stub backend and the face service
 * stub. The tasks are adding employees in the wizard, refusing a duplicate photo, editing, photo
 * edits that are refused, search and delete, rotation, and stepping back during the photo check.
 * PersonsFixture seeds a signed-in organisation with two roles and two departments, grants camera
 * and storage permissions and adds a camera. Its helpers find the screen on display and its
 * dialogs, click and let the work settle, pick times, tick choice rows, and hand a generated JPEG
 * to the camera controller. picture() makes the photos: small images whose light and dark areas
 * differ by kind, so different kinds count as different faces while a lighter copy of one kind is
 * matched to it.
 */
package kg.yaros.officetime.ui.person

import android.Manifest
import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraManager
import android.os.Environment
import android.view.TextureView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID
import javax.imageio.ImageIO
import kg.yaros.officetime.R
import kg.yaros.officetime.app
import kg.yaros.officetime.helpers.getHour
import kg.yaros.officetime.helpers.getMinute
import kg.yaros.officetime.models.Department
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.models.Role
import kg.yaros.officetime.stubs.BackendStub
import kg.yaros.officetime.stubs.Stubs
import kg.yaros.officetime.stubs.obj
import kg.yaros.officetime.ui.MainActivity
import kg.yaros.officetime.ui.dialogs.CameraDialog
import kg.yaros.officetime.ui.person.fragments.NamePersonFragment
import kg.yaros.officetime.ui.person.fragments.PersonFragment
import kg.yaros.officetime.ui.person.fragments.PersonsFragment
import kg.yaros.officetime.ui.person.fragments.PhotoPersonFragment
import kg.yaros.officetime.ui.person.fragments.RolePersonFragment
import kg.yaros.officetime.ui.person.fragments.SuccessPersonFragment
import kg.yaros.officetime.ui.person.fragments.WorkTimePersonFragment
import kg.yaros.officetime.utils.camera2.Camera2Controller
import kg.yaros.officetime.viewmodel.PersonViewModel
import kg.yaros.officetime.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The employee jobs through the real screens, against the stub servers. Each job is a class of its
 * own, so it runs in a JVM of its own: a screen left open by one test still observes Office's
 * static LiveData in the next.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class PersonsFixture {
    protected val orgId = "org-persons"
    private val roles = arrayListOf(Role("r1", "Бухгалтер", orgId), Role("r2", "Охранник", orgId))
    private val departments = arrayListOf(Department("d1", orgId, "Офис"), Department("d2", orgId, "Склад"))
    /**
     * A getter, so it reads the record stored after each reset. getValue fails if the record is
     * missing.
     */
    protected val backend get() = Stubs.backend.orgs.getValue(orgId)
    /**
     * The persons the face stub holds for this organisation, read fresh on each access, and empty
     * while the stub has no group for it.
     */
    protected val faces get() = Stubs.face.groups[orgId]?.persons?.values?.toList() ?: emptyList()

    @Before
    fun signedInOrganisation() {
        Stubs.start()
        Stubs.reset()
        // The backend record only. The local rows below give Office the same organisation with its
        // roles and departments.
        Stubs.backend.orgs[orgId] = BackendStub.Org(obj("orgId" to orgId, "name" to "Ромашка", "phoneNumber" to "996700000001", "balance" to 0.0))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Camera "0" gives the photo screens a device to open.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        Office.clearDatabase()
        Office.insertRoles(roles)
        Office.insertDepartments(departments)
        Office.insertOrg(Organization(name = "Ромашка", orgId = orgId))
        // An empty list still sets the persons value, which the wait below needs to be non-null.
        Office.insertPersons(arrayListOf())
        // All four values must hold the inserted data before any screen starts observing them.
        waitFor { Office.orgLiveData.value?.orgId == orgId && Office.rolesLiveData.value?.size == 2 && Office.departmentsLiveData.value?.size == 2 && Office.personsLiveData.value?.isEmpty() == true }
    }

    /** Goes through the wizard from the name step to the success screen, and closes it. */
    protected fun addEmployee(wizard: FragmentActivity, name: String, pickRoles: Boolean, picture: ByteArray, arrival: Pair<Int, Int>) {
        wizard.findViewById<EditText>(R.id.input).setText(name)
        click(wizard, R.id.nextBtn)
        waitFor { current(wizard) is RolePersonFragment }
        if (pickRoles) {
            click(wizard, R.id.role_choices_item)
            // Ticks rows 0 and 1 so both roles are saved. When this is skipped the saved roles are
            // just r1, as PersonsTest checks.
            check(dialog(current(wizard)!!).requireView(), 0, 1)
        }
        click(wizard, R.id.nextBtn)
        shoot(wizard, picture)
        // nextBtn sends the photo to be checked, and the hours step can take up to 10000 ms to
        // appear.
        click(wizard, R.id.nextBtn)
        waitFor(10000) { current(wizard) is WorkTimePersonFragment }
        click(wizard, R.id.start_time_choicesItem)
        // arrival is hour then minute, for example 8 to 30 for 8:30.
        pickTime(arrival.first, arrival.second)
        click(wizard, R.id.addBtn)
        waitFor(10000) { current(wizard) is SuccessPersonFragment }
        // Closes the success screen, which finishes the wizard.
        click(wizard, R.id.nextBtn)
    }

    /** Registers an employee with a photo through the app's own view model, as the wizard's last step does. */
    protected fun register(name: String, picture: ByteArray): Person {
        // Writes the photo into the app's external pictures folder under a random name, because
        // Person.photo holds a path.
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "${UUID.randomUUID()}.jpg").apply { writeBytes(picture) }
        // Every person made here gets role r1 and department d1.
        val person = Person(UUID.randomUUID().toString(), orgId = orgId, name = name, photo = file.path, roleArray = mutableSetOf("r1"), departmentsArray = mutableSetOf("d1"))
        PersonViewModel().addPerson(person)
        // Both the local list and the face stub must hold the person before the test goes on.
        waitFor(10000) { Office.personsLiveData.value?.any { it.id == person.id } == true && faces.any { it.name == name } }
        return person
    }

    protected fun personsScreen(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navController.navigate(R.id.nav_persons)
        waitFor { current(main) is PersonsFragment }
        return main
    }

    /** Opens the employee's edit page from the list, takes [jpeg] as the new photo and saves. */
    protected fun changePhoto(name: String, jpeg: ByteArray): MainActivity {
        // Only the photo changes here. Callers wait for the outcome themselves.
        val main = personsScreen()
        rowOf(main, name).performClick()
        click(dialog(main).requireView(), R.id.editBtn)
        waitFor { current(main) is PersonFragment }
        click(main, R.id.changePhotoBtn)
        val camera = dialog(current(main)!!)
        shoot(camera, jpeg)
        click(camera.requireView(), R.id.nextBtn)
        click(main, R.id.saveBtn)
        return main
    }

    protected fun current(activity: FragmentActivity): Fragment? {
        waitFor { true }
        // The primary navigation fragment is the screen on display. first{} fails if the activity
        // has no NavHostFragment.
        return activity.supportFragmentManager.fragments.first { it is NavHostFragment }.childFragmentManager.primaryNavigationFragment
    }

    protected fun dialog(host: Any): DialogFragment {
        waitFor { true }
        // For an activity this looks in the current screen's children; for a fragment, in the
        // fragment's own children.
        val fm = if (host is FragmentActivity) current(host)!!.childFragmentManager else (host as Fragment).childFragmentManager
        // Takes the newest dialog, and fails if there is none.
        return fm.fragments.filterIsInstance<DialogFragment>().last()
    }

    /**
     * Searches from the decor view, so any view in the activity's window is found.
     */
    protected fun click(activity: FragmentActivity, id: Int) = click(activity.window.decorView, id)

    protected fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        waitFor { true }
    }

    protected fun pickTime(hour: Int, minute: Int) {
        // The newest dialog must be the time picker the click just opened, or the cast fails.
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
    }

    /** Ticks the rows at [positions] in a choice dialog, then confirms. */
    protected fun check(choice: View, vararg positions: Int) {
        val list = choice.findViewById<RecyclerView>(R.id.recyclerView)
        positions.forEach {
            // Layout is done again before each tick, because rows only exist as children after
            // layout and a click may rebind them.
            measureAndLayout(list)
            list.getChildAt(it).performClick()
            waitFor { true }
        }
        click(choice, R.id.selectBtn)
    }

    private fun measureAndLayout(view: View) {
        // Forces a 1080x1920 layout so that the RecyclerView creates rows to read or click.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    protected fun rows(main: FragmentActivity): List<String> {
        val list = main.findViewById<RecyclerView>(R.id.personsRecyclerView)
        measureAndLayout(list)
        waitFor { true } // the rows' data binding runs on the next frame
        // Reads the names of the laid-out rows in child order, so only rows that fit the 1920 px
        // height are seen.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.personNameTV).text.toString() }
    }

    protected fun rowOf(main: FragmentActivity, name: String): View {
        val list = main.findViewById<RecyclerView>(R.id.personsRecyclerView)
        measureAndLayout(list)
        waitFor { true } // the rows' data binding runs on the next frame
        // first{} fails if no laid-out row shows exactly this name.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.personNameTV).text == name }
    }

    /**
     * Opens the screen's camera (its preview surface becomes available), presses the shutter and
     * hands the camera [jpeg] as the captured frame; the controller writes the photo file.
     */
    protected fun shoot(screen: Any, jpeg: ByteArray) {
        val fragment = if (screen is FragmentActivity) current(screen)!! else screen as Fragment
        val root = fragment.requireView()
        // Calling the listener directly makes the preview surface available at 640x480.
        root.findViewById<TextureView>(R.id.textureView).surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(false), 640, 480)
        // The fragment's mController field is read by reflection, so the field name must match.
        val controller = fragment.javaClass.getDeclaredField("mController").run { isAccessible = true; get(fragment) } as Camera2Controller
        val session = Camera2Controller::class.java.getDeclaredField("session").apply { isAccessible = true }
        // The shutter is pressed only after the controller's session field is set.
        waitFor { session.get(controller) != null }
        click(root, R.id.recognitionBtn)
        // onFrame hands over the JPEG as the captured image, and the preview container showing
        // means the shot was taken.
        controller.onFrame(jpeg)
        waitFor { root.findViewById<View>(R.id.previewContainer).visibility == View.VISIBLE }
    }

    /** A 64x64 JPEG: 0 dark left and light right, 1 dark top and light bottom, 2 light quarters on one diagonal. */
    protected fun picture(kind: Int, lighter: Boolean = false): ByteArray {
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        // lighter raises the dark tone from 0x202020 to 0x404040 and the light tone from 0xE0E0E0
        // to 0xF0F0F0, with the same pattern.
        val (dark, light) = if (lighter) 0x404040 to 0xF0F0F0 else 0x202020 to 0xE0E0E0
        for (y in 0 until 64) for (x in 0 until 64) {
            // For kind 2, pixel (40, 10) is dark because x >= 32 but y < 32, and pixel (40, 40) is
            // light because both are at least 32.
            val bright = when (kind) { 0 -> x >= 32; 1 -> y >= 32; else -> (x >= 32) == (y >= 32) }
            img.setRGB(x, y, if (bright) light else dark)
        }
        return ByteArrayOutputStream().also { ImageIO.write(img, "jpg", it) }.toByteArray()
    }
}

class PersonsTest : PersonsFixture() {
    @Test
    fun addTwoEmployeesWithRolesDepartmentPhotoAndHours() {
        val wizard = Robolectric.buildActivity(AddPersonActivity::class.java).setup().get()
        click(wizard, R.id.nextBtn)
        // An empty name is refused with enter_the_name, and the wizard stays on the name step.
        assertEquals(wizard.getString(R.string.enter_the_name), wizard.findViewById<TextInputLayout>(R.id.input_layout).error)
        assertTrue(current(wizard) is NamePersonFragment)
        addEmployee(wizard, "Айбек Осмонов", pickRoles = true, picture = picture(0), arrival = 8 to 30)
        // Closing the success screen finishes the wizard.
        assertTrue(wizard.isFinishing)

        addEmployee(Robolectric.buildActivity(AddPersonActivity::class.java).setup().get(), "Нурлан Жумабаев", pickRoles = false, picture = picture(1), arrival = 10 to 0)

        val saved = backend.persons.values.associateBy { it["name"].asString }
        assertEquals(setOf("Айбек Осмонов", "Нурлан Жумабаев"), saved.keys)
        assertEquals(listOf("r1", "r2"), saved.getValue("Айбек Осмонов")["posArr"].asJsonArray.map { it.asString })
        assertEquals(listOf("r1"), saved.getValue("Нурлан Жумабаев")["posArr"].asJsonArray.map { it.asString })
        saved.values.forEach { assertEquals(listOf("d1"), it["depArr"].asJsonArray.map { d -> d.asString }) }
        // arrivalTime is stored as a Long, and getHour and getMinute must read 10:00 back from it.
        assertEquals(10 to 0, saved.getValue("Нурлан Жумабаев")["arrivalTime"].asLong.let { getHour(it) to getMinute(it) })
        assertEquals(setOf("Айбек Осмонов", "Нурлан Жумабаев"), faces.map { it.name }.toSet())
        // Each employee holds exactly one face in the face stub.
        assertTrue(faces.all { it.faces.size == 1 })

        // Sorted, because the list's order is not what this checks.
        assertEquals(listOf("Айбек Осмонов", "Нурлан Жумабаев"), rows(personsScreen()).sorted())
    }
}

class DuplicatePhotoTest : PersonsFixture() {
    @Test
    fun photoOfARegisteredEmployeeIsReportedAsDuplicate() {
        register("Айбек Осмонов", picture(0))
        val wizard = Robolectric.buildActivity(AddPersonActivity::class.java).setup().get()
        wizard.findViewById<EditText>(R.id.input).setText("Его двойник")
        click(wizard, R.id.nextBtn)
        // The second press skips the roles step.
        click(wizard, R.id.nextBtn)
        // A lighter copy of the registered picture must be matched to the registered employee.
        shoot(wizard, picture(0, lighter = true))
        click(wizard, R.id.nextBtn)
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(wizard.getString(R.string.employee_already_your_org, "Айбек Осмонов"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // The duplicate leaves the wizard on the photo step, and the backend keeps one person.
        assertTrue(current(wizard) is PhotoPersonFragment)
        assertEquals(1, backend.persons.size)
    }
}

class PersonEditTest : PersonsFixture() {
    @Test
    fun editNameHoursRolesAndPhoto() {
        val person = register("Айбек Осмонов", picture(0))
        // The id of the single stored face, which the edit must replace.
        val oldFace = faces.single().faces.keys.single()
        val main = personsScreen()
        rowOf(main, "Айбек Осмонов").performClick()
        click(dialog(main).requireView(), R.id.editBtn)
        waitFor { current(main) is PersonFragment }
        main.findViewById<View>(R.id.name_input).findViewById<EditText>(R.id.input).setText("Айбек Осмонович")
        click(main, R.id.end_time_choicesItem)
        pickTime(19, 15)
        click(main, R.id.role_choicesItem)
        // Ticking row 1 adds r2 to the existing r1.
        check(dialog(current(main)!!).requireView(), 1)
        click(main, R.id.changePhotoBtn)
        val camera = dialog(current(main)!!)
        shoot(camera, picture(2))
        click(camera.requireView(), R.id.nextBtn)
        click(main, R.id.saveBtn)
        // The name change is the signal that the save reached the backend.
        waitFor { backend.persons.getValue(person.id)["name"].asString == "Айбек Осмонович" }

        val saved = backend.persons.getValue(person.id)
        assertEquals(19 to 15, saved["leaveTime"].asLong.let { getHour(it) to getMinute(it) })
        assertEquals(listOf("r1", "r2"), saved["posArr"].asJsonArray.map { it.asString })
        val face = faces.single()
        // The old face goes away asynchronously, so that is awaited before counting faces.
        waitFor { !face.faces.containsKey(oldFace) }
        assertEquals(1, face.faces.size)
        // The saved photo value is 32 characters long, unlike the file path register gave.
        assertTrue(saved["photo"].asString.length == 32)
    }
}

class PhotoWithoutFaceEditTest : PersonsFixture() {
    @Test
    fun aPhotoTheFaceServiceRefusesKeepsTheOldFace() {
        register("Айбек Осмонов", picture(0))
        val oldFace = faces.single().faces.keys.single()
        // An all-black 64x64 JPEG, which the face stub answers with 400.
        val flat = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        val main = changePhoto("Айбек Осмонов", flat)
        waitFor { ShadowToast.getTextOfLatestToast() == "Ошибка сервера: Код 400" }
        assertTrue(current(main) is PersonFragment)
        // The face stored earlier is kept unchanged.
        assertEquals(setOf(oldFace), faces.single().faces.keys)
    }
}

class PersonGoneFromServerEditTest : PersonsFixture() {
    @Test
    fun aPhotoEditTheServerRefusesKeepsTheOldFace() {
        val person = register("Айбек Осмонов", picture(0))
        val oldFace = faces.single().faces.keys.single()
        backend.persons.remove(person.id) // deleted from another device
        val main = changePhoto("Айбек Осмонов", picture(2))
        waitFor { ShadowToast.getTextOfLatestToast() == "Ошибка сервера: Код 404" }
        assertTrue(current(main) is PersonFragment)
        // After the 404 from the backend, the old face is still stored.
        assertTrue(faces.single().faces.containsKey(oldFace))
    }
}

@Config(qualifiers = "h2000dp") // all eleven rows on screen
class PersonSearchAndDeleteTest : PersonsFixture() {
    @Test
    fun searchTheListAndDeleteAnEmployee() {
        // Ten people with role r2 only and no photo.
        Office.insertPersons(ArrayList((1..10).map { Person(id = "p$it", orgId = orgId, name = "Сотрудник $it", roleArray = mutableSetOf("r2")) }))
        waitFor { Office.persons.size == 10 }
        val leaving = register("Айбек Осмонов", picture(0))
        val main = personsScreen()
        waitFor { rows(main).size == 11 }
        click(main, R.id.searchBtn)
        // Search ignores case: the lower-case query finds the capitalised name.
        main.findViewById<EditText>(R.id.editTextSearch).setText("айбек")
        assertEquals(listOf("Айбек Осмонов"), rows(main))
        main.findViewById<EditText>(R.id.editTextSearch).setText("охран")
        // The query matches the start of r2's name, which all ten seeded people hold, while the
        // registered person has r1.
        assertEquals(10, rows(main).size)
        // Clearing the query brings back every row.
        main.findViewById<EditText>(R.id.editTextSearch).setText("")

        rowOf(main, "Айбек Осмонов").performClick()
        click(dialog(main).requireView(), R.id.deleteBtn)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { rows(main).size == 10 }
        assertFalse(backend.persons.containsKey(leaving.id))
        // Deleting also removes the person's face from the face stub.
        assertTrue(faces.isEmpty())
        assertFalse("Айбек Осмонов" in rows(main))
    }
}

class PersonRotationTest : PersonsFixture() {
    @Test
    fun optionsSheetAndCameraDialogSurviveRotation() {
        register("Айбек Осмонов", picture(0))
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        screen.get().navController.navigate(R.id.nav_persons)
        waitFor { current(screen.get()) is PersonsFragment }
        rowOf(screen.get(), "Айбек Осмонов").performClick()
        // Waits for the options sheet to exist before recreating.
        dialog(screen.get())
        screen.recreate() // the options sheet lost its person and listener: it closes
        val main = screen.get()
        waitFor { current(main) is PersonsFragment }
        assertTrue(current(main)!!.childFragmentManager.fragments.none { it is PersonOptionsDialog })
        rowOf(main, "Айбек Осмонов").performClick()
        click(dialog(main).requireView(), R.id.editBtn)
        waitFor { current(main) is PersonFragment }
        click(main, R.id.changePhotoBtn)
        // The camera dialog is open on the edit screen before the second recreate, and the edit
        // screen must come back after it.
        assertTrue(dialog(main) is CameraDialog)
        screen.recreate()
        waitFor { current(screen.get()) is PersonFragment }
    }
}

class PhotoStepBackTest : PersonsFixture() {
    @Test
    fun backWhileThePhotoIsCheckedThenOnAgain() {
        register("Айбек Осмонов", picture(0))
        val wizard = Robolectric.buildActivity(AddPersonActivity::class.java).setup().get()
        wizard.findViewById<EditText>(R.id.input).setText("Нурлан Жумабаев")
        click(wizard, R.id.nextBtn)
        click(wizard, R.id.nextBtn)
        shoot(wizard, picture(1))
        wizard.findViewById<View>(R.id.nextBtn).performClick() // the check starts; back before its answer
        // Backing out during the check returns to the roles step.
        click(wizard, R.id.backBtn)
        waitFor { current(wizard) is RolePersonFragment }
        click(wizard, R.id.nextBtn)
        shoot(wizard, picture(1))
        click(wizard, R.id.nextBtn)
        // A new shot and next then reach the hours step, so the step-back left the photo step
        // usable.
        waitFor(10000) { current(wizard) is WorkTimePersonFragment }
    }
}
