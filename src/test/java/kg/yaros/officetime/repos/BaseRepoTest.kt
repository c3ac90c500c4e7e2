/*
 * Points both server base URLs, which come from system properties, at a loopback port that either
 * refuses connections or answers 500. A repo request must then post an error to errorLiveData and
 * leave a log in Office with the request name and the response code. System properties are shared
 * by the whole process, so the values found at construction are put back after each test.
 */
package kg.yaros.officetime.repos

import com.sun.net.httpserver.HttpServer
import io.reactivex.disposables.CompositeDisposable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseRepoTest {
    /**
     * A null value means the property was unset before the test, and restoreSettings then clears
     * it.
     */
    private val saved = listOf("yaros", "telegram").associateWith { System.getProperty("officetime.url.$it") }

    @After
    fun restoreSettings() = saved.forEach { (name, url) ->
        if (url == null) System.clearProperty("officetime.url.$name") else System.setProperty("officetime.url.$name", url)
    }

    /** Both servers point at [url]; the clients are built on the first request. */
    private fun pointServersAt(url: String) = saved.keys.forEach { System.setProperty("officetime.url.$it", url) }

    @Test
    fun requestWithoutReplyIsLoggedAndReported() {
        // Binding port 0 takes a free port, and closing the socket releases it, so a connection to
        // that port is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        pointServersAt("http://${InetAddress.getLoopbackAddress().hostAddress}:$closedPort")
        val repo = DepartmentRepo(CompositeDisposable())
        repo.getDepartments("org1")
        waitFor { repo.errorLiveData.value != null }
        waitFor { Office.lastLog?.requestName == "get departments" }
        // With no HTTP reply at all, the logged code is 0.
        assertEquals(0, Office.lastLog?.codeResponse)
    }

    @Test
    fun errorCodeIsLoggedAndReported() {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Every path answers 500 with no body, because a length of -1 sends none.
        server.createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
        server.start()
        try {
            pointServersAt("http://${InetAddress.getLoopbackAddress().hostAddress}:${server.address.port}")
            val repo = RoleRepo(CompositeDisposable())
            repo.getRoles("org1")
            waitFor { repo.errorLiveData.value != null }
            assertEquals("Ошибка сервера: Код 500", repo.errorLiveData.value)
            waitFor { Office.lastLog?.requestName == "get roles" }
            assertEquals(500, Office.lastLog?.codeResponse)
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it bound.
            server.stop(0)
        }
    }
}
