package co.garrebex.fluttv.service.roku

import J0.X_2
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.equalWith
import co.garrebex.fluttv.community.getPort
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.error.DeviceNotFoundException
import co.garrebex.fluttv.service.DeviceType
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryProvider
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.service.DeviceService
import com.connectsdk.service.RokuService
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class RokuRepository(val deviceEmitter: Ja.c_2<Any>, private val listDevice: MutableList<ConnectableDevice>) {

    private var deviceMediaPlayer: MediaPlayer? = null
    private var deviceMediaControl: MediaControl? = null
    private var launchSession: LaunchSession? = null
    private var deviceLauncher: Launcher? = null
    private var deviceKeyControl: KeyControl? = null
    private var deviceVolumeControl: VolumeControl? = null
    private var deviceTextInputControl: TextInputControl? = null
    private var connectedDevice: ConnectableDevice? = null
    private var flutterApi: Community.Api? = null
    private var wasInitialized: Boolean = false
    private var currentDeviceType: DeviceType? = null

    private var refreshTimer: Timer? = null
    private val REFRESH_INTERVAL_MS = 1000

    private var mPlayState: MediaControl.PlayStateStatus = MediaControl.PlayStateStatus.Idle

    private var totalMilliSeconds: Long = -1

    private var isLive: Boolean = false

    private var isMute = true
    private var isPlaying = true

    /**
     * Devices whose service class is "DIALService" from the listed manufacturers return true and
     * are not added to listDevice. Every other device is appended, so connect can only find
     * devices that passed through here.
     */
    private fun checkSpecialDevice(device: ConnectableDevice): Boolean {
        if (device.getServiceClass() == "DIALService" && device.manufacturer != null) {
            val manufacturer = device.manufacturer!!
            if (manufacturer.lowercase().contains("vizio")) return true
            if (manufacturer.lowercase().contains("google")) return true
            if (manufacturer.lowercase().contains("samsung")) return true
        }
        listDevice.add(device)
        return false
    }

    fun discover(deviceType: DeviceType, services: Map<String, String>): Ja.b_2<Any> = Ra.c_2 { emitter ->
        registerDeviceService(deviceType, services)
        DiscoveryManager.getInstance().addListener(DiscoverListener(this, emitter))
        DiscoveryManager.getInstance().start()
    }

    /**
     * Register device with corresponding services
     */
    private fun registerDeviceService(
        deviceType: DeviceType,
        services: Map<String, String>
    ) {
        // Service registration happens only on the first call. Later calls only update
        // currentDeviceType, so a different services map passed later has no effect.
        if (currentDeviceType == null) {
            DiscoveryManager.getInstance().pairingLevel = DiscoveryManager.PairingLevel.OFF
            if (services.isEmpty()) {
                DiscoveryManager.getInstance().registerDeviceService(RokuService::class.java, SSDPDiscoveryProvider::class.java)
            } else {
                services.forEach {
                    // Each map key is looked up as a class under com.connectsdk.service and each
                    // value as a class under com.connectsdk.discovery.provider. An unknown name
                    // throws ClassNotFoundException.
                    DiscoveryManager.getInstance()
                        .registerDeviceService(Class.forName("com.connectsdk.service." + it.key) as Class<DeviceService>?, Class.forName("com.connectsdk.discovery.provider." + it.value) as Class<DiscoveryProvider>?)
                }
            }
        }
        currentDeviceType = deviceType
    }

    private fun closeMediaEmitter(emitter: Ja.c_2<Boolean>) {
        // With no launch session there is nothing to close, so HOME is sent and the emitter
        // completes right away.
        if (launchSession == null) {
            postCommand(Command.HOME)
            emitter.e(true)
            emitter.b()
        } else {
            deviceMediaPlayer?.closeMedia(launchSession, object : ResponseListener<Any> {
                override fun onSuccess(response: Any?) {}

                override fun onError(error: ServiceCommandError?) {}
            })
            // The emitter always completes with true, whether the close succeeds or fails, so
            // callers never see an error from closing.
            launchSession?.close(object : ResponseListener<Any> {
                override fun onSuccess(response: Any?) {
                    launchSession = null
                    emitter.e(true)
                    emitter.b()
                }

                override fun onError(error: ServiceCommandError?) {
                    launchSession = null
                    emitter.e(true)
                    emitter.b()
                }
            })
        }
    }

    fun closeMedia(): Ja.b_2<Boolean> {
        // The Idle state and the stopped timer take effect as soon as closeMedia is called, before
        // anyone subscribes to the returned source.
        playStateListener.onSuccess(MediaControl.PlayStateStatus.Idle)
        stopUpdating()
        return Ra.c_2 { emitter -> closeMediaEmitter(emitter) }
    }

    private fun connectEmitter(device: Device, emitter: Ja.j_2<Boolean>) {
        Log.d("RokuRepository", "connect listDevice: $listDevice")
        // The device to connect must already be in listDevice from discovery, or the single fails
        // with DeviceNotFoundException.
        var checkDevice = listDevice.firstOrNull { it.equalWith(device) }
            ?: return emitter.b(DeviceNotFoundException("no such device: ${device.address}"))
        val oldDevice = connectedDevice
        // The previous device is dropped only when it differs from the requested one. Reconnecting
        // to the same device keeps its listeners.
        if (oldDevice != null) {
            if (!oldDevice.equalWith(device)) {
                for (listener in oldDevice.listeners) {
                    connectedDevice?.removeListener(listener)
                }
                connectedDevice?.disconnect()
            }
        }
        // An already connected device succeeds immediately, with no new listeners. Its
        // capabilities are still refreshed into the fields.
        if (checkDevice.isConnected) {
            // device is already connected
            connectedDevice = checkDevice
            setUpServices(checkDevice)
            emitter.d(true)
        } else {
            // Old listeners are removed first so that repeated connect calls do not stack
            // callbacks and emit to earlier singles.
            for (listener in checkDevice.listeners) {
                checkDevice.removeListener(listener)
            }
            checkDevice.addListener(localConnectListener)
            checkDevice.addListener(ConnectListener(this, emitter))
            checkDevice.connect()
            Log.d("RokuRepository", "start connect: $checkDevice")
        }
    }

    /**
     * Connect to device
     */
    fun connect(device: Device): Ja.i_2<Boolean> {
        Log.d("RokuRepository", "connect begin device: $device")
        return Sa.b_2 { emitter -> connectEmitter(device, emitter) }
    }

    private fun disconnectEmitter(device: Device, emitter: Ja.j_2<Boolean>) {
        val oldDevice = connectedDevice
        if (oldDevice != null) {
            // When the device does not match the connected one, the emitter is never signalled.
            if (oldDevice.equalWith(device)) {
                for (listener in oldDevice.listeners) {
                    connectedDevice?.removeListener(listener)
                }
                connectedDevice?.disconnect()
                emitter.d(true)
            }
        }
    }

    fun disconnect(device: Device): Ja.i_2<Boolean> = Sa.b_2 { emitter ->
        disconnectEmitter(device, emitter)
    }

    fun displayImage(url: String, mimeType: String): Ja.b_2<Boolean> = Ra.c_2 { emitter ->
        val mediaInfo: MediaInfo = MediaInfo.Builder(url, mimeType).build()

        deviceMediaPlayer?.displayImage(
            mediaInfo,
            DisplayImageListener(emitter, this)
        )
    }

    fun playMedia(url: String, mimeType: String, title: String, description: String, icon: String, loop: Boolean, inPlaylist: Boolean? = false): Ja.b_2<Boolean> = Ra.c_2 { emitter ->
        performCloseMedia(inPlaylist != true) {
            playMediaEmitter(
                url,
                mimeType,
                title,
                description,
                icon,
                loop,
                emitter
            )
        }

    }

    /**
     * Resets the play state and, when [close] is set, closes the current media
     * (or goes HOME) and waits a second before calling [onDone].
     */
    private fun performCloseMedia(close: Boolean, onDone: () -> Unit) {
        // The Idle state is pushed even when nothing is closed, so the play state resets before
        // any new media starts.
        playStateListener.onSuccess(MediaControl.PlayStateStatus.Idle)
        if (!close) {
            onDone()
            return
        }
        if (launchSession == null) {
            Log.d("RokuRepository", "close media: post HOME")
            postCommand(Command.HOME)
            // The sleep runs on the caller's thread and gives the device a second to leave the
            // current media before the next play request is sent.
            Thread.sleep(1000L)
            onDone()
        } else {
            Log.d("RokuRepository", "close media: close launchSession")
            // The closeMedia result is ignored on purpose. Completion is tied only to
            // launchSession.close.
            deviceMediaPlayer?.closeMedia(launchSession, object : ResponseListener<Any> {
                override fun onSuccess(response: Any?) {}

                override fun onError(error: ServiceCommandError?) {}
            })
            // Both callbacks clear launchSession and continue to onDone. A failed close still lets
            // the new media play, and the next close does not reuse the stale session.
            launchSession?.close(object : ResponseListener<Any> {
                override fun onError(error: ServiceCommandError?) {
                    launchSession = null
                    Thread.sleep(1000L)
                    onDone()
                }

                override fun onSuccess(response: Any?) {
                    launchSession = null
                    Thread.sleep(1000L)
                    onDone()
                }
            })
        }
    }

    private val playStateListener = object : MediaControl.PlayStateListener {
        override fun onSuccess(state: MediaControl.PlayStateStatus?) {
            Log.d("RokuRepository", "playMedia PlayStateListener success: $state")
            if (state != null) {
                val stateInfo = Community.StateInfo()
                stateInfo.playing = state == MediaControl.PlayStateStatus.Playing || state == MediaControl.PlayStateStatus.Buffering
                stateInfo.finish = state == MediaControl.PlayStateStatus.Finished
                stateInfo.live = isLive
                // Idle and Finished trigger stateUpdate on every call, even when the state has not
                // changed. Only a real transition sends stateInfoUpdate.
                if (state == MediaControl.PlayStateStatus.Idle || state == MediaControl.PlayStateStatus.Finished) {
                    GlobalScope.launch(Dispatchers.Main) {
                        stateUpdate()
                    }
                }
                // mPlayState is assigned only after the comparison, so each transition is reported
                // once. The timer polls every second, and repeated polls of the same state send
                // nothing.
                if (mPlayState != state) {
                    GlobalScope.launch(Dispatchers.Main) {
                        stateInfoUpdate(stateInfo)
                    }
                    // Finished stops the polling timer, so the periodic getPlayState calls end
                    // after one pass through the finish path.
                    if (state == MediaControl.PlayStateStatus.Finished) {
                        stopUpdating()
                    }
                }
                mPlayState = state
            }
        }

        override fun onError(error: ServiceCommandError?) {
            Log.e("RokuRepository", "playMedia PlayStateListener error: ${error?.message}")
        }
    }

    private fun playMediaEmitter(
        url: String,
        mimeType: String,
        title: String,
        description: String,
        iconUrl: String,
        shouldLoop: Boolean,
        emitter: Ja.c_2<Boolean>
    ) {
        val mediaInfo = MediaInfo.Builder(url, mimeType)
            .setTitle(title)
            .setDescription(description)
            .setIcon(iconUrl)
            .build()
        deviceMediaPlayer?.playMedia(
            mediaInfo,
            shouldLoop,
            PlayMediaListener(
                mimeType,
                this@RokuRepository,
                emitter
            )
        )
    }

    private fun setUpServices(c: ConnectableDevice) {
        deviceKeyControl = c.getCapability(KeyControl::class.java)
        deviceVolumeControl = c.getCapability(VolumeControl::class.java)
        deviceLauncher = c.getCapability(Launcher::class.java)
        deviceMediaControl = c.getCapability(MediaControl::class.java)
        deviceMediaPlayer = c.getCapability(MediaPlayer::class.java)
        deviceTextInputControl = c.getCapability(TextInputControl::class.java)
    }

    private fun startUpdating() {
        // Any existing timer is cancelled first, so only one polling timer ever runs.
        if (refreshTimer != null) {
            refreshTimer?.cancel()
            refreshTimer = null
        }
        if (connectedDevice != null) {
            getPlayState()
        }
        refreshTimer = Timer()
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                Log.d("Roku", "Updating media player information")
                if (connectedDevice != null) {
                    getPlayState()
                }
            }
        }, 0, REFRESH_INTERVAL_MS.toLong())
    }

    private fun stopUpdating() {
        if (refreshTimer == null) return
        refreshTimer!!.cancel()
        refreshTimer = null
    }

    fun openYoutube(contentID: String? = "", beginTime: Float = 0.0f): Ja.b_2<Boolean> = Ra.c_2 { emitter ->
        deviceLauncher?.launchYouTube(
            contentID,
            beginTime,
            OpenYoutubeListener(this@RokuRepository, emitter)
        )
    }

    fun openNetflix(contentID: String? = ""): Ja.b_2<Boolean> = Ra.c_2 { emitter ->
        deviceLauncher?.launchNetflix(
            contentID,
            OpenNetflixListener(this@RokuRepository, emitter)
        )
    }

    fun openBrowser(url: String? = "google.com"): Ja.b_2<Boolean> = Ra.c_2 { emitter ->
        deviceLauncher?.launchBrowser(url, OpenBrowserListener(emitter))
    }

    fun listChannel(): Ja.b_2<Any> {
        Log.d("RokuRepository", "listChannel : listDevice $listDevice")
        return Ra.c_2 { emitter ->
            Log.d("RokuRepository", "launcher = $deviceLauncher")
            deviceLauncher?.getAppList(ListChannelListener(emitter, this@RokuRepository))
        }
    }

    fun openChannel(channelID: String): Ja.b_2<Boolean> = Ra.c_2 { emitter ->
        deviceLauncher?.launchApp(
            channelID,
            OpenChannelListener(this@RokuRepository, emitter)
        )
    }

    fun openHulu(contentID: String? = ""): Ja.b_2<Boolean> = Ra.c_2 { emitter ->
        deviceLauncher?.launchHulu(contentID, OpenHuluListener(this@RokuRepository, emitter))
    }

    fun pair(device: Device): Ja.b_2<Boolean> = Ra.c_2 { _ -> }

    /**
     * A null text is sent as an empty string rather than skipped.
     */
    fun sendText(text: String?) {
        if (text == null) {
            deviceTextInputControl?.sendText("")
        } else {
            deviceTextInputControl?.sendText(text)
        }
    }

    fun setFlutterApi(flutterApi: Community.Api) {
        this.flutterApi = flutterApi
    }

    fun postCommand(command: Command) {
        val responseCallback = object : ResponseListener<Any> {
            override fun onSuccess(response: Any?) {
                Log.i("ChromeCastRepository", "postCommand success")
            }

            override fun onError(error: ServiceCommandError?) {
                val connectionError = Community.ConnectionError()
                connectionError.category = "press_remote_fail"
                error?.let {
                    connectionError.cause = error.message
                }
                connectedDevice?.let {
                    connectionError.device = it.toDTODevice()
                    connectionError.serviceType = it.getServiceClass()
                }
                flutterApi?.notifyConnectionError(connectionError)
            }
        }

        when(command) {
            Command.LEFT -> {
                deviceKeyControl?.left(responseCallback)
            }
            Command.RIGHT -> {
                deviceKeyControl?.right(responseCallback)
            }
            Command.UP -> {
                deviceKeyControl?.up(responseCallback)
            }
            Command.DOWN -> {
                deviceKeyControl?.down(responseCallback)
            }
            Command.OK -> {
                deviceKeyControl?.ok(responseCallback)
            }
            Command.BACK -> {
                deviceKeyControl?.back(responseCallback)
            }
            Command.HOME -> {
                deviceKeyControl?.home(responseCallback)
            }
            // PLAY_PAUSE always calls play, never pause, and then restarts polling to pick up the
            // new state.
            Command.PLAY_PAUSE -> {
                deviceMediaControl?.play(responseCallback)
                startUpdating()
            }
            Command.SEEK_BACKWARD -> {
                deviceMediaControl?.rewind(responseCallback)
            }
            Command.SEEK_FORWARD -> {
                deviceMediaControl?.fastForward(responseCallback)
            }
            else -> {
                // Commands without a capability mapping go to the device's HTTP key endpoint. An
                // unmapped command sends an empty key segment.
                sendHttp("keypress", getRokuKey(command))
            }
        }
    }

    fun keyHold(command: Command) {
        sendHttp("keydown", getRokuKey(command))
    }

    fun keyRelease(command: Command) {
        sendHttp("keyup", getRokuKey(command))
    }

    fun initContext(context: Context) {
        // The application context is used and initialization is guarded, so DiscoveryManager is
        // set up only once for the process.
        if (!wasInitialized) {
            DiscoveryManager.init(context.applicationContext)
            wasInitialized = true
        }
    }

    fun onDestroy() {
        DiscoveryManager.getInstance().stop()
    }


    fun stopDiscover() {
        DiscoveryManager.getInstance().stop()
    }


    fun sendHttp(action: String, command: String) {
        GlobalScope.launch {
            // When connectedDevice is null, the host and port interpolate as "null" and the
            // connection fails inside the coroutine.
            val url = URL("http://${connectedDevice?.ipAddress}:${connectedDevice?.getPort()}/$action/$command")
            val logger = se.a_2.a
            logger.s("RokuRepository")
            url.toString()
            a7.e_2.e()
            val urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.requestMethod = "POST"

            try {
                // Reading responseCode is what actually sends the POST request.
                urlConnection.responseCode
                logger.s("RokuRepository")
                a7.e_2.e()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                urlConnection.disconnect()
            }
        }
    }

    fun getPlayState() {
        GlobalScope.launch {
            try {
                val url = URL("http://${connectedDevice?.ipAddress}:${connectedDevice?.getPort()}/query/media-player")
                Log.d("RokuRepository", "getPlayState: request: $url")
                val urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.requestMethod = "GET"
                val responseBody = StringBuilder()

                BufferedReader(InputStreamReader(urlConnection.inputStream)).use { reader ->
                    reader.forEachLine {
                        println(it)
                        responseBody.append(it)
                    }
                }
                Log.d("RokuRepository", "getPlayState: response body: $responseBody")
                // The response code is read only after the body has been fully consumed. A failed
                // request throws while the stream is being opened and never reaches this line.
                val responseCode = urlConnection.responseCode
                Log.d("RokuRepository", "getPlayState: responseCode: $responseCode")


                // A null parse result leaves state and error null, so the when below takes the
                // else branch and reports Unknown.
                val json = X_2(responseBody.toString()).b().i as JSONObject?
                val state = json?.getJSONObject("player")?.getString("state")
                Log.d("RokuRepository", "getPlayState: state: $state")
                val error = json?.getJSONObject("player")?.getString("error")
                Log.d("RokuRepository", "getPlayState: error: $error")
                // The error field is compared as a string, so only the literal "true" counts as an
                // error. Once an error is found, its verbose text goes to onError and the state is
                // not read.
                if(error=="true") {
                    val verboseError = json!!.getJSONObject("player").getJSONObject("error").getString("verbose")
                    Log.d("RokuRepository", "getPlayState: error verbose: $verboseError")
                    playStateListener.onError(ServiceCommandError(verboseError))
                    return@launch
                }
                // is_live is only used when the player object has the key and it holds a real
                // Boolean. Any other form of the value falls back to false.
                isLive = json?.takeIf { it.getJSONObject("player").has("is_live") }?.getJSONObject("player")?.takeIf { it.get("is_live") is Boolean }?.getBoolean("is_live") ?: false

                when (state) {
                    "close" -> {

                    }
                    "play" -> {
                        playStateListener.onSuccess(MediaControl.PlayStateStatus.Playing)
                        if (!json!!.isNull("player")) {
                            val player = json.getJSONObject("player")
                            val position =
                                if (!player.isNull("position")) player.getString("position") else "0"
                            val duration =
                                if (!player.isNull("duration")) player.getString("duration") else "0"
                            Log.d("RokuRepository", "getPlayState position: $position / $duration")
                            // Position and duration are read as the leading number before a space,
                            // so "5000 ms" becomes 5000. A value with no such leading number
                            // throws, and the catch below drops the whole poll.
                            val durationLong = duration.split(" ").first().toLong()
                            val positionLong = position.split(" ").first().toLong()
                            // totalMilliSeconds keeps the last reported duration, so it stays at
                            // -1 until a "play" poll reports one and goes stale once playback
                            // stops.
                            totalMilliSeconds = durationLong
                            val seekingInfo = Community.SeekingInfo()
                            seekingInfo.totalMilliSeconds = totalMilliSeconds
                            seekingInfo.position = positionLong
                            launch(Dispatchers.Main) {
                                seekingInfoUpdate(seekingInfo)
                            }
                            // Playback counts as finished once fewer than one refresh interval of
                            // milliseconds remains, so the end is caught even when the last poll
                            // lands short of the duration. For example, a duration of 60000 and a
                            // position of 59200 leave 800, which is at most 1000, so Finished is
                            // reported.
                            if (durationLong - positionLong <= REFRESH_INTERVAL_MS) playStateListener.onSuccess(
                                MediaControl.PlayStateStatus.Finished
                            )
                        }
                    }
                    "startup" -> playStateListener.onSuccess(MediaControl.PlayStateStatus.Idle)
                    "pause" -> playStateListener.onSuccess(MediaControl.PlayStateStatus.Paused)
                    "buffer" -> playStateListener.onSuccess(MediaControl.PlayStateStatus.Buffering)
                    else -> playStateListener.onSuccess(MediaControl.PlayStateStatus.Unknown)
                }
            } catch (e: Exception) {
                // a failed poll is skipped; the next timer tick tries again
            }
        }
    }

    /**
     * Ready and disconnect events go to deviceEmitter as a pair of the device and an error, where
     * null means ready.
     */
    private val localConnectListener: ConnectableDeviceListener = object : ConnectableDeviceListener {
        override fun onDeviceReady(device: ConnectableDevice?) {
            if (device != null) {
                deviceEmitter.e(Pair(device.toDTODevice(), null))
            }
        }

        override fun onDeviceDisconnected(device: ConnectableDevice?) {
            if (device != null) {
                deviceEmitter.e(Pair(device.toDTODevice(), DeviceDisconnectedException()))
            }
        }

        override fun onPairingRequired(
            device: ConnectableDevice?,
            service: DeviceService?,
            pairingType: DeviceService.PairingType?
        ) {}

        override fun onCapabilityUpdated(
            device: ConnectableDevice?,
            added: MutableList<String>?,
            removed: MutableList<String>?
        ) {}

        override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
        }
    }

}

