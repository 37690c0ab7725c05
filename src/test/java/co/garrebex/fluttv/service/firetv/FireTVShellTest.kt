/*
 * Checks four pieces of the shell service under Robolectric: a console buffer that keeps only its
 * latest output, a debouncer that runs the last task of a burst, an ADB key pair stored in a
 * folder, and a device connection that has no key pair. The tests share no state beyond the
 * TemporaryFolder rule, which gives each one fresh folders.
 */
package co.garrebex.fluttv.service.firetv

import android.app.Application
import co.garrebex.fluttv.service.firetv.console.ConsoleBuffer
import co.garrebex.fluttv.service.firetv.debound.Debouncer
import co.garrebex.fluttv.service.firetv.devconn.DeviceConnection
import co.garrebex.fluttv.service.firetv.devconn.DeviceConnectionListener
import com.tananaev.adblib.AdbCrypto
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FireTVShellTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun consoleBufferKeepsTheLatestOutputWithinItsLength() {
        // A limit of 16 characters, shorter than the 20-character line below, so the buffer must
        // drop the oldest part.
        val buffer = ConsoleBuffer(16)
        val chunk = "xxpackage:/data/app/a\n".toByteArray()
        // Offset 2 skips the "xx" prefix, which tests that append honours offset and length. The
        // expected text is "age:/data/app/a\n", the last 16 of 20 characters.
        buffer.append(chunk, 2, chunk.size - 2)
        assertEquals("package:/data/app/a\n".takeLast(16), buffer.update())
        buffer.append("b\n".toByteArray(), 0, 2)
        // Now 22 characters in total, of which the last 16 must remain.
        assertEquals("package:/data/app/a\nb\n".takeLast(16), buffer.update())
    }

    @Test
    fun debouncerRunsOnlyTheLastTaskOfABurst() {
        val debouncer = Debouncer()
        val runs = AtomicInteger()
        val last = AtomicInteger()
        val done = CountDownLatch(1)
        for (i in 1..3) {
            // All three calls land well within the 100 ms delay, so only the third task should
            // run.
            debouncer.debounce(Void::class.java, { runs.incrementAndGet(); last.set(i); done.countDown() }, 100, TimeUnit.MILLISECONDS)
        }
        assertTrue(done.await(2, TimeUnit.SECONDS))
        // Sleeps twice the delay after the first run, so a late second run would still be counted
        // before the asserts.
        Thread.sleep(200)
        assertEquals(1, runs.get())
        assertEquals(3, last.get())
    }

    @Test
    fun adbKeyPairIsWrittenOnceAndReadBackTheSame() {
        val dir = folder.newFolder()
        // A fresh folder holds no key pair yet.
        assertNull(AdbUtils.readCryptoConfig(dir))
        assertTrue(AdbUtils.writeNewCryptoConfig(dir))
        val first = AdbUtils.readCryptoConfig(dir)
        // Read twice to check that the stored key comes back the same each time, not regenerated.
        val second = AdbUtils.readCryptoConfig(dir)
        assertNotNull(first)
        assertArrayEquals(first!!.adbPublicKeyPayload, second!!.adbPublicKeyPayload)
    }

    @Test
    fun connectionWithoutAKeyPairReportsFailureAndCloses() {
        val failures = LinkedBlockingQueue<Exception>()
        val listener = object : DeviceConnectionListener {
            // With no key pair, connecting has to fail instead of establishing.
            override fun loadAdbCrypto(devConn: DeviceConnection?): AdbCrypto? = null
            override fun notifyConnectionEstablished(devConn: DeviceConnection?) = throw AssertionError("established")
            override fun notifyConnectionFailed(devConn: DeviceConnection?, e: Exception?) { failures.add(e) }
            override fun notifyStreamClosed(devConn: DeviceConnection?) {}
            override fun notifyStreamFailed(devConn: DeviceConnection?, e: Exception?) {}
            override fun receivedData(devConn: DeviceConnection?, data: ByteArray, offset: Int, length: Int) {}
        }
        val connection = DeviceConnection(listener, "127.0.0.1", 5555)
        connection.startConnect()
        // The failure arrives on another thread, so the queue waits up to 5 s for it.
        assertNotNull(failures.poll(5, TimeUnit.SECONDS))
        assertTrue(connection.isClosed)
    }
}
