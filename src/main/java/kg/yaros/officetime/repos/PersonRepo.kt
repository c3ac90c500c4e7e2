/*
 * Keeps each person in sync across an Azure face service, the Yaros server and the local Office
 * store. Adding a person creates the Azure person, uploads the photo to Azure and the image
 * service at once, then creates the person on Yaros and retrains the org's Azure model. A photo
 * change sends the new face data and the Yaros update together, and removes the old Azure face
 * once Yaros accepts. Every request joins the shared CompositeDisposable and is observed on the
 * main thread. Non-200 codes go to checkResponse, thrown errors go to onFailure, and successes
 * post to successLiveData.
 */
package kg.yaros.officetime.repos

import android.util.Log

import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

import kg.yaros.officetime.helpers.ObserveOnMainThread
import kg.yaros.officetime.helpers.requestBody
import kg.yaros.officetime.models.AzurePersistedFaceId
import kg.yaros.officetime.models.AzurePersonBody
import kg.yaros.officetime.models.AzurePersonId
import kg.yaros.officetime.models.ListPerson
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.OrgResponse
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.models.PersonData
import kg.yaros.officetime.models.PersonsResponse

import retrofit2.Response

/**
 * The same CompositeDisposable is handed to BaseRepo, so clearing it cancels every pending request
 * started here.
 */
class PersonRepo(private val disposable: CompositeDisposable) : BaseRepo(disposable) {

    val personLiveData: MutableLiveData<Person> = MutableLiveData()
    /**
     * Posts "Ok" after a create, a single update or a batch update, and a separate message after a
     * delete.
     */
    val successLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * add person to Azure
     */
    fun addPersonAzure(person: Person, isNewPersonOnlyAzure: Boolean = false) {
        // The Azure person carries the name and the local id, which links the Azure record to this
        // person.
        val body = AzurePersonBody(person.name, person.id)
        disposable.add(
            azureService.addPersonCompanyAzure(person.orgId, body)
                .compose(ObserveOnMainThread())
                .subscribe({ personId ->
                    onSuccessAddPerson(personId, person, isNewPersonOnlyAzure)
                }, { error -> onFailure("add person azure", error, person) })
        )
    }

    private fun onSuccessAddPerson(
        response: Response<AzurePersonId>,
        person: Person,
        newPersonOnlyAzure: Boolean
    ) {
        when (response.code()) {
            200 -> {
                person.azureId = response.body()!!.personId
                // The flag is inverted on the way through. The default false gives isNewPerson
                // true, so the photo step ends in createPerson on Yaros. Passing true means Yaros
                // already has the person, so the photo step ends in updatePerson.
                updatePersonFacePhoto(person, !newPersonOnlyAzure)
            }
            else -> checkResponse("add person", response, person)
        }
    }

    private fun createPerson(person: Person) {
        disposable.add(
            yarosService.createPerson(person.orgId, person)
                .compose(ObserveOnMainThread())
                .subscribe({ response ->
                    onSuccessCreatePerson(response, person)
                }, { error -> onFailure("create person 1c", error, person) })
        )
    }

    private fun onSuccessCreatePerson(response: Response<OrgResponse>, person: Person) {
        when (response.code()) {
            200 -> {
                // The local copy is written only after Yaros accepts the new person.
                Office.insertPerson(person)
                successLiveData.postValue("Ok")

                // Retraining lets the org's Azure model match the new face. Its result is not
                // observed.
                trainModel(person.orgId)
            }
            else -> checkResponse("create person", response, person)
        }
    }

