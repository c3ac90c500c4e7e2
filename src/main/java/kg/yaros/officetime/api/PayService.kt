/*
 * Requests payment codes from the payment backend. Every method posts the same PayBody to a
 * provider-specific path and differs only in how the reply is read: link, OTP, Paybox URL or plain
 * string. Replies come wrapped in Response, so a failing HTTP status is a value to check, not an
 * error.
 */
package kg.yaros.officetime.api

import io.reactivex.Observable

import kg.yaros.officetime.models.LinkResponse
import kg.yaros.officetime.models.OTP
import kg.yaros.officetime.models.PayBody
import kg.yaros.officetime.models.PayboxUrl

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PayService {

    @POST("/pay/api/v0.0.1/payment/odengi")
    fun getOMoneyPayCode(@Body ticket: PayBody): Observable<Response<LinkResponse>>

    @POST("/pay/api/v0.0.1/payment/terminal/qpay")
    fun getQPayOTP(@Body terminalTickets: PayBody): Observable<Response<OTP>>

    @POST("/pay/api/v0.0.1/payment/terminal/asisnur")
    fun getAsisNurOTP(@Body terminalTickets: PayBody): Observable<Response<OTP>>

    @POST("/pay/api/v0.0.1/payment/paybox")
    fun getPayboxUrl(@Body tickets: PayBody): Observable<Response<PayboxUrl>>

    @POST("/pay/api/v0.0.1/payment/elcart")
    fun getElcardMobilePayCode(@Body elcardMobileTickets: PayBody): Observable<Response<String>>

    /**
     * Only this endpoint is on v0.0.2.
     */
    @POST("/pay/api/v0.0.2/payment/elsom")
    fun getElsomPayCode(@Body elsomTickets: PayBody): Observable<Response<OTP>>
}
