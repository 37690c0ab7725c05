/*
 * Runs on three threads: the caller, a connect-then-read thread, and a send thread started once
 * the shell is open. The volatile isClosed flag ends both loops. close is the one shutdown path
 * for errors and for the caller, and it acts only on its first call. A startConnect ends in
 * exactly one of notifyConnectionEstablished or notifyConnectionFailed.
 */
package co.garrebex.fluttv.service.firetv.devconn

import com.tananaev.adblib.AdbConnection
import com.tananaev.adblib.AdbStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * An adb shell session with a device over TCP (adb over network, normally port 5555).
 * startConnect opens it on a background thread; queued commands are written to the shell in
 * order, and everything the shell prints is handed to the listener.
 */
class DeviceConnection(
    private val listener: DeviceConnectionListener,
    val host: String,
    val port: Int
) {
    /**
     * Commands queued before the shell opens wait here and go out in order once the send thread
     * starts.
     */
    private val commandQueue = LinkedBlockingQueue<String>()
    private var connection: AdbConnection? = null
    private var shellStream: AdbStream? = null

    @Volatile
    var isClosed = false
        private set

    fun queueCommand(command: String) {
        commandQueue.add(command)
    }

    fun startConnect() {
        // This thread connects and then becomes the reading loop.
        Thread({ connectAndRun() }, "DeviceConnection-$host").start()
    }

    private fun connectAndRun() {
        val stream = try {
            // With no key pair, the attempt fails through notifyConnectionFailed.
            val crypto = listener.loadAdbCrypto(this) ?: throw IOException("no adb key pair")
            val socket = Socket()
            // The socket connect gives up after 5 s; the adb handshake below may wait up to 60 s.
            socket.connect(InetSocketAddress(host, port), CONNECT_TIMEOUT_MS)
            val adb = AdbConnection.create(socket, crypto)
            connection = adb
            // The TV shows its "allow debugging" prompt during this wait
            if (!adb.connect(AUTH_TIMEOUT_MS, TimeUnit.MILLISECONDS, false)) {
                throw IOException("adb connection timed out")
            }
            adb.open("shell:").also { shellStream = it }
        } catch (e: Exception) {
            // Resources are closed before the failure is reported.
            close()
            listener.notifyConnectionFailed(this, e)
            return
        }
        listener.notifyConnectionEstablished(this)
        Thread({ sendCommands(stream) }, "DeviceConnection-send-$host").start()
        receiveData(stream)
    }

    private fun sendCommands(stream: AdbStream) {
        try {
            while (!isClosed) {
                // Polling with a 200 ms timeout lets the loop see isClosed. Commands are written
                // as given, with no line ending added.
                val command = commandQueue.poll(200, TimeUnit.MILLISECONDS) ?: continue
                stream.write(command.toByteArray(Charsets.UTF_8))
            }
        } catch (e: Exception) {
            // Errors after close are expected and stay silent.
            if (!isClosed) {
                close()
                listener.notifyStreamFailed(this, e)
            }
        }
    }

    private fun receiveData(stream: AdbStream) {
        try {
            while (!isClosed) {
                val data = stream.read()
                listener.receivedData(this, data, 0, data.size)
            }
        } catch (e: Exception) {
            if (!isClosed) {
                close()
                listener.notifyStreamFailed(this, e)
                return
            }
        }
        // Reached after a close ends the loop, or when read fails after close.
        listener.notifyStreamClosed(this)
    }

    fun close() {
        if (isClosed) return
        isClosed = true
        try {
            shellStream?.close()
        } catch (_: IOException) {
        }
        try {
            connection?.close()
        } catch (_: IOException) {
        }
    }

    companion object {
        private const val CONNECT_TIMEOUT_MS = 5000
        private const val AUTH_TIMEOUT_MS = 60000L
    }
}
