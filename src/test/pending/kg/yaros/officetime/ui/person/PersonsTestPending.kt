// Two more jobs of PersonsTest (same helpers), kept out of the build until MainActivity starts under
// Robolectric here (its onCreate finds no R.id.drawer_layout): move these methods into PersonsTest then.

    @Test
    fun editNameHoursRolesAndPhoto() {
        val person = register("Айбек Осмонов", picture(0))
        val oldFace = faces.single().faces.keys.single()
        val main = personsScreen()
        rowOf(main, "Айбек Осмонов").performClick()
        click(dialog(main).requireView(), R.id.editBtn)
        waitFor { current(main) is PersonFragment }
        main.findViewById<View>(R.id.name_input).findViewById<EditText>(R.id.input).setText("Айбек Осмонович")
        click(main, R.id.end_time_choicesItem)
        pickTime(19, 15)
        click(main, R.id.role_choicesItem)
        check(dialog(current(main)!!).requireView(), 1)
        click(main, R.id.changePhotoBtn)
        val camera = dialog(current(main)!!)
        shoot(camera, picture(2))
        click(camera.requireView(), R.id.nextBtn)
        click(main, R.id.saveBtn)
        waitFor { backend.persons.getValue(person.id)["name"].asString == "Айбек Осмонович" }

        val saved = backend.persons.getValue(person.id)
        assertEquals(19 to 15, saved["leaveTime"].asLong.let { getHour(it) to getMinute(it) })
        assertEquals(listOf("r1", "r2"), saved["posArr"].asJsonArray.map { it.asString })
        val face = faces.single()
        assertFalse(face.faces.containsKey(oldFace))
        assertEquals(1, face.faces.size)
        assertTrue(saved["photo"].asString.length == 32)
    }

    @Test
    fun searchTheListAndDeleteAnEmployee() {
        Office.insertPersons(ArrayList((1..10).map { Person(id = "p$it", orgId = orgId, name = "Сотрудник $it", roleArray = mutableSetOf("r2")) }))
        val leaving = register("Айбек Осмонов", picture(0))
        val main = personsScreen()
        waitFor { rows(main).size == 11 }
        click(main, R.id.searchBtn)
        main.findViewById<EditText>(R.id.editTextSearch).setText("айбек")
        assertEquals(listOf("Айбек Осмонов"), rows(main))
        main.findViewById<EditText>(R.id.editTextSearch).setText("охран")
        assertEquals(10, rows(main).size)
        main.findViewById<EditText>(R.id.editTextSearch).setText("")

        rowOf(main, "Айбек Осмонов").performClick()
        click(dialog(main).requireView(), R.id.deleteBtn)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { rows(main).size == 10 }
        assertFalse(backend.persons.containsKey(leaving.id))
        assertTrue(faces.isEmpty())
        assertFalse("Айбек Осмонов" in rows(main))
    }

