/*
 * Stand-in for the app's own backend (YarosService, paths under /officetimeserver/hs/officetime/).
 * It keeps, in memory and per organisation, the organisation, its persons, positions (roles),
 * departments and fixes, and answers what YarosService's callers expect:
 *   GET CheckPhone/{phone}               {status: "registered" | "unregistered", message}
 *   GET ConfirmPhoneByTelegram?phone&code 200 {status: "confirmed"} once the user pressed Start in
 *                                        the sign-in bot with that phone and code, else 403 {status: "unconfirmed"}
 *   POST Auth {phoneNumber, password}    200 Organization, 403 on a wrong phone or password
 *   PATCH Auth (change), PUT Auth (recovery with confirmationCode: a code confirmed through the bot
 *                                        for that phone, or the phone's Firebase uid): 200, or 403 {status, message}
 *   GET/POST/PATCH Org/{id}              create needs a confirmed phone (bot code or its Firebase uid);
 *                                        PATCH takes a whole Organization or {orgId, lockPassword} (-> status "updated")
 *   POST/GET Fix (period = days back), TPlans (list, ?orgId, set), Dep, Pos, Per (GET, POST, PATCH, DELETE
 *                                        with body; Per's PATCH also takes {persons: [...]}), Ver
 * The tariff rule: balance, plan and paid days are never taken from the app. A new organisation has
 * no plan (trial); paid days are whole days of the plan's daily price that the balance covers, and
 * only creditBalance (a test's own call, as a payment would) raises the balance.
 */
package kg.yaros.officetime.stubs

import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kg.yaros.officetime.BuildConfig
import java.util.Calendar

class BackendStub(private val bot: TelegramStub) : StubServer() {
    class Org(val org: JsonObject) {
        val persons = LinkedHashMap<String, JsonObject>()
        val roles = LinkedHashMap<String, JsonObject>()
        val departments = LinkedHashMap<String, JsonObject>()
        val fixes = ArrayList<JsonObject>()
        var lockPassword: String? = null
    }

    /** The organisations by id; a test reads them (and their persons, roles, ...) here. */
    val orgs = LinkedHashMap<String, Org>()

    /** The newest app version, answered by Ver. */
    var currentVersion = BuildConfig.VERSION_CODE

    /** The tariff plans on offer; price is per day. */
    private val plans = listOf(
        obj("planId" to "start", "name" to "Start", "numOfPer" to 10, "price" to 10.0, "workDays" to 30),
        obj("planId" to "business", "name" to "Business", "numOfPer" to 50, "price" to 30.0, "workDays" to 30),
        obj("planId" to "corporate", "name" to "Corporate", "numOfPer" to 200, "price" to 80.0, "workDays" to 30)
    )

    override fun reset() {
        orgs.clear()
        currentVersion = BuildConfig.VERSION_CODE
    }

    fun credit(orgId: String, amount: Double) {
        val org = requireNotNull(orgs[orgId]) { "no organisation $orgId" }.org
        org.addProperty("balance", org["balance"].asDouble + amount)
    }

    private fun ok(status: String, message: String = "") = json(200, obj("status" to status, "message" to message))
    private fun fail(code: Int, message: String, status: String = "error") = json(code, obj("status" to status, "message" to message))
    private fun byPhone(phone: String?) = orgs.values.firstOrNull { it.org.str("phoneNumber") == phone }

    /** A phone is confirmed by a code that the user started the bot with, or by its Firebase uid. */
    private fun confirmed(phone: String, code: String?, firebaseUid: String?) =
        (code != null && bot.takeStart(phone, code)) || (!firebaseUid.isNullOrEmpty() && firebaseUid == FirebaseAuth.uidOf("+$phone"))

