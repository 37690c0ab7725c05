/*
 * Controls a Roku-style device over its ECP session WebSocket on port 8060, and uses an HTTP
 * client on the same port for queries. initAddress sets up the HTTP service, reports through the
 * listener whether the device is a TV, and opens the socket. The socket's "authenticate" notify
 * makes the class send an authenticate reply and an event subscription. cast sends an "input"
 * request for local photo, video or audio, or a "launch" request for online media. getPlayState
 * polls the media player once a second inside jobMedia and reports state and position to the
 * listener. The socket field, the auth flag, the request-id counter and jobMedia are shared
 * between OkHttp callbacks and IO coroutines.
 */
package co.garrebex.fluttv.service.roku

import timber.log.Timber
import android.util.Log
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.service.roku.data.AuthenticationCode
import co.garrebex.fluttv.service.roku.data.MediaRoku
import co.garrebex.fluttv.service.roku.data.MediaRokuType
import co.garrebex.fluttv.service.roku.network.ApiRukoService
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.StringReader
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * Callers reach the class through the companion's instance, which holds the stored address, the
 * socket and the polling job between calls.
 */
class RokuSocket {
    /**
     * Set by initAddress and read by reconnect; while it is null, reconnect opens nothing.
     */
    private var urlAddress: String? = null
    /**
     * Holds the socket that is current; disconnect and reconnect set it to null before cancelling
     * the old one. The listener's onFailure compares against it, and the polling loop skips its
     * HTTP query while it is null.
     */
    private var webSocket: WebSocket? = null
    /**
     * Starts at -1 so that the first id handed out by getRequestId is "0".
     */
    private var _id: Int = -1
    /**
     * Stops a second "authenticate" notify on the same connection from being answered; disconnect
     * and reconnect set it back to false.
     */
    private var isAuth: Boolean = false

    private var managerListener: Community.ManagerListener? = null
    /**
     * channelId goes into every "input" request built by cast. Player-state notifies are handled
     * only when their channel id equals channelId or appId.
     */
    private var channelId: String = "15985"
    /**
     * Used as the channel id for "launch" requests and as the text searched for in the active-app
     * and installed-app replies.
     */
    private var appId: String = "570218"

    private var jobReconnect: CoroutineScope? = null
    /**
     * Scope that runs the playback poll; cancelling it ends the loop. cast, stopMedia, disconnect
     * and getPlayState cancel it before anything new starts.
     */
    private var jobMedia: CoroutineScope? = null


    companion object {
        val TAG = "RokuSocketManager"
        val PORT = 8060
        val instance: RokuSocket = RokuSocket()
    }

    // PRIVATE func

    private fun getRequestId(): String {
        // Pre-increment, so calls return "0", "1", "2" and so on. Each call uses up one id.
        return (++_id).toString()
    }

