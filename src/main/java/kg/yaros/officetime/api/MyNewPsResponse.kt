package kg.yaros.officetime.api

import java.io.Serializable

/**
 * The payment service's reply: a payment link or code (url), a one-time code for terminals (otp)
 * and a message (info).
 */
class MyNewPsResponse(
    val status: String? = null,
    val url: String? = null,
    val otp: String? = null,
    val info: String? = null
) : Serializable {
    /**
     * Only the exact string "ok" counts; a null or any other status, including "OK", is false.
     */
    fun isOk() = status == "ok"
}
