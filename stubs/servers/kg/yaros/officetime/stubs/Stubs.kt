/*
 * Starts the stand-ins for the servers that the app talks to (see each file's top), each on its own
 * loopback port, and points the app's base-URL settings (system properties officetime.url.*) at
 * them. Tests call Stubs.start() and Stubs.reset(); main() is the README's start command. The
 * other members are a test's own calls: what a user, a payment or a bot would do outside the app.
 */
package kg.yaros.officetime.stubs

import com.google.firebase.auth.PhoneAuthProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

object Stubs {
    val telegram = TelegramStub()
    val backend = BackendStub(telegram)
    val face = FaceStub()
    val images = ImageStub()
    val payments = PaymentStub()
    private val all = listOf(backend, face, images, payments, telegram)
    private var started = false

    /** Starts every stand-in once and sets the app's base-URL settings to them. */
    @Synchronized
    fun start() {
        if (!started) all.forEach { it.start() }
        started = true
        mapOf("yaros" to backend, "azure" to face, "image" to images, "newps" to payments, "pay" to payments, "telegram" to telegram)
            .forEach { (name, stub) -> System.setProperty("officetime.url.$name", stub.url) }
    }

    /** Forgets everything that the stand-ins were sent, between tests. */
    fun reset() {
        all.forEach { synchronized(it) { it.reset() } }
        PhoneAuthProvider.reset()
    }

    /** The last SMS code that Firebase phone sign-in "sent" to a phone (digits, with or without "+"). */
    fun smsCode(phone: String) = PhoneAuthProvider.sentCode("+" + phone.removePrefix("+"))

    /** The user presses Start in the sign-in bot that the app's deep link (t.me/...?start=payload) opened. */
    fun pressStart(deepLinkOrPayload: String) = synchronized(telegram) { telegram.pressStart(deepLinkOrPayload.substringAfter("start=")) }

    /** A payment arrives for an organisation: its balance grows by amount. */
    fun creditBalance(orgId: String, amount: Double) = synchronized(backend) { backend.credit(orgId, amount) }
}

/** README's start command: runs the stand-ins until the process is stopped. */
fun main() {
    Stubs.start()
    listOf("yaros", "azure", "image", "newps", "pay", "telegram").forEach { println("officetime.url.$it=" + System.getProperty("officetime.url.$it")) }
    Thread.currentThread().join()
}

internal val gson: Gson = GsonBuilder().serializeNulls().create()

/** One request as a stand-in sees it. */
class Req(val method: String, val path: String, val query: Map<String, String>, val body: ByteArray, val contentType: String) {
    val segments = path.split('/').filter { it.isNotEmpty() }
    fun json(): JsonObject = JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject

    /** The parts of a multipart/form-data body: name -> (file name or null, bytes). */
    fun parts(): Map<String, Pair<String?, ByteArray>> {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return emptyMap()
        return String(body, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            name to (Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) to
                part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }.toMap()
    }

    fun text(part: Pair<String?, ByteArray>?) = part?.second?.toString(Charsets.UTF_8)
}

class Reply(val code: Int, val body: ByteArray = ByteArray(0), val type: String = "application/json; charset=utf-8")

fun json(code: Int, value: Any?) = Reply(code, gson.toJson(value).toByteArray())

fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
    pairs.forEach { (k, v) -> add(k, v as? JsonElement ?: gson.toJsonTree(v)) }
}

/** A stand-in: one JDK HTTP server on a free loopback port; requests are answered one at a time. */
abstract class StubServer : HttpHandler {
    private lateinit var server: HttpServer
    val url get() = "http://127.0.0.1:${server.address.port}"

    fun start() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/", this)
        server.executor = Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
        server.start()
    }

    abstract fun reply(req: Req): Reply
    abstract fun reset()

    override fun handle(ex: HttpExchange) {
        val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val req = Req(ex.requestMethod, ex.requestURI.path, query, ex.requestBody.readBytes(), ex.requestHeaders.getFirst("Content-Type") ?: "")
        val reply = try {
            synchronized(this) { reply(req) }
        } catch (e: Exception) {
            json(400, obj("status" to "error", "message" to e.toString()))
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) ex.responseBody.write(reply.body)
        ex.close()
    }
}