    /**
     * Scans the device-info XML for the first is-tv element and returns its text passed through
     * toBoolean, so only "true" in any letter case gives true. When no is-tv element exists, the
     * method returns true.
     */
    private fun checkTV(xml: String): Boolean {
        val factory = XmlPullParserFactory.newInstance()
        val parser = factory.newPullParser()

        parser.setInput(StringReader(xml))

        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && parser.name == "is-tv") {
                // Moves from the start tag to its content, so that parser.text reads the element's
                // text and not the tag.
                parser.next()
                val isTV = parser.text
                return isTV.toBoolean()
            }
            eventType = parser.next()
        }
        return true
    }

    // SOCKET func

    private fun connectSocket(address: String) {
        val url = "ws://$address:$PORT/ecp-session"
        Timber.tag(TAG)
        Timber.e("error")

        // Each connect builds a new OkHttpClient with a 60-second call timeout.
        val client = OkHttpClient.Builder()
            .callTimeout(60, TimeUnit.SECONDS)
            .build()
        // The Sec-WebSocket-Protocol header asks for the ecp-2 subprotocol.
        val request = Request.Builder()
            .url(url)
            .addHeader("Sec-WebSocket-Origin", "Android")
            .addHeader("Sec-WebSocket-Protocol", "ecp-2")
            .build()

        // The listener's callbacks run on OkHttp's threads, not on the main thread, and they read
        // and write this class's fields directly.
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                val message = "Roku socket: $response"
                Timber.tag(TAG)
                Timber.e("error")
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                val message = "Roku socket: ${t.message}"
                Timber.tag(TAG)
                Timber.w("warning")
                // Failures of a socket that is no longer the current one are ignored.
                if (webSocket !== this@RokuSocket.webSocket) return
                // Opens a fresh socket to the stored address at once, with no delay between
                // attempts.
                reconnect()
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                Timber.tag(TAG)
                Timber.w("warning")
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                super.onMessage(webSocket, bytes)
                Timber.tag(TAG)
                Timber.e("error")

            }

            // Only messages that have a "notify" key are acted on; any other message is ignored.
            // getString throws JSONException when a key is missing, and the catch at the end of
            // the method absorbs it.
            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                Timber.tag(TAG)
                Timber.e("error")
                try {
                    val message = JSONObject(text)
                    if (!message.isNull("notify")) {
                        // Authen - notify
                        if (message.getString("notify") == "authenticate") {
                            // On the first authenticate notify of a connection, the reply is built
                            // from the notify's param-challenge and is followed by the event
                            // subscription.
                            if (!isAuth) {
                                isAuth = true
                                // The authenticate request and the request-events request carry
                                // the same request id.
                                val requestId = getRequestId()
                                sendSocketAuthenticate(
                                    requestId,
                                    message.getString("param-challenge")
                                )
                                sendSocketRequestEvents(requestId)
                                jobReconnect?.cancel()
                            }
                        }
                        // Player state
                        else if (message.getString("notify") == "media-player-state-changed") {
                            // Drops player-state notifies from any other channel, so only the two
                            // ids held by this class move the listener.
                            if (message.getString("param-channel-id")
                                    .toString() == channelId || message.getString("param-channel-id")
                                    .toString() == appId
                            ) {
                                if (!message.isNull("param-media-player-state")) {
                                    val playMode =
                                        message.getString("param-media-player-state").toString()
                                    // "play" reports playing and "pause" reports not playing.
                                    // "buffer" reports not playing and then starts the HTTP poll,
                                    // which follows the state from there on. Any other value is
                                    // ignored.
                                    when (playMode) {
                                        "play" -> {
                                            managerListener?.notifyMediaPlayState(
                                                Community.StateInfo(true)
                                            )
                                        }
                                        "pause" -> {
                                            managerListener?.notifyMediaPlayState(
                                                Community.StateInfo(false)
                                            )
                                        }
                                        "buffer" -> {
                                            managerListener?.notifyMediaPlayState(
                                                Community.StateInfo(false)
                                            )
                                            Community.SeekingInfo(0L, 0L)
                                            // getPlayState cancels any poll already running and
                                            // starts a new one, so repeated "buffer" notifies
                                            // leave only one loop running.
                                            getPlayState()
                                        }
                                    }
                                }
                            }
                        }

                    }
                } catch (e: JSONException) {
                    // A malformed message or a missing key ends handling of that one message; the
                    // socket stays open.
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Logs the payload and writes it to the current socket. While webSocket is null, the safe call
     * sends nothing, and the message is dropped without an error.
     */
    private fun sendSocket(data: String) {
        // send Socket
        Timber.tag(TAG)
        Timber.e(data)
        webSocket?.send(data)
    }

    /**
     * The LinkedHashMap keeps the keys in this order when Gson writes them: request, then
     * request-id, then param-response. The response value is whatever AuthenticationCode.parseCode
     * derives from the challenge.
     */
    private fun sendSocketAuthenticate(currentId: String, paramChallenge: String) {
        val mapData = linkedMapOf<String, String>()
        mapData["request"] = "authenticate"
        mapData["request-id"] = currentId
        mapData["param-response"] =
            AuthenticationCode.parseCode(paramChallenge) // AUTHER CODE Convert
        val jsonRequest = Gson().toJson(mapData)
        sendSocket(jsonRequest)
    }

    private fun sendSocketRequestEvents(currentId: String) {
        // A comma-separated list of event names, each with a "+" in front. The same group of
        // nineteen names appears four times. Of these events, onMessage handles only
        // media-player-state-changed.
        val events =
            "+language-changed,+language-changing,+media-player-state-changed,+plugin-ui-run,+plugin-ui-run-script,+plugin-ui-exit,+screensaver-run,+screensaver-exit,+plugins-changed" +
                    ",+sync-completed,+power-mode-changed,+volume-changed,+textedit-opened,+textedit-closed,+textedit-changed,+device-name-changed,+device-location-changed" +
                    ",+audio-setting-changed,+audio-settings-invalidated" +
                    "," +
                    "+language-changed,+language-changing,+media-player-state-changed,+plugin-ui-run,+plugin-ui-run-script,+plugin-ui-exit,+screensaver-run,+screensaver-exit,+plugins-changed" +
                    ",+sync-completed,+power-mode-changed,+volume-changed,+textedit-opened,+textedit-closed,+textedit-changed,+device-name-changed,+device-location-changed" +
                    ",+audio-setting-changed,+audio-settings-invalidated" +
                    "," +
                    "+language-changed,+language-changing,+media-player-state-changed,+plugin-ui-run,+plugin-ui-run-script,+plugin-ui-exit,+screensaver-run,+screensaver-exit,+plugins-changed" +
                    ",+sync-completed,+power-mode-changed,+volume-changed,+textedit-opened,+textedit-closed,+textedit-changed,+device-name-changed,+device-location-changed" +
                    ",+audio-setting-changed,+audio-settings-invalidated" +
                    "," +
                    "+language-changed,+language-changing,+media-player-state-changed,+plugin-ui-run,+plugin-ui-run-script,+plugin-ui-exit,+screensaver-run,+screensaver-exit,+plugins-changed" +
                    ",+sync-completed,+power-mode-changed,+volume-changed,+textedit-opened,+textedit-closed,+textedit-changed,+device-name-changed,+device-location-changed" +
                    ",+audio-setting-changed,+audio-settings-invalidated"
        val mapData = linkedMapOf<String, String>()
        mapData["request"] = "request-events"
        mapData["request-id"] = currentId
        mapData["param-events"] = events
        val jsonRequest = Gson().toJson(mapData)
        sendSocket(jsonRequest)
    }

    // No trace of the video prefix: the already-launched branch sends the media URL itself as the content id, so the prefix is empty.
    private fun getApplicationIdVideo(onPrefix: (String) -> Unit) = onPrefix("")

    // No trace of the audio prefix: the already-launched branch sends the media URL itself as the content id, so the prefix is empty.
    private fun getApplicationIdAudio(onPrefix: (String) -> Unit) = onPrefix("")

    private fun replaceParam(data: String): String {
        return data
            .replace("\\u003d", "=")
            .removeSuffix("\\")
    }

    /**
     * Each online cast launches its own IO coroutine outside jobMedia, so stopMedia and cast do
     * not cancel it. The try block surrounds only the launch calls, not the code that runs inside
     * the coroutines.
     */
    private fun castOnline(mediaRoku: MediaRoku) {
        try {
            when (mediaRoku.type) {
                MediaRokuType.OnlineMedia, MediaRokuType.Youtube, MediaRokuType.IPTV -> {
                    // Has Launched
                    CoroutineScope(Dispatchers.IO).launch {
                        // isLaunchedChannel emits one value, or none when the reply body is null;
                        // in that case the block here never runs.
                        isLaunchedChannel(appId).collectLatest {
                            if (it) {
                                // When appId is already active, the media URL goes into the
                                // content id as it is, without encoding.
                                sendSocket("{\"request\":\"launch\",\"request-id\":\"${getRequestId()}\",\"param-channel-id\":\"$appId\",\"param-content-id\":\"${mediaRoku.url}\"}")
                            } else {
                                // For IPTV, the text "<url> + &<json>" is URL-encoded once, and
                                // then encoded again when placed in the request. For example,
                                // "://" becomes "%3A%2F%2F" and then "%253A%252F%252F", and the "
                                // + " becomes "+%2B+" after the first pass.
                                if (mediaRoku.type == MediaRokuType.IPTV) {
                                    getApplicationIdVideo {
                                        val url = it + java.net.URLEncoder.encode(
                                            "${mediaRoku.url} + &${mediaRoku.toJson()}",
                                            "utf-8"
                                        )
                                        sendSocket("{\"request\":\"launch\",\"request-id\":\"${getRequestId()}\",\"param-channel-id\":\"$appId\",\"param-content-id\":\"${URLEncoder.encode(url,"UTF-8")}\"}")
                                    }
                                } else {
                                    // For the other online types, the prefix and the raw URL are
                                    // joined without encoding.
                                    getApplicationIdAudio {
                                        val url = it + mediaRoku.url
                                        sendSocket("{\"request\":\"launch\",\"request-id\":\"${getRequestId()}\",\"param-channel-id\":\"$appId\",\"param-content-id\":\"${url}\"}")
                                    }
                                }
                            }
                        }
                    }
                }
                // For online images, the already-active branch URL-encodes the URL with a trailing
                // space, which becomes "+". It then adds param-media-type sce.flat.
                MediaRokuType.OnlineImages -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        isLaunchedChannel(appId).collectLatest {
                            if (it) {
                                sendSocket("{\"request\":\"launch\",\"request-id\":\"${getRequestId()}\",\"param-channel-id\":\"$appId\",\"param-content-id\":${java.net.URLEncoder.encode("${mediaRoku.url} ","utf-8")},\"param-media-type\":\"sce.flat\"}")
                            } else {
                                // When appId is not active, the URL, the media JSON and
                                // "&mediaType=sce.flat" are encoded together in one pass.
                                getApplicationIdAudio {
                                    val url = it + java.net.URLEncoder.encode(
                                        "${mediaRoku.url} &${mediaRoku.toJson()}&mediaType=sce.flat",
                                        "utf-8"
                                    )
                                    sendSocket("{\"request\":\"launch\",\"request-id\":\"${getRequestId()}\",\"param-channel-id\":\"$appId\",\"param-content-id\":\"${url}\"}")
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            // detect channel Failed
        }
    }

    /**
     * Emits true when appId appears anywhere in the active-app reply text. lastIndexOf >= 0 is a
     * plain substring test, so the id also matches inside longer text. A failed query emits false
     * and logs the error.
     */
    private suspend fun isLaunchedChannel(_appId: String): Flow<Boolean> = flow {
        val response = runCatching {
            ApiRukoService.instance.rokuClient.queryActiveApps()
        }
        response.onSuccess {
            val responseBody = it.body()
            val responseBodyText = responseBody?.charStream()?.readText()
            if (responseBodyText != null) {
                if (responseBodyText.lastIndexOf(_appId) >= 0) {
                    emit(true)
                } else {
                    emit(false)
                }
            }
        }.onFailure {
            emit(false)
            Timber.tag(TAG)
            Timber.e(it)
        }
    }

    /**
     * Same substring test as isLaunchedChannel, but run against the list of installed apps. A null
     * body emits nothing, and a failed query emits false.
     */
    fun isInstalledApp(_appId: String): Flow<Boolean> = flow {
        val response = runCatching {
            ApiRukoService.instance.rokuClient.queryApps()
        }
        response.onSuccess {
            val responseBody = it.body()
            var responseBodyText = responseBody?.charStream()?.readText()
            if (responseBodyText != null) {
                if (responseBodyText.lastIndexOf(_appId) >= 0) {
                    emit(true)
                } else {
                    emit(false)
                }
            }
        }.onFailure {
            emit(false)
            Timber.tag(TAG)
            Timber.e(it)
        }
    }

    private fun getErrorMedia(xml: String): String {
        // Takes the text between the first error=" and the next quote. `<player
        // error="true" ...` yields "true". Absence yields "".
        return xml.substringAfter("error=\"", "").substringBefore("\"")
    }

    private fun getDecoderStateMedia(xml: String): String {
        // Takes everything after the first decoder_state=" and drops one trailing quote.
        return xml.substringAfter("decoder_state=\"", "").removeSuffix("\"")
    }

    /**
     * Returns the state attribute of the first player element. It returns null when there is no
     * such element, when the attribute is missing, or when parsing throws.
     */
    private fun getStateMedia(xml: String): String? {
        try {
            val parser = XmlPullParserFactory.newInstance().newPullParser()
            parser.setInput(StringReader(xml))

            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && parser.name == "player") {
                    // get "state" attribute value from "player" tag
                    return parser.getAttributeValue(null, "state")
                }
                eventType = parser.next()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Matches text like "<duration>125000 ms</duration>" and returns "125000". A blank input, or a
     * value not in the "<digits> ms" form, gives "0".
     */
    private fun getDurationMedia(xml: String): String {
        if (xml.isBlank()) return "0"
        return Regex("<duration>(\\d+) ms</duration>").find(xml)?.groupValues?.get(1)?.trim() ?: "0"
    }

    /**
     * Works the same way on the position element; for example, "<position>4000 ms</position>"
     * gives "4000".
     */
    private fun getPositionMedia(xml: String): String {
        if (xml.isBlank()) return "0"
        return Regex("<position>(\\d+) ms</position>").find(xml)?.groupValues?.get(1)?.trim() ?: "0"
    }

    // PUBLIC func

    fun stopMedia() {
        // Stops only the polling loop; coroutines started by castOnline keep running.
        jobMedia?.cancel()
    }

    fun setManagerListener(managerListener: Community.ManagerListener) {
        this.managerListener = managerListener
    }

    /**
     * The HTTP service must be configured before the device-info query and before any later query
     * from cast or the poll. The device-info query runs in the background while the socket
     * connects at the same time.
     */
    fun initAddress(urlAddress: String) {
        this.urlAddress = urlAddress

        // Init retrofit
        ApiRukoService.instance.configService("http://$urlAddress:$PORT", null)

        // Get device info
        CoroutineScope(Dispatchers.IO).launch {
            val response = runCatching {
                ApiRukoService.instance.rokuClient.queryDeviceInfo()
            }
            response.onSuccess {
                val responseBody = it.body()
                val responseBodyText = responseBody?.charStream()?.readText()
                if (responseBodyText != null) {
                    Timber.tag(TAG)
                    Timber.e(responseBodyText)
                    // Check TV or not
                    val isTV = checkTV(responseBodyText)
                    // Called from an IO thread, and only when the reply has a body.
                    managerListener?.notifyIsTV(isTV)
                }
            }.onFailure {
                Timber.tag(TAG)
                Timber.e(it.message)
            }
        }

        // Connect to Ruko
        connectSocket(urlAddress)
    }

    /**
     * Sets the field to null before cancelling, so any failure reported by the cancelled socket
     * fails the identity check in onFailure and does not reconnect. urlAddress is kept, so
     * reconnect can still reach the same device later.
     */
    fun disconnect() {
        isAuth = false
        jobMedia?.cancel()
        val socket = webSocket
        webSocket = null
        socket?.cancel()
    }

    /**
     * Called by callers and by onFailure. It drops the current socket the same way disconnect
     * does, then connects again. Authentication starts over, because isAuth is false until the
     * next authenticate notify.
     */
    fun reconnect() {
        Timber.tag(TAG)
        Timber.e("error")
        isAuth = false
        val socket = webSocket
        webSocket = null
        socket?.cancel()
        urlAddress?.let { address -> connectSocket(address) }
    }

    /**
     * Local media is sent as an "input" request. Its param-params is a second JSON object
     * serialized into a string, and replaceParam is applied to that string and again to the whole
     * request.
     */
    fun cast(mediaRoku: MediaRoku) {
        jobMedia?.cancel()
        val requestId = getRequestId()
        val mapData = linkedMapOf<String, String>()
        mapData["request"] = "input"
        mapData["request-id"] = requestId
        mapData["param-channel-id"] = channelId
        when (mediaRoku.type) {
            MediaRokuType.Photo -> {
                // url
                val url = URL(mediaRoku.url)
                val params = linkedMapOf<String, String?>()
                params["a"] = "sta"
                params["t"] = "p"
                // The photo request sends the media URL twice, as u and as prefetch, and puts the
                // cut transition in tr.
                params["u"] = mediaRoku.url!!
                params["prefetch"] = mediaRoku.url
                params["h"] = "${url.host}"
                params["tr"] = "cut"
                // 5. Request
                val jsonParams = Gson().toJson(params)
                mapData["param-params"] = replaceParam(jsonParams)
                val jsonRequest = Gson().toJson(mapData)
                sendSocket(replaceParam(jsonRequest))
            }
            MediaRokuType.Video -> {
                // url
                val url = URL(mediaRoku.url)
                // 2. Param
                val params = linkedMapOf<String, String>()
                params["a"] = "sta"
                params["t"] = "v"
                params["u"] = mediaRoku.url!!
                // For video, h holds the host followed by a colon, for example "example.com:".
                params["h"] = "${url.host}:"
                // thumbnail, mimeType and title must not be null here, or the !! operator throws.
                // videoformat is the part of the MIME type before "/", so "video/mp4" gives
                // "video". The resolution and frame rate are fixed values.
                params["k"] = mediaRoku.thumbnail!!
                params["videoformat"] = mediaRoku.mimeType?.split("/")?.first()!!
                params["videoname"] = mediaRoku.title!!
                params["videoresolution"] = "720"
                params["framerate"] = "30"
                // 5. Request
                val jsonParams = Gson().toJson(params)
                mapData["param-params"] = replaceParam(jsonParams)
                val jsonRequest = Gson().toJson(mapData)
                sendSocket(replaceParam(jsonRequest))
            }
            MediaRokuType.Audio -> {
                // url
                val url = URL(mediaRoku.url)
                // 2. Param
                val params = linkedMapOf<String, String>()
                params["a"] = "sta"
                params["t"] = "a"
                params["u"] = mediaRoku.url!!
                params["h"] = "${url.host}"
                // Dots are removed from the title, so "track.mp3" becomes "trackmp3". Missing
                // audio fields become empty strings instead of throwing.
                params["albumname"] = mediaRoku.title?.replace(".", "") ?: ""
                params["songformat"] = mediaRoku.mimeType?.split("/")?.first() ?: ""
                params["albumarturl"] = mediaRoku.thumbnail ?: ""
                params["artistname"] = mediaRoku.artist ?: ""
                params["songname"] = mediaRoku.title?.replace(".", "") ?: ""
                // 5. Request
                val jsonParams = Gson().toJson(params)
                mapData["param-params"] = replaceParam(jsonParams)
                val jsonRequest = Gson().toJson(mapData)
                sendSocket(replaceParam(jsonRequest))
            }
            MediaRokuType.OnlineMedia, MediaRokuType.Youtube,
            MediaRokuType.IPTV,
            MediaRokuType.OnlineImages -> {
                // Media
                jobMedia?.cancel()
                // jobMedia has already been cancelled above, so the extra cancel here changes
                // nothing. castOnline then handles the request without using mapData.
                castOnline(mediaRoku)
            }
            else -> {}
        }
    }

    /**
     * Sends one key-press request with param-key "Play" and changes no local state.
     */
    fun sendPlayPause() {
        val requestId = getRequestId()
        val mapData = linkedMapOf<String, String>()
        mapData["request"] = "key-press"
        mapData["request-id"] = requestId
        mapData["param-key"] = "Play"
        val jsonRequest = Gson().toJson(mapData)
        sendSocket(jsonRequest)
    }

    /**
     * lastPosition belongs to this call, starts at 0 and resets on each new call. The loop waits
     * one second before each query, so the first state arrives about one second after the start.
     */
    fun getPlayState() {
        jobMedia?.cancel()
        // Observe
        var lastPosition: Long = 0
        jobMedia = CoroutineScope(Dispatchers.IO).apply {
            launch {
                while (isActive) {
                    delay(1000)
                    try {
                        // Ignore send for when disconnected
                        if (webSocket == null) {
                            Timber.tag(TAG)
                            Timber.e("error")
                            continue
                        }
                        val response = runCatching {
                            ApiRukoService.instance.rokuClient.queryMediaPlayer()
                        }
                        response.onSuccess {
                            val responseBody = it.body()
                            val responseBodyText = responseBody?.charStream()?.readText()
                            if (responseBodyText != null) {
                                // Update State Play
                                Timber.tag(TAG)
                                Timber.e("error")
                                Timber.tag(TAG)
                                getPositionMedia(responseBodyText)
                                Timber.e("error")
                                // A reply with no player element gives null, and that tick is
                                // ignored.
                                getStateMedia(responseBodyText)?.let { state ->
                                    when (state) {
                                        "stop" -> {
                                            // Notify Listener
                                            managerListener?.notifyMediaPlayState(
                                                Community.StateInfo(null, true, null)
                                            )
                                            Timber.tag(TAG)
                                            Timber.e("error")
                                            // Cancelling its own scope ends this loop at the next
                                            // isActive check or delay.
                                            jobMedia?.cancel()
                                        }
                                        "play" -> {
                                            // Notify Listener
                                            val position = getPositionMedia(responseBodyText)
                                            val duration = getDurationMedia(responseBodyText)
                                            // Notify Seeking
                                            managerListener?.notifyMediaSeeking(
                                                Community.SeekingInfo(duration.toLong(), position.toLong())
                                            )

                                            // On Playing
                                            if (lastPosition != position.toLong()) {
                                                managerListener?.notifyMediaPlayState(
                                                    Community.StateInfo(true)
                                                )
                                                lastPosition = position.toLong()
                                            }
                                            // On Pause
                                            else {
                                                if (lastPosition != 0L) {
                                                    // Stop Loop
                                                    jobMedia?.cancel()
                                                    // Notify Listener
                                                    managerListener?.notifyMediaPlayState(
                                                        Community.StateInfo(null, true, null)
                                                    )
                                                }
                                            }
                                            // On Finished
                                            Timber.tag(TAG)
                                            Timber.e("error")
                                            // Reports finished when the duration text equals the
                                            // position text and is not "0", for example both
                                            // "30000".
                                            if (getDurationMedia(responseBodyText) == position && getDurationMedia(
                                                    responseBodyText
                                                ) != "0"
                                            ) {
                                                managerListener?.notifyMediaPlayState(
                                                    Community.StateInfo(null, true, null)
                                                )
                                                jobMedia?.cancel()
                                            }
                                        }
                                        "pause" -> {
                                            // Notify Listener
                                            managerListener?.notifyMediaPlayState(
                                                Community.StateInfo(false)
                                            )
                                            Timber.tag(TAG)
                                            Timber.e("error")
                                        }
                                        "close" -> {
                                            // Stop Loop
                                            jobMedia?.cancel()
                                        }
                                        else -> {
                                            // For any other state, an error attribute equal to
                                            // "true" is reported as StateInfo(null, null, false),
                                            // and polling stops.
                                            if (getErrorMedia(responseBodyText) == "true") {
                                                // Notify listener
                                                managerListener?.notifyMediaPlayState(
                                                    Community.StateInfo(null, null, false)
                                                )
                                                jobMedia?.cancel()
                                                Timber.tag(TAG)
                                                Timber.e("error")
                                            }
                                        }
                                    }
                                }
                            }
                        }.onFailure { error ->
                            Timber.tag(TAG)
                            Timber.e(error)
                        }
                    } catch (e: Exception) {
                        // An exception inside one tick is logged and caught here, so the loop goes
                        // on to the next second.
                        Timber.tag("_isLaunchedChannel")
                        Log.getStackTraceString(e)
                        Timber.w("warning")
                    }
                }
            }
        }
    }

}
