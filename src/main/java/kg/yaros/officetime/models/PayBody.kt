/*
 * Payment data that toOrder turns into a PayOrder.
 */
package kg.yaros.officetime.models

import java.io.Serializable
import java.math.BigDecimal

import kg.yaros.officetime.api.PayOrder

class PayBody(
        val description: String,
        val sum: Int,
        val account: String,
        var phoneNumber: String? = null,
        val userInfo: String,
        val codeOrg: String = "10004"
): Serializable{
    /**
     * Joins userInfo and description with a space, for example "A" and "B" give "A B", and
     * converts sum to BigDecimal; codeOrg is not passed on.
     */
    fun toOrder(): PayOrder {
        return PayOrder(userInfo + " " + description, account, phoneNumber, sum.toBigDecimal())
    }
}