    /**
     * update Person photo to Azure, save hash image, faceId
     */
    fun updatePersonFacePhoto(person: Person, isNewPerson: Boolean = false) {
        person.photo.requestBody()
        // The same request body is sent to both the Azure upload and the image service.
        val image = person.photo.requestBody()

        /** update photo to Azure */
        val azureObservable =
            azureImageService.addPhotoPersonAzure(person.orgId, person.azureId, image)

        /** get Hash Image server Yaros */
        val yarosObservable = imageService.sendPhoto(image)

        // This is captured before the zip because the zip function overwrites person.faceId, and
        // the old id is needed later to delete the replaced face.
        val oldFaceId = person.faceId
        // zip emits only after both responses arrive. An error thrown by either stream goes to
        // onFailure instead.
        disposable.add(Observable.zip(azureObservable, yarosObservable,
            BiFunction { face: Response<AzurePersistedFaceId>,
                         photoHash: Response<String> ->
                // A refused face upload goes on with its error code, so onSuccessAddPersonImage
                // reports it and the person keeps the old face.
                if (!face.isSuccessful) return@BiFunction Response.error<Person>(face.code(), face.errorBody()!!)
                // From here on, photo holds the hash returned by the image service instead of the
                // original image data.
                person.photo = photoHash.body()!!
                // If the body is missing, faceId becomes empty. A later photo change then skips
                // deleting an old face.
                person.faceId = face.body()?.persistedFaceId ?: ""
                return@BiFunction Response.success(person)
            })
            .compose(ObserveOnMainThread())
            .subscribe({ response ->
                onSuccessAddPersonImage(response, isNewPerson, person, oldFaceId)
            }, { error ->
                onFailure("update face photo azure", error, person)
            })
        )
    }

    private fun onSuccessAddPersonImage(
        response: Response<Person>,
        isNewPerson: Boolean,
        _person: Person,
        oldFaceId: String
    ) {
        when (response.code()) {
            200 -> {
                response.body()?.let {
                    // New persons go to createPerson. Existing ones go to updatePerson, which
                    // receives oldFaceId so the replaced face can be removed.
                    if (isNewPerson) createPerson(it) else updatePerson(it, oldFaceId)
                }
            }
            else -> checkResponse("add person image azure", response, _person)
        }
    }

    /** get persons */
    fun getPersons(orgId: String) {
        disposable.add(
            yarosService.getPersons(orgId)
                .compose(ObserveOnMainThread())
                .subscribe({ response ->
                    onSuccessGetPersons(response, orgId)
                }, { error -> onFailure("get persons", error, orgId) })
        )
    }

    private fun onSuccessGetPersons(response: Response<PersonsResponse>, orgId: String) {
        when (response.code()) {
            200 -> response.body()?.let {
                // The whole list is written to Office in one call. A null body writes nothing.
                Office.insertPersons(it.persons)
            }
            else -> checkResponse("get persons", response, orgId)
        }
    }

    /** Update person */
    fun updatePersonYarosServer(person: Person) {
        disposable.add(
            yarosService.updatePerson(person.orgId, person)
                .compose(ObserveOnMainThread())
                .subscribe({ response ->
                    onSuccessUpdatePerson(response, person)
                }, { error -> onFailure("update person", error, person) })
        )
    }

    /** Update persons */
    fun updatePersonsYarosServer(persons: Set<Person>) {
        // An empty set sends no request. The first element's orgId is used for the entire batch.
        persons.firstOrNull()?.let { person ->
            val body = ListPerson(persons)
            disposable.add(
                yarosService.updatePersons(person.orgId, body)
                    .compose(ObserveOnMainThread())
                    .subscribe({ response ->
                        onSuccessUpdatePersons(response, persons)
                    }, { error ->
                        onFailure("update persons", error, persons)
                    })
            )
        }
    }

    private fun onSuccessUpdatePersons(response: Response<Any>, persons: Set<Person>) {
        when (response.code()) {
            200 -> {
                // Each person is inserted on its own. Unlike the single update, this path does not
                // retrain the model.
                persons.forEach { Office.insertPerson(it) }
                successLiveData.postValue("Ok")
            }
            else -> {
                checkResponse("update persons 1C", response, persons)
            }
        }
    }

