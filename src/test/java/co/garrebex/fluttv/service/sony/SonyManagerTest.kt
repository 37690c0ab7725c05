/*
 * Starts a local HTTP server that records requests to /sony/ircc and points the service at it. It
 * then checks that a power command is posted there, carrying the pre-shared key header and an
 * IRCCCode element in its body.
 */
package co.garrebex.fluttv.service.sony

import android.app.Application
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.service.sony.network.SonyService
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class SonyManagerTest {
    /**
     * Port 0 lets the system choose a free port, which is read back from server.address when
     * configuring the service.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)

    /**
     * Stops the server with no delay after each test, so its port is freed.
     */
    @After
    fun stop() = server.stop(0)

    @Test
    fun remoteKeyIsSentAsItsIrccCodeWithThePreSharedKey() {
        val received = LinkedBlockingQueue<Triple<String, String?, String>>()
        server.createContext("/sony/ircc") { exchange ->
            received.add(Triple(exchange.requestURI.path, exchange.requestHeaders.getFirst("X-Auth-PSK"),
                exchange.requestBody.readBytes().decodeToString()))
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        SonyService.instance.configService("http://127.0.0.1:${server.address.port}", "0000")

        SonyManager.instance.postCommand(Command.POWER)

        // Waits up to 10 s for the request. If none arrives, poll returns null and the !! fails
        // the test.
        val (path, psk, body) = received.poll(10, TimeUnit.SECONDS)!!
        assertEquals("/sony/ircc", path)
        assertEquals("0000", psk)
        assertTrue(body, body.contains("<IRCCCode>AAAAAQAAAAEAAAAVAw==</IRCCCode>"))
    }
}