/**
 * Maps a command to the key name used in the HTTP path. Several commands share a key, and any
 * command not listed returns an empty string.
 */
fun getRokuKey(key: Command): String {
    return when (key) {
        Command.ASTERISK -> "Play"
        Command.POUND -> "Right"
        Command.SLIDE -> "Lit_*"
        Command.ONE -> "Lit_1"
        Command.TWO -> "Lit_2"
        Command.THREE -> "Lit_3"
        Command.FOUR -> "Lit_4"
        Command.FIVE -> "Lit_5"
        Command.SIX -> "Lit_6"
        Command.SEVEN -> "Lit_7"
        Command.EIGHT -> "Lit_8"
        Command.NINE -> "Lit_9"
        Command.ZERO -> "NZero"
        Command.PLUS -> "Lit_+"
        Command.MINUS -> "Lit_-"
        Command.GO_TO -> "Lit_="
        Command.STOP -> "Lit_ "
        Command.INSTANT_REPLAY -> "Rev"
        Command.PLAY_PAUSE -> "Play"
        Command.BACK -> "Back"
        Command.HOME -> "Home"
        Command.VOL_UP -> "VolumeUp"
        Command.VOL_DOWN -> "VolumeDown"
        Command.OK -> "Select"
        Command.LEFT -> "Left"
        Command.RIGHT -> "Right"
        Command.DOWN -> "Down"
        Command.UP -> "Up"
        Command.INFO -> "Info"
        Command.REWIND -> "Rev"
        Command.SEEK_FORWARD -> "Fwd"
        Command.MUTE -> "VolumeMute"
        Command.REPLAY_30S -> "InstantReplay"
        Command.PLAY_PAUSE_2 -> "Play"
        Command.SQR -> "Search"
        else -> ""
    }
}