    private fun updatePerson(person: Person, oldFaceId: String) {
        // Builds the Azure description as "name : roleName : orgId", for example "Ann : Manager :
        // 42".
        val data = PersonData(person.name + " : " + person.roleName + " : " + person.orgId)

        val azureObservable = azureService.updatePhotoPersonAzure(
            person.orgId,
            person.azureId,
            person.faceId,
            data
        )

        // The Yaros update runs in parallel with the Azure face-data update and is joined by the
        // zip below.
        val yarosObservable = yarosService.updatePerson(person.orgId, person)

        disposable.add(
            Observable.zip(azureObservable, yarosObservable,
                BiFunction { _: Response<Void>,
                             resPerson: Response<OrgResponse> ->
                    // The old face is deleted only once the Yaros server took the update, and its
                    // status goes on to onSuccessUpdatePerson.
                    if (resPerson.code() == 200) deletePhotoPersonAzure(person, oldFaceId)
                    // Only the Yaros status moves on. The Azure response is discarded, so
                    // onSuccessUpdatePerson judges the whole update by Yaros alone.
                    return@BiFunction resPerson
                })
                .compose(ObserveOnMainThread())
                .subscribe({ response ->
                    onSuccessUpdatePerson(response, person)
                }, { error ->
                    onFailure("update person 1c and azure", error, person)
                })
        )
    }

    private fun onSuccessUpdatePerson(response: Response<OrgResponse>, person: Person) {
        when (response.code()) {
            200 -> {
                Office.insertPerson(person)
                successLiveData.postValue("Ok")

                trainModel(person.orgId)
            }
            else -> {
                // Only this handler posts to errorLiveData before checkResponse, so an update
                // failure reaches the UI with its status code.
                errorLiveData.postValue("Ошибка сервера: Код ${response.code()}")

                checkResponse("update person 1C", response, person)
            }
        }
    }

    private fun deletePhotoPersonAzure(person: Person, oldFaceId: String?) {
        // A null or empty oldFaceId means there is no previous face, so no delete request is made.
        if (!oldFaceId.isNullOrEmpty()) {
            val azureId = person.azureId
            disposable.add(
                azureService.deletePhotoPersonAzure(person.orgId, azureId, oldFaceId)
                    .compose(ObserveOnMainThread())
                    .subscribe({
                        // Do nothing
                    }, { error ->
                        // Do nothing
                    })
            )
        }
    }

    /**
     * Fire-and-forget: success and error are both ignored, so a failed training leaves no trace
     * here.
     */
    private fun trainModel(orgId: String) {
        disposable.add(
            azureService.trainModelAzure(orgId)
                .compose(ObserveOnMainThread())
                .subscribe({

                }, { error ->

                })
        )
    }

    /**
     * This runs only after Yaros and the local store have already removed the person.
     */
    private fun deletePersonAzure(person: Person) {
        disposable.add(
            azureService.deletePersonAzure(person.orgId, person.azureId)
                .compose(ObserveOnMainThread())
                .subscribe({ response -> onSuccessDeletePersonAzure(response, person) },
                    { error -> onFailure("delete person yaros server", error, person) })
        )
    }

    private fun onSuccessDeletePersonAzure(response: Response<Void>, person: Person) {
        when (response.code()) {
            // Success is only logged, because the delete message was already posted by
            // onSuccessDeletePerson.
            200 -> Log.d("PersonRepo", "Delete successfully person from azure")
            else -> checkResponse("delete person azure", response, person)
        }
    }

    /**
     * Deletion starts at Yaros. Local and Azure removal happen only if Yaros returns 200.
     */
    fun deletePerson(person: Person) {
        disposable.add(
            yarosService.deletePerson(person.orgId, person)
                .compose(ObserveOnMainThread())
                .subscribe({ response -> onSuccessDeletePerson(response, person) },
                    { error -> onFailure("delete person yaros server", error, person) })
        )
    }

    private fun onSuccessDeletePerson(response: Response<OrgResponse>, person: Person) {
        when (response.code()) {
            200 -> {
                // The local record is removed before the Azure request, so it is gone even if the
                // Azure delete fails later.
                Office.deletePerson(person)

                // A blank azureId means the person was never registered in Azure, so no Azure
                // delete is sent.
                if (person.azureId.isNotBlank())
                    deletePersonAzure(person)

                successLiveData.postValue("Сотрудник удален")
            }
            else -> checkResponse("delete person yaros server", response, person)
        }
    }

}
