/*
 * Declares a Retrofit call that posts a PayOrder for a payment link, naming the vendor in a query
 * parameter that defaults to paylercom.
 */
package kg.yaros.officetime.api

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiNewPS {
    @POST("/pays-0.0.1/shop-pay/create-link")
    fun createLink(
        @Body pBody: PayOrder,
        @Query("vendor") pVendor: PaymentService = PaymentService.paylercom
    ): Observable<Response<MyNewPsResponse>>

    /**
     * Values go out by constant name, so renaming one changes the vendor sent.
     */
    enum class PaymentService {
        O,
        AsisNur,
        Balance,
        Qpay,
        Rponoi,
        elcart,
        paybox,
        elsom,
        uniteller,
        paylercom
    }
}
