/*
 * Sends text, files, photos and photo albums through the Telegram Bot API. Text fields of the
 * multipart calls travel as RequestBody parts, and files travel as unnamed MultipartBody parts
 * that carry their own headers. Results are not wrapped in Response, so a non-2xx status reaches
 * the subscriber as an error rather than as a value.
 */
package kg.yaros.officetime.api

import io.reactivex.Observable

import java.util.List

import kg.yaros.officetime.models.TelegramResponse
import kg.yaros.officetime.models.TelegramResult

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface TelegramService {
    @GET("/botYOUR_BOT_TOKEN/sendMessage")
    fun sendMessage(@Query("chat_id") chatId: String, @Query("text") text: String, @Query("parse_mode") parseMode: String): Observable<TelegramResponse<TelegramResult>>

    /**
     * A null file list adds no file part, since Retrofit skips null part values.
     */
    @Multipart
    @POST("/botYOUR_BOT_TOKEN/sendDocument")
    fun sendDocument(
        @Part("chat_id") id: RequestBody,
        @Part file: java.util.ArrayList<MultipartBody.Part>?,
        @Part("caption") caption: RequestBody,
        @Part("parse_mode") parseMode: RequestBody
    ): Observable<TelegramResponse<TelegramResult>>

    @Multipart
    @POST("/botYOUR_BOT_TOKEN/sendPhoto")
    fun sendPhoto(
        @Part("chat_id") id: RequestBody,
        @Part file: java.util.ArrayList<MultipartBody.Part>?,
        @Part("caption") caption: RequestBody,
        @Part("parse_mode") parseMode: RequestBody
    ): Observable<TelegramResponse<TelegramResult>>

    /**
     * media holds the album JSON, whose items point at the attached file parts; the reply lists
     * one result per sent message.
     */
    @Multipart
    @POST("/botYOUR_BOT_TOKEN/sendMediaGroup")
    fun sendPhotoGroup(
        @Part("chat_id") id: RequestBody,
        @Part("media") pMedia: RequestBody,
        @Part("caption") caption: RequestBody,
        @Part("parse_mode") parseMode: RequestBody,
        @Part file: java.util.ArrayList<MultipartBody.Part>
    ): Observable<TelegramResponse<List<TelegramResult>>>
}