    /** The organisation as the app gets it: no password, and paid days from balance and plan. */
    private fun view(o: Org, withLock: Boolean = false) = o.org.deepCopy().apply {
        remove("password")
        val price = o.org["plan"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("price")?.asDouble ?: 0.0
        val days = if (price > 0) Math.floor(get("balance").asDouble / price).toInt() else 0
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        addProperty("paidDays", days)
        addProperty("paidUntil", if (days > 0) today.timeInMillis + days * 86_400_000L else 0L)
        if (withLock) addProperty("lockPassword", o.lockPassword)
    }

    override fun reply(req: Req): Reply {
        val s = req.segments
        if (s.size < 4 || s[0] != "officetimeserver" || s[1] != "hs" || s[2] != "officetime") return fail(404, "not found")
        val id = s.getOrNull(4)
        return when ("${req.method} ${s[3]}") {
            "GET CheckPhone" -> ok(if (byPhone(id) != null) "registered" else "unregistered")
            "GET ConfirmPhoneByTelegram" ->
                if (bot.started(req.query["phone"] ?: "", req.query["code"] ?: "")) ok("confirmed")
                else fail(403, "Телеграм не подтвердил номер", "unconfirmed")
            "POST Auth" -> auth(req.json())
            "PATCH Auth" -> changePassword(req.json())
            "PUT Auth" -> recoverPassword(req.json())
            "GET Org", "POST Org", "PATCH Org" -> org(req, id ?: return fail(404, "no id"))
            "GET Ver" -> json(200, obj("currentVersion" to currentVersion))
            "GET TPlans" -> req.query["orgId"]?.let { orgId ->
                val plan = orgs[orgId]?.org?.get("plan")
                if (plan != null && plan.isJsonObject) json(200, plan) else fail(404, "Тариф не выбран")
            } ?: json(200, plans)
            "POST TPlans" -> setPlan(req.json())
            "POST Fix" -> sendFix(req.json())
            "GET Fix" -> {
                val o = orgs[req.query["orgId"]] ?: return fail(404, "Организация не найдена")
                val from = System.currentTimeMillis() - (req.query["period"]?.toLongOrNull() ?: 0) * 86_400_000L
                json(200, obj("orgId" to o.org.str("orgId"), "fix" to o.fixes.filter { it["time"].asLong >= from }))
            }
            else -> {
                val o = orgs[id] ?: return fail(404, "Организация не найдена")
                when (s[3]) {
                    "Dep" -> list(req, o, o.departments, "departments")
                    "Pos" -> list(req, o, o.roles, "positions")
                    "Per" -> list(req, o, o.persons, "persons")
                    else -> fail(404, "not found")
                }
            }
        }
    }

    private fun auth(body: JsonObject): Reply {
        val o = byPhone(body.str("phoneNumber"))
        if (o == null || o.org.str("password") != body.str("password")) return fail(403, "Неверный номер телефона или пароль")
        return json(200, view(o))
    }

    private fun changePassword(body: JsonObject): Reply {
        val o = byPhone(body.str("phoneNumber"))
        if (o == null || o.org.str("password") != body.str("currentPassword")) return fail(403, "Неверный текущий пароль")
        if (body.str("newPassword").isNullOrBlank()) return fail(403, "Пустой пароль")
        o.org.addProperty("password", body.str("newPassword"))
        return ok("updated")
    }

    private fun recoverPassword(body: JsonObject): Reply {
        val phone = body.str("phoneNumber") ?: ""
        val o = byPhone(phone) ?: return fail(403, "Номер не зарегистрирован")
        val code = body.str("confirmationCode")
        if (body.str("newPassword").isNullOrBlank()) return fail(403, "Пустой пароль")
        if (!confirmed(phone, code, code)) return fail(403, "Номер не подтверждён")
        o.org.addProperty("password", body.str("newPassword"))
        return ok("updated")
    }

    private fun org(req: Req, id: String): Reply {
        if (req.method == "GET") return orgs[id]?.let { json(200, view(it, withLock = true)) } ?: fail(404, "Организация не найдена")
        val body = req.json()
        if (req.method == "POST") {
            val phone = body.str("phoneNumber") ?: ""
            if (orgs.containsKey(id) || byPhone(phone) != null) return fail(409, "Номер уже зарегистрирован")
            if (phone.isBlank() || body.str("password").isNullOrBlank()) return fail(400, "Нужны номер и пароль")
            if (!confirmed(phone, body.str("confirmationCode"), body.str("firebaseAuthToken"))) return fail(403, "Номер не подтверждён")
            listOf("confirmationCode", "lockPassword", "plan", "paidDays", "paidUntil").forEach { body.remove(it) }
            body.addProperty("orgId", id)
            body.addProperty("balance", 0.0)
            orgs[id] = Org(body)
            return ok("created")
        }
        val o = orgs[id] ?: return fail(404, "Организация не найдена")
        if (!body.has("phoneNumber")) {
            if (!body.has("lockPassword")) return fail(400, "Нет данных")
            o.lockPassword = body.str("lockPassword")
            return ok("updated")
        }
        val phone = body.str("phoneNumber")
        if (byPhone(phone).let { it != null && it !== o } || phone.isNullOrBlank()) return fail(409, "Номер уже зарегистрирован")
        body.entrySet().filter { it.key !in setOf("orgId", "password", "balance", "plan", "paidDays", "paidUntil", "lockPassword", "confirmationCode") }
            .forEach { o.org.add(it.key, it.value) }
        return ok("updated")
    }

    private fun setPlan(body: JsonObject): Reply {
        val o = orgs[body.str("orgId")] ?: return fail(404, "Организация не найдена")
        val plan = plans.firstOrNull { it.str("planId") == body.str("planId") } ?: return fail(404, "Тариф не найден")
        o.org.add("plan", plan.deepCopy().apply { addProperty("isActive", true); addProperty("fromDate", System.currentTimeMillis()) })
        return ok("updated")
    }

    private fun sendFix(fix: JsonObject): Reply {
        val o = orgs[fix.str("orgId")] ?: return fail(404, "Организация не найдена")
        if (!o.persons.containsKey(fix.str("perId"))) return fail(404, "Сотрудник не найден")
        if (o.fixes.none { it.str("perId") == fix.str("perId") && it["time"] == fix["time"] }) o.fixes.add(fix)
        return ok("created")
    }

    /** Dep, Pos and Per: an organisation's list of items with ids. */
    private fun list(req: Req, o: Org, items: LinkedHashMap<String, JsonObject>, key: String): Reply {
        if (req.method == "GET") return json(200, obj("orgId" to o.org.str("orgId"), key to items.values))
        val body = req.json()
        val batch = (body[key] as? JsonArray)?.takeIf { req.method == "PATCH" && key == "persons" }?.map { it.asJsonObject } ?: listOf(body)
        val ids = batch.map { it.str("id") ?: "" }
        return when (req.method) {
            "POST" -> {
                if (ids[0].isBlank() || items.containsKey(ids[0])) return fail(409, "Запись уже есть")
                items[ids[0]] = body.apply { addProperty("orgId", o.org.str("orgId")) }
                ok("created")
            }
            "PATCH" -> {
                if (!ids.all { items.containsKey(it) }) return fail(404, "Запись не найдена")
                batch.forEach { items[it.str("id")!!] = it.apply { addProperty("orgId", o.org.str("orgId")) } }
                ok("updated")
            }
            "DELETE" -> if (items.remove(ids[0]) != null) ok("deleted") else fail(404, "Запись не найдена")
            else -> fail(405, "method")
        }
    }
}
