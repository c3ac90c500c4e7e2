/*
 * Stand-in for the payment service (ApiNewPS: POST /pays-0.0.1/shop-pay/create-link?vendor=<name>,
 * body PayOrder {"description", "account" (the orgId), "phoneNumber", "amount"}). A billing stand-in: it makes an order for each request and answers unpaid; it
 * never changes a balance (only Stubs.creditBalance, a test's own call, does). The reply:
 *   200 {"status": "ok", "orderId": "...", "url": "...", "otp": "...", "info": "..."}   (isOk(): status == "ok")
 *   url: a page for the order (vendors O, elcart, paylercom, paybox, uniteller, Rponoi), or the
 *        payment code for elsom; otp: a payment code (AsisNur, Qpay, Balance); the other key is null
 *   400 {"status": "error", "info": "..."} for an unknown vendor, no account or an amount not above 0
 * GET /pays-0.0.1/shop-pay/pay/<orderId> shows the order (its amount and that it is unpaid).
 * The old PayService paths are not served: nothing in the app calls them.
 */
package kg.yaros.officetime.stubs

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.util.UUID

class PaymentStub : StubServer() {
    /** The orders made, each with its vendor, a test reads them here. */
    val orders = LinkedHashMap<String, JsonObject>()
    private var nextCode = 100000L

    override fun reset() = orders.clear()

    override fun reply(req: Req): Reply {
        val s = req.segments
        if (req.method == "GET" && s.size == 4 && s[0] == "pays-0.0.1" && s[2] == "pay") {
            val o = orders[s[3]] ?: return Reply(404)
            return Reply(200, "<html><body>${o.str("description")}: ${o.str("amount")}, ${o.str("status")}</body></html>".toByteArray(), "text/html; charset=utf-8")
        }
        if (req.method != "POST" || s != listOf("pays-0.0.1", "shop-pay", "create-link")) return Reply(404)
        val vendor = req.query["vendor"]
        val order = req.json()
        fun fail(info: String) = json(400, obj("status" to "error", "info" to info))
        val amount = runCatching { order["amount"].asBigDecimal }.getOrNull()
        val account = order.str("account")
        if (account.isNullOrBlank()) return fail("Не указан счёт")
        if (amount == null || amount <= BigDecimal.ZERO) return fail("Неверная сумма")
        val id = UUID.randomUUID().toString()
        val code = (++nextCode).toString()
        val link = "$url/pays-0.0.1/shop-pay/pay/$id"
        val (u, otp) = when (vendor) {
            "O", "elcart", "paylercom", "paybox", "uniteller", "Rponoi" -> link to null
            "elsom" -> code to null
            "AsisNur", "Qpay", "Balance" -> null to code
            else -> return fail("Неизвестный способ оплаты: $vendor")
        }
        orders[id] = order.deepCopy().apply { addProperty("orderId", id); addProperty("vendor", vendor); addProperty("amount", amount); addProperty("code", code); addProperty("status", "unpaid") }
        return json(200, obj("status" to "ok", "orderId" to id, "url" to u, "otp" to otp, "info" to "Заказ $id на $amount: ожидает оплаты"))
    }
}
