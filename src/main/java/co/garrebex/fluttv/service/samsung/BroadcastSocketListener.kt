/*
 * On connection, sends one ms.channel.emit message asking the host to launch org.tizen.browser
 * with the given URL, then closes the socket; on error, logs and closes it.
 */
package co.garrebex.fluttv.service.samsung

import android.util.Log

import kotlin.jvm.internal.Ref

import websocket.WebSocketClient

/**
 * The client is read through the shared reference when each callback runs, so it can be assigned
 * after this listener is built.
 */
class BroadcastSocketListener(private val socketRef: Ref.ObjectRef<WebSocketClient?>, private val url: String) : SamsungRepository.SocketListener {
    override fun onError(ex: Exception?) {
        Log.e("SamsungRepository", "connectBroadcast : ${ex?.message}", ex)
        socketRef.element?.close()
    }

    override fun onSuccess() {
        socketRef.element?.send(
            "{\"method\":\"ms.channel.emit\",\"params\":{\"event\": \"ed.apps.launch\", \"to\":\"host\", \"data\":{\"appId\":\"org.tizen.browser\",\"action_type\":\"NATIVE_LAUNCH\",\"metaTag\":\"$url\"}}}"
        )
        socketRef.element?.close()
    }
}
