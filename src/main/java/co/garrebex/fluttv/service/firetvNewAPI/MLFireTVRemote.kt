/*
 * Sends remote-control actions to a Fire TV device at a given address over HTTPS, and streams
 * microphone audio to it over a WebSocket during voice commands. sendAction builds each request
 * through request(), which adds the API key and, once known, the client token from the shared
 * certificate. It then enqueues the request on an OkHttp client set up by ignoreAllSSLErrors. A
 * VERIFY response supplies the client token, which is stored in certificate so that later requests
 * and the socket handshake carry it. A successful START_VOICE_COMMAND opens the socket and starts
 * recording, while STOP_VOICE_COMMAND stops recording and cancels the socket before its own
 * request goes out.
 */
package co.garrebex.fluttv.service.firetvNewAPI

import android.util.Log
import java.io.IOException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString
import org.json.JSONException
import org.json.JSONObject

class MLFireTVRemote(val ip: String) {
    // MARK: - Variables
    var status: MLFTVStatus = MLFTVStatus.NOT_CONNECT
        private set
    /**
     * Holds the API key and client token that are added as headers to each HTTP request and socket
     * handshake; a successful VERIFY fills in the token.
     */
    var certificate: MLFireTVCertificate? = null

    internal val client: OkHttpClient
    /**
     * Set by startVoiceCommand and cancelled by stopVoiceCommand; the microphone handler sends
     * audio through whichever socket is current.
     */
    internal var socket: WebSocket? = null

    init {
        client = OkHttpClient.Builder().ignoreAllSSLErrors().build()
    }

    // MARK: - Clean
    fun cleanCertificate() {
        certificate = null
    }

    // MARK: - Send
    fun sendAction(action: MLFTVAction, finished: IMLFireTVResult? = null) {
        Log.e("FireTVDebug", action.checker.toString())
        // Stopping happens before the request is sent, so microphone capture and the socket end
        // whether or not the device answers.
        if (action.checker == MLFireTVActionType.STOP_VOICE_COMMAND) {
            stopVoiceCommand()
        }

        Log.e("FireTVDebug", "End")

        // OkHttp runs both callbacks on its own background threads, so finished is never called on
        // the caller's thread.
        client.newCall(request(action))?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                finished?.finished(null, false)
            }

            override fun onResponse(call: Call, response: Response) {
                val data = (response.body)?.string()
                if (action.checker == MLFireTVActionType.VERIFY) {
                    try {
                        val jsonObject = JSONObject(data)
                        val description = verifyCertificate(jsonObject)

                        // A non-empty description is the client token issued by the device
                        if (description.isNotEmpty()) {
                            // Reuses the existing certificate so its API key is kept; a new
                            // certificate is created only when none was set.
                            val temp = certificate ?: MLFireTVCertificate()
                            temp.clientToken = description
                            certificate = temp
                        }

                        finished?.finished(data, description.isNotEmpty())
                    } catch (e: JSONException) {
                        finished?.finished(null, false)
                    }
                } else {
                    var result = false
                    // Any other status, for example 204 or 401, counts as a failure and does not
                    // start voice capture.
                    if (response.code == 200 || response.code == 201) result = true

                    if (result) {
                        if (action.checker == MLFireTVActionType.START_VOICE_COMMAND) {
                            startVoiceCommand()
                        }
                    }

                    finished?.finished(data, result)
                }
            }
        })
    }
}

// MARK: - Request
internal fun MLFireTVRemote.request(action: MLFTVAction): Request {
    // pathNotIP is a format template, and the device address is substituted into its placeholder.
    val path = String.format(action.pathNotIP, ip)
    val builder = Request.Builder()
        .url(path)
        .header("x-api-key", certificate?.apiKey ?: "")
        .header("Content-Type", "text/plain")
    val clientToken = certificate?.clientToken ?: ""
    if (clientToken.isNotEmpty()) {
        builder.header("x-client-token", clientToken)
    }
    // Other methods leave the builder at its default GET with no body.
    if (action.method == "POST") {
        val body = action.params?.toString() ?: ""
        // A null media type gives the body no content type of its own, so the text/plain header
        // set above is the one sent.
        builder.method(action.method, body.toRequestBody(null))
    }

    return builder.build()
}

// MARK: - Verify
internal fun MLFireTVRemote.verifyCertificate(jsonObject: JSONObject?): String {
    // Returns the device's description value, or an empty string when the object is null; a
    // missing key throws JSONException.
    return jsonObject?.getString("description") ?: ""
}

// MARK: - Voice Command
internal fun MLFireTVRemote.startVoiceCommand() {
    socket = createSocket(object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)

            // Recording starts only after the handshake completes, so no audio is read before the
            // socket can send it.
            MLMicrophoneRecord.getInstance().startListening(object : MLBufferRecordHandler {
                override fun onRead(data: ByteArray) {
                    if (data.size != 0) {
                        socket?.send(data.toByteString(0, data.size))
                    }
                }
            })
        }
    })
}

internal fun MLFireTVRemote.stopVoiceCommand() {
    MLMicrophoneRecord.getInstance().stopListening()
    socket?.cancel()
}

// MARK: - Web Socket
private fun MLFireTVRemote.createSocket(listener: WebSocketListener): WebSocket {
    val builder = Request.Builder()
        .url("${ip}:9090")
        .header("x-api-key", certificate?.apiKey ?: "")
    val clientToken = certificate?.clientToken ?: ""
    if (clientToken.isNotEmpty()) {
        builder.header("x-client-token", clientToken)
    }

    return client.newWebSocket(builder.build(), listener)
}

// The device serves a self-signed certificate, so certificate and host checks are skipped
internal fun OkHttpClient.Builder.ignoreAllSSLErrors(): OkHttpClient.Builder {
    val trustManager: X509TrustManager = object : X509TrustManager {
        override fun checkClientTrusted(certs: Array<X509Certificate>, authType: String) {}
        override fun checkServerTrusted(certs: Array<X509Certificate>, authType: String) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return emptyArray()
        }
    }


    val sslContext = SSLContext.getInstance("TLS")
    sslContext.init(null, arrayOf(trustManager), SecureRandom())
    val sslSocketFactory = sslContext.socketFactory

    this.sslSocketFactory(sslSocketFactory, trustManager)
    this.hostnameVerifier { _, _ -> true }
    return this
}
