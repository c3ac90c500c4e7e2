package kg.yaros.officetime.api

import io.reactivex.Observable

import kg.yaros.officetime.models.AzurePersistedFaceId
import kg.yaros.officetime.models.CheckPhotoPersonResponse

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Face calls whose body is the image itself (application/octet-stream).
 */
interface AzureImageService {
    /**
     * Detects the faces in the image; each gets a temporary faceId for identify.
     */
    @POST("/face/v1.0/detect?returnFaceId=true")
    fun getFaceIdAzure(
        @Query("recognitionModel") model: String,
        @Body body: RequestBody
    ): Observable<Response<java.util.ArrayList<CheckPhotoPersonResponse>>>

    /**
     * Adds the face in the image to the person.
     */
    @POST("/face/v1.0/persongroups/{orgId}/persons/{personId}/persistedFaces")
    fun addPhotoPersonAzure(
        @Path("orgId") orgId: String,
        @Path("personId") personId: String,
        @Body body: RequestBody
    ): Observable<Response<AzurePersistedFaceId>>
}
