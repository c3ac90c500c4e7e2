/*
 * Wraps Azure Face API person-group calls, using each organization id as the person-group id. A
 * group is created first, then persons are added, read or removed inside it, and their stored
 * faces are updated or deleted by face id. Identify works against a trained group, so person
 * changes need trainModelAzure before checkFaceIdAzure sees them. Every call yields the raw
 * Response, so HTTP errors come back as values the caller must check.
 */
package kg.yaros.officetime.api

import io.reactivex.Observable

import kg.yaros.officetime.models.AzureCompanyBody
import kg.yaros.officetime.models.AzurePersonBody
import kg.yaros.officetime.models.AzurePersonId
import kg.yaros.officetime.models.IdentBody
import kg.yaros.officetime.models.PersonData
import kg.yaros.officetime.models.SearchPersonResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AzureService {
    @POST("/face/v1.0/persongroups/{orgId}/persons")
    fun addPersonCompanyAzure(@Path("orgId") orgId: String, @Body body: AzurePersonBody): Observable<Response<AzurePersonId>>

    /**
     * The reply is a list with one entry per queried face.
     */
    @POST("/face/v1.0/identify")
    fun checkFaceIdAzure(@Body body: IdentBody): Observable<Response<java.util.ArrayList<SearchPersonResponse>>>

    /**
     * PUT with orgId in the path creates the group under that id.
     */
    @PUT("/face/v1.0/persongroups/{orgId}")
    fun createCompanyAzure(@Path("orgId") orgId: String, @Body body: AzureCompanyBody): Observable<Response<Void>>

    @DELETE("/face/v1.0/persongroups/{orgId}/persons/{personId}")
    fun deletePersonAzure(
        @Path("orgId") orgId: String,
        @Path("personId") personId: String
    ): Observable<Response<Void>>

    @DELETE("/face/v1.0/persongroups/{orgId}/persons/{personId}/persistedFaces/{faceId}")
    fun deletePhotoPersonAzure(
        @Path("orgId") orgId: String,
        @Path("personId") personId: String,
        @Path("faceId") faceId: String
    ): Observable<Response<Void>>

    /**
     * The reply is not bound to a model type, so callers read it untyped.
     */
    @GET("/face/v1.0/persongroups/{orgId}/persons/{personId}")
    fun getPersonAzure(@Path("orgId") orgId: String, @Path("personId") personId: String): Observable<Response<Any>>

    @POST("/face/v1.0/persongroups/{orgId}/train")
    fun trainModelAzure(@Path("orgId") orgId: String): Observable<Response<Void>>

    @PATCH("/face/v1.0/persongroups/{orgId}/persons/{personId}/persistedFaces/{faceId}")
    fun updatePhotoPersonAzure(
        @Path("orgId") orgId: String,
        @Path("personId") personId: String,
        @Path("faceId") faceId: String,
        @Body body: PersonData
    ): Observable<Response<Void>>
}
