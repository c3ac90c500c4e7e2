/*
 * Uploads pictures to the image server, either as one raw request body or as a multipart list, and
 * reads back the server's string reply.
 */
package kg.yaros.officetime.api

import io.reactivex.Observable

import java.util.List

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ImageServerApi {
    @POST("/img20181206/add_img")
    fun sendPhoto(@Body file: RequestBody): Observable<Response<String>>

    /**
     * Unnamed parts must each carry their own headers.
     */
    @Multipart
    @POST("/img20181206/add_img_list")
    fun sendMultiplePhoto(@Part files: List<MultipartBody.Part>): Observable<Response<List<String>>>
}
