package co.garrebex.fluttv.service.samsung

import android.util.Base64
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.storage.MLConnectSDKStorage
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber
import websocket.WebSocketClient
import java.net.URI
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

/**
 * The TV's remote-control channel (port 8002, secure websocket): sends remote keys and app
 * launches. The TV asks the user to allow the remote once and then gives a token, which is kept
 * so the next connection is let in without asking.
 */
class SamsungSmartViewService {
    private var socket: WebSocketClient? = null
    private var device: Device? = null
    private var managerListener: Community.ManagerListener? = null

    fun setManagerListener(managerListener: Community.ManagerListener) {
        this.managerListener = managerListener
    }

    /**
     * Closes any earlier channel and opens one to the device, named after remoteName on the TV.
     */
    suspend fun connect(device: Device, remoteName: String) {
        // Any earlier channel is closed first, so at most one socket is open.
        disconnect()
        this.device = device
        // This waits for the stored token. A blank token is left out of the URL, and the TV then
        // asks the user to allow the remote.
        val token = MLConnectSDKStorage.getInstance().getSamsungToken().first()
        // E.g. remoteName "Remote" is sent as name=UmVtb3Rl.
        val name = Base64.encodeToString(remoteName.toByteArray(), Base64.NO_WRAP)
        val url = "wss://${device.address}:8002/api/v2/channels/samsung.remote.control?name=$name" +
            if (token.isNotBlank()) "&token=$token" else ""
        val client = RemoteSocketClient(URI(url))
        // The TV's certificate is signed by its maker's own root, so it is not checked here
        client.setSSLSocketFactory(trustingSSLContext().socketFactory)
        socket = client
        // The TV's answer comes later through onTextReceived: notifyAllowConnect, or
        // notifyConnectionFailed("unauthorized").
        client.connect()
    }

    fun disconnect() {
        socket?.close()
        socket = null
    }

    /**
     * Sends one click of the key, named as the TV names it (KEY_VOLUP, KEY_HOME...).
     */
    fun postCommand(key: String) {
        // With no open socket the key is dropped without error.
        val params = JSONObject()
            .put("Cmd", "Click")
            .put("DataOfCmd", key)
            .put("Option", "false")
            .put("TypeOfRemote", "SendRemoteKey")
        socket?.send(JSONObject().put("method", "ms.remote.control").put("params", params).toString())
    }

    /**
     * type is the app's type as the TV lists it: 2 opens the app by deep link, the others launch
     * it natively. Fails with DeviceDisconnectedException when no channel is open.
     */
    fun launchApp(appId: String, type: Int): Observable<Boolean> = Observable.create { emitter ->
        val client = socket
        if (client == null) {
            emitter.onError(DeviceDisconnectedException())
            return@create
        }
        val data = JSONObject()
            .put("appId", appId)
            .put("action_type", if (type == 2) "DEEP_LINK" else "NATIVE_LAUNCH")
        val params = JSONObject().put("event", "ed.apps.launch").put("to", "host").put("data", data)
        client.send(JSONObject().put("method", "ms.channel.emit").put("params", params).toString())
        // true only means the message was sent; the TV sends no answer that is read here.
        emitter.onNext(true)
        emitter.onComplete()
    }

    private fun trustingSSLContext(): SSLContext {
        val trustManager = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
        }
        return SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), SecureRandom()) }
    }

    /**
     * An inner class, so it can reach device and managerListener.
     */
    private inner class RemoteSocketClient(uri: URI) : WebSocketClient(uri) {
        override fun onOpen() {}

        override fun onTextReceived(message: String?) {
            // Null or malformed messages are ignored.
            val json = runCatching { JSONObject(message ?: "") }.getOrNull() ?: return
            when (json.optString("event")) {
                "ms.channel.connect" -> {
                    // The token is saved without waiting for the write, so the next connect can be
                    // let in without a prompt. notifyAllowConnect fires with or without a token.
                    val token = json.optJSONObject("data")?.optString("token").orEmpty()
                    if (token.isNotBlank()) {
                        CoroutineScope(Dispatchers.IO).launch {
                            MLConnectSDKStorage.getInstance().setSamsungToken(token)
                        }
                    }
                    device?.let { managerListener?.notifyAllowConnect(it) }
                }
                "ms.channel.unauthorized" -> managerListener?.notifyConnectionFailed("unauthorized")
            }
        }

        override fun onBinaryReceived(data: ByteArray?) {}

        override fun onPingReceived(data: ByteArray?) {}

        override fun onPongReceived(data: ByteArray?) {}

        override fun onException(e: Exception?) {
            Timber.tag("SamsungSmartViewService").e(e)
        }

        override fun onCloseReceived() {}
    }

    companion object {
        /**
         * One shared instance holds the socket and listener for all callers.
         */
        private val instance = SamsungSmartViewService()

        fun getInstance(): SamsungSmartViewService = instance
    }
}
