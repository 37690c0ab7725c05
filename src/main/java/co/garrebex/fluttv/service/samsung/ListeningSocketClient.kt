/*
 * A websocket client that reports to a SocketListener: each text frame containing
 * ms.channel.connect signals success, and each exception signals an error. All other frames and
 * events are ignored.
 */
package co.garrebex.fluttv.service.samsung

import java.net.URI

import websocket.WebSocketClient

class ListeningSocketClient(
    private val listener: SamsungRepository.SocketListener,
    uri: URI
) : WebSocketClient(uri) {
    override fun onOpen() {

    }

    override fun onTextReceived(message: String?) {
        message?.let {
            // This is a substring match, so any text that mentions the event counts.
            if (message.contains("ms.channel.connect")) {
                listener.onSuccess()
            }
        }
    }

    override fun onBinaryReceived(data: ByteArray?) {

    }

    override fun onPingReceived(data: ByteArray?) {

    }

    override fun onPongReceived(data: ByteArray?) {

    }

    override fun onException(e: Exception?) {
        listener.onError(e)
    }

    override fun onCloseReceived() {

    }

}
