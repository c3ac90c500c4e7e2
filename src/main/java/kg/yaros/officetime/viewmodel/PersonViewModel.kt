/*
 * Sends person changes to PersonRepo. Status returns on the repo's streams, and the list comes
 * from Office's shared persons stream.
 */
package kg.yaros.officetime.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.helpers.isYarosImage
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.repos.PersonRepo

class PersonViewModel : ViewModel()  {
    val disposables = CompositeDisposable()
    private val repo: PersonRepo = PersonRepo(disposables)

    val successLiveData: LiveData<String> = repo.successLiveData
    val errorLiveData: LiveData<String> = repo.errorLiveData
    val personsLiveData: LiveData<ArrayList<Person>> = Office.personsLiveData


    fun addPerson(person: Person){
        repo.addPersonAzure(person)
    }


    fun deletePerson(_person: Person){
        repo.deletePerson(_person)
    }


    fun updatePerson(_person: Person){
        // A blank azureId wins over any photo and adds the person again through Azure with the
        // extra flag. Otherwise, a blank or Yaros-server photo needs only a server update, and any
        // other photo goes through updatePersonFacePhoto. For example, a blank azureId with a new
        // photo still takes the first branch.
        return when {
            _person.azureId.isBlank() -> repo.addPersonAzure(_person, true)
            _person.photo.isYarosImage() || _person.photo.isBlank() -> repo.updatePersonYarosServer(_person)
            else ->  repo.updatePersonFacePhoto(_person)
        }
    }


    fun updatePersons(list: Set<Person>){
        repo.updatePersonsYarosServer(list)
    }


    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
