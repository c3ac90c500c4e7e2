/*
 * Identifies a person from an image in two requests run one after the other. getFaceId sends the
 * image to the image service, and only the first face id from a 200 reply goes into an IdentBody
 * with the organization id and threshold for checkFaceId. checkFaceId takes the first candidate of
 * the reply and looks up the person in Office.persons by azureId. The match, or null, is posted to
 * successCheckFaceIdLiveData. Both calls are observed through ObserveOnMainThread and added to the
 * inherited disposables.
 */
package kg.yaros.officetime.repos

import androidx.lifecycle.MutableLiveData

import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.app
import kg.yaros.officetime.R
import kg.yaros.officetime.helpers.AZURE_IMAGE_SIZE
import kg.yaros.officetime.helpers.requestBody
import kg.yaros.officetime.helpers.ObserveOnMainThread
import kg.yaros.officetime.models.CheckPhotoPersonResponse
import kg.yaros.officetime.models.IdentBody
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.models.SearchPersonResponse

import retrofit2.Response

class CheckPersonImageRepo(disposable: CompositeDisposable) : BaseRepo(disposable) {

    private val TAG = "AzureRepo"

    /**
     * Receives the matched Person, or null when there is no candidate, no local person with that
     * azureId, or a non-200 reply; observers must handle null.
     */
    val successCheckFaceIdLiveData = MutableLiveData<Person>()

    fun getFaceId(path: String, model: String, confidenceThreshold: String) {
        // The path is sent as a request body built with AZURE_IMAGE_SIZE; the face id from the reply feeds a
        // second lookup, so two requests run in sequence.
        disposables.add(azureImageService.getFaceIdAzure(model, path.requestBody(AZURE_IMAGE_SIZE))
            .compose(ObserveOnMainThread())
            .subscribe({ response ->
                onSuccessGetFaceId(response, confidenceThreshold)
            }, { t ->
                onFailure("Get faceId azure", t, path)
            })
        )

    }

    private fun onSuccessGetFaceId(response: Response<ArrayList<CheckPhotoPersonResponse>>, confidenceThreshold: String) {
        // A 200 reply with a null or empty list posts the failed_recognize text to errorLiveData;
        // any other code goes to checkResponse.
        when(response.code()) {
            200 -> {
                if(response.body().isNullOrEmpty()) {
                    errorLiveData.postValue(app.getString(R.string.failed_recognize))
                } else {
                    // Only the first detected face is identified; with two faces in the reply, the
                    // second is never checked.
                    response.body()?.firstOrNull()?.let { checkPhotoPerson ->
                        val identBody = IdentBody(Office.org!!.orgId, arrayListOf(checkPhotoPerson.faceId), confidenceThreshold = confidenceThreshold)
                        checkFaceId(identBody)
                    } ?: checkResponse("Get faceId azure", response)

                }
            }
            else -> checkResponse("Get faceId azure", response)
        }

    }

    private fun checkFaceId(body: IdentBody) {
        disposables.add(azureService.checkFaceIdAzure(body)
            .compose(ObserveOnMainThread())
            .subscribe({ response ->
                onSuccessCheckFaceId(response, body)
            }, { t ->
                onFailure("check faceId azure", t, body)
            })
        )
    }

    private fun onSuccessCheckFaceId(response: Response<ArrayList<SearchPersonResponse>>, body: IdentBody) {
        when(response.code()) {
            200 -> {
                // The first candidate of the first result is used as the reply lists them; other
                // candidates are ignored.
                val candidate = response.body()?.firstOrNull()?.candidates?.firstOrNull()
                // A candidate whose personId matches no local azureId falls through to the null
                // post, the same as no candidate at all.
                candidate?.let { c -> Office.persons.find { it.azureId == c.personId } }?.let {
                    successCheckFaceIdLiveData.postValue(it)
                } ?: successCheckFaceIdLiveData.postValue(null)
            }
            else -> {
                // Null is posted before checkResponse so observers waiting on this result still
                // get an answer on failure.
                successCheckFaceIdLiveData.postValue(null)
                checkResponse("check faceId azure", response, body)
            }
        }
    }
}
