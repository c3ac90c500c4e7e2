/*
 * Runs face recognition on an image path through CheckPersonImageRepo and exposes the matched
 * Person or an error message as LiveData.
 */
package kg.yaros.officetime.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.models.Person
import kg.yaros.officetime.repos.CheckPersonImageRepo

class SearchPersonViewModel: ViewModel() {
    private val disposable = CompositeDisposable()
    private val repo = CheckPersonImageRepo(disposable)

    val searchFaceLiveData: LiveData<Person> =  repo.successCheckFaceIdLiveData
    val errorLiveData: LiveData<String> = repo.errorLiveData


    /**
     * The threshold is passed as a string and defaults to "0.5". Results arrive only through
     * searchFaceLiveData or errorLiveData.
     */
    fun recognitionPerson(
        path: String,
        recognitionModel: String,
        confidenceThreshold: String = "0.5"
    ) {
        repo.getFaceId(path, recognitionModel, confidenceThreshold)
    }

}
