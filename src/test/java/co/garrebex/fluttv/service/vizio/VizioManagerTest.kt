/*
 * Checks that a remote command sent through VizioManager reaches the TV as an HTTP request to
 * /key_command/ carrying the AUTH token and a KEYLIST JSON body. A local HttpServer records each
 * request's header and body in a queue, and VizioService is pointed at it. The test then takes
 * each request off the queue in the order the commands were posted.
 */
package co.garrebex.fluttv.service.vizio

import android.app.Application
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.service.vizio.network.VizioService
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VizioManagerTest {
    /**
     * Bound to loopback on a port the system picks.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)

    @After
    fun stop() = server.stop(0)

    @Test
    fun remoteKeyIsSentAsItsCodesetAndCodeWithTheAuthToken() {
        val received = LinkedBlockingQueue<Pair<String?, String>>()
        server.createContext("/key_command/") { exchange ->
            received.add(exchange.requestHeaders.getFirst("AUTH") to exchange.requestBody.readBytes().decodeToString())
            // A length of -1 sends the 200 status with no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        // Must come before postCommand, which sends to this base URL with this token.
        VizioService.instance.configService("http://127.0.0.1:${server.address.port}", "Zmy1")

        VizioManager.instance.postCommand(Command.VOLUME_UP)

        // Waits up to 10 s; a missing request leaves null and !! fails the test.
        val (auth, body) = received.poll(10, TimeUnit.SECONDS)!!
        assertEquals("Zmy1", auth)
        val key = JSONObject(body).getJSONArray("KEYLIST").getJSONObject(0)
        // VOLUME_UP is expected as codeset 5, code 1, sent as a KEYPRESS.
        assertEquals(5, key.getInt("CODESET"))
        assertEquals(1, key.getInt("CODE"))
        assertEquals("KEYPRESS", key.getString("ACTION"))

        VizioManager.instance.postCommand(Command.KEY_WIDE)

        val wide = JSONObject(received.poll(10, TimeUnit.SECONDS)!!.second).getJSONArray("KEYLIST").getJSONObject(0)
        // KEY_WIDE is expected as codeset 6, code 2.
        assertEquals(6 to 2, wide.getInt("CODESET") to wide.getInt("CODE"))
    }
}
