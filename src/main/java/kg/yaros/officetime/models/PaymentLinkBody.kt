/*
 * Serializable payload for a payment link; only comment, phoneNumber, amount and currency have no
 * defaults, so every caller must pass them.
 */
package kg.yaros.officetime.models

import java.io.Serializable

/**
 * Status starts as CREATED and ucode as 10004; comment, amount, status and currency stay mutable
 * after construction.
 */
class PaymentLinkBody(
    val id: String? = null,
    var comment: String,
    val phoneNumber: String,
    var amount: Float,
    val ucode: Long = 10004,
    var status: String = "CREATED",
    var currency: String?,
    val createdAt: Long? = null,
    val updateAt: Long? = null,
    val checkNumber: Long? = null,
    val link: String? = null,
    val isBuySell: Boolean = false,
    val orderId: String? = null,
    val clientNumber: String? = null,
    val source: String? = null,
    val clientName: String? = null,
    val nameOfOrganization: String? = null,
    val wallet: String? = null,
    val domen: String? = null
) :
    Serializable
