package kg.yaros.officetime.api

import java.io.Serializable
import java.math.BigDecimal

/**
 * An order for a payment link: what is paid, the organization's account, the payer's phone and
 * the amount.
 */
class PayOrder(
    val description: String,
    val account: String,
    val phoneNumber: String?,
    val amount: BigDecimal
) : Serializable
