/*
 * Wraps a Connect SDK discovery and control stack around one connected TV at a time and exposes
 * its operations as RxJava streams. discover registers device services and starts
 * DiscoveryManager. Devices kept by checkSpecialDevice go into the shared listDevice. connect then
 * picks a device from that list, stores it in connectedDevice and fills the nullable capability
 * fields through setUpServices; key, media and launcher calls only act once those fields are set.
 * Playback state comes from polling: startUpdating runs a timer that calls getPlayState, which
 * reads the device's media-player XML over HTTP and feeds playStateListener. playStateListener
 * forwards changes on the Main dispatcher. initContext does the one-time DiscoveryManager.init
 * that the other DiscoveryManager calls use.
 */
package co.garrebex.fluttv.service.roku

import co.garrebex.fluttv.community.Channel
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
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import fr.arnaudguyon.xmltojson.XmlToJson
import timber.log.Timber

/**
 * deviceEmitter receives each ready or disconnected device as a DTO paired with null or a
 * DeviceDisconnectedException. listDevice is passed in from outside and grows through
 * checkSpecialDevice.
 */
class RokuRepository(val deviceEmitter: ObservableEmitter<Pair<Device, Throwable?>>, internal val listDevice: MutableList<ConnectableDevice>) {

    /**
     * The capability fields stay null until setUpServices runs. Every call on them uses ?., so
     * before a connect, or for a capability the device lacks, the call is skipped.
     */
    internal var deviceMediaPlayer: MediaPlayer? = null
    internal var deviceMediaControl: MediaControl? = null
    /**
     * Whether this is null decides how media is closed: without a session HOME is pressed, with
     * one the session is closed. Both close paths reset it to null.
     */
    internal var launchSession: LaunchSession? = null
    internal var deviceLauncher: Launcher? = null
    internal var deviceKeyControl: KeyControl? = null
    internal var deviceVolumeControl: VolumeControl? = null
    internal var deviceTextInputControl: TextInputControl? = null
    internal var connectedDevice: ConnectableDevice? = null
    internal var flutterApi: Community.Api? = null
    /**
     * Guards initContext so DiscoveryManager.init runs at most once per repository.
     */
    private var wasInitialized: Boolean = false
    /**
     * Service registration only happens while this is still null, which means on the first
     * discover call. Later calls only overwrite the stored type.
     */
    private var currentDeviceType: DeviceType? = null

    private var refreshTimer: Timer? = null
    /**
     * Serves as the poll period in startUpdating and also as the near-end threshold in
     * getPlayState, in milliseconds.
     */
    internal val REFRESH_INTERVAL_MS = 1000

    /**
     * Last state seen by playStateListener. A state notification is sent only when a new state
     * differs from it.
     */
    internal var mPlayState: MediaControl.PlayStateStatus = MediaControl.PlayStateStatus.Idle

    /**
     * Stays -1 until a "play" poll reports a duration.
     */
    internal var totalMilliSeconds: Long = -1

    internal var isLive: Boolean = false

    internal var isMute = true
    internal var isPlaying = true

    /**
     * Returns true and leaves listDevice unchanged when the device is served by "DIALService" and
     * its lowercased manufacturer contains one of three listed substrings. Otherwise it appends
     * the device and returns false. There is no duplicate check, so a device reported twice is
     * stored twice. connectEmitter uses firstOrNull, so the earliest entry wins.
     */
    internal fun checkSpecialDevice(device: ConnectableDevice): Boolean {
        if (device.getServiceClass() == "DIALService" && device.manufacturer != null) {
            val manufacturer = device.manufacturer!!
            if (manufacturer.lowercase().contains("vizio")) return true
            if (manufacturer.lowercase().contains("google")) return true
            if (manufacturer.lowercase().contains("samsung")) return true
        }
        listDevice.add(device)
        return false
    }

    /**
     * On each subscription this registers services (first time only), adds a DiscoverListener
     * bound to that subscription's emitter, and starts discovery. Disposing removes only that
     * listener. Discovery itself keeps running until stopDiscover or onDestroy.
     */
    fun discover(deviceType: DeviceType, services: Map<String, String>): Observable<Device> = Observable.create { emitter ->
        registerDeviceService(deviceType, services)
        val listener = DiscoverListener(this, emitter)
        DiscoveryManager.getInstance().addListener(listener)
        emitter.setCancellable { DiscoveryManager.getInstance().removeListener(listener) }
        DiscoveryManager.getInstance().start()
    }

    /**
     * Register device with corresponding services
     */
    private fun registerDeviceService(
        deviceType: DeviceType,
        services: Map<String, String>
    ) {
        if (currentDeviceType == null) {
            // Pairing is switched off before any service is registered.
            DiscoveryManager.getInstance().pairingLevel = DiscoveryManager.PairingLevel.OFF
            // With an empty map only the default service and provider pair is registered.
            if (services.isEmpty()) {
                DiscoveryManager.getInstance().registerDeviceService(RokuService::class.java, SSDPDiscoveryProvider::class.java)
            } else {
                // Each key is a class simple name under com.connectsdk.service and each value one
                // under com.connectsdk.discovery.provider. For example, key "RokuService" with
                // value "SSDPDiscoveryProvider" registers the same pair as the empty-map branch.
                // An unknown name makes Class.forName throw inside Observable.create, so the
                // discover stream gets onError.
                services.forEach {
                    DiscoveryManager.getInstance()
                        .registerDeviceService(Class.forName("com.connectsdk.service." + it.key) as Class<DeviceService>?, Class.forName("com.connectsdk.discovery.provider." + it.value) as Class<DiscoveryProvider>?)
                }
            }
        }
        currentDeviceType = deviceType
    }

    /**
     * Without a session it presses HOME and completes at once, without waiting for the key result.
     * With a session it asks the player to close the media, ignoring the result, and closes the
     * session. The stream then emits true and completes on both success and error, so it never
     * errors.
     */
    private fun closeMediaEmitter(emitter: ObservableEmitter<Boolean>) {
        if (launchSession == null) {
            postCommand(Command.HOME)
            emitter.onNext(true)
            emitter.onComplete()
        } else {
            deviceMediaPlayer?.closeMedia(launchSession, object : ResponseListener<Any> {
                override fun onSuccess(response: Any?) {}

                override fun onError(error: ServiceCommandError?) {}
            })
            launchSession?.close(object : ResponseListener<Any> {
                override fun onSuccess(response: Any?) {
                    launchSession = null
                    emitter.onNext(true)
                    emitter.onComplete()
                }

                override fun onError(error: ServiceCommandError?) {
                    launchSession = null
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            })
        }
    }

    /**
     * Reporting Idle and stopping the poll timer happen when closeMedia is called. The actual
     * close waits until the returned Observable is subscribed.
     */
    fun closeMedia(): Observable<Boolean> {
        playStateListener.onSuccess(MediaControl.PlayStateStatus.Idle)
        stopUpdating()
        return Observable.create { emitter -> closeMediaEmitter(emitter) }
    }

    /**
     * A device that equalWith cannot find in listDevice fails the Single with
     * DeviceNotFoundException. Switching to a different device first strips the old device's
     * listeners and disconnects it.
     */
    private fun connectEmitter(device: Device, emitter: SingleEmitter<Boolean>) {
        Log.d("RokuRepository", "connect listDevice: $listDevice")
        var checkDevice = listDevice.firstOrNull { it.equalWith(device) }
            ?: return emitter.onError(DeviceNotFoundException("no such device: ${device.address}"))
        val oldDevice = connectedDevice
        if (oldDevice != null) {
            if (!oldDevice.equalWith(device)) {
                for (listener in oldDevice.listeners) {
                    connectedDevice?.removeListener(listener)
                }
                connectedDevice?.disconnect()
            }
        }
        // An already connected device is adopted directly and succeeds without a new connect. Here
        // connectedDevice and the capabilities are set synchronously.
        if (checkDevice.isConnected) {
            // device is already connected
            connectedDevice = checkDevice
            setUpServices(checkDevice)
            emitter.onSuccess(true)
        } else {
            // Existing listeners are removed so that listeners from earlier attempts, holding
            // earlier emitters, are not called for this connection. The Single is left to
            // ConnectDeviceListener, while localConnectListener reports to deviceEmitter.
            for (listener in checkDevice.listeners) {
                checkDevice.removeListener(listener)
            }
            checkDevice.addListener(localConnectListener)
            checkDevice.addListener(ConnectDeviceListener(this, emitter))
            checkDevice.connect()
            Log.d("RokuRepository", "start connect: $checkDevice")
        }
    }

    /**
     * Connect to device
     */
    fun connect(device: Device): Single<Boolean> {
        Log.d("RokuRepository", "connect begin device: $device")
        return Single.create { emitter -> connectEmitter(device, emitter) }
    }

    /**
     * Only a device matching connectedDevice is disconnected. connectedDevice and the capability
     * fields keep their values afterwards.
     */
    private fun disconnectEmitter(device: Device, emitter: SingleEmitter<Boolean>) {
        val oldDevice = connectedDevice
        if (oldDevice != null) {
            // When the device does not match the connected one, the emitter gets false.
            if (oldDevice.equalWith(device)) {
                for (listener in oldDevice.listeners) {
                    connectedDevice?.removeListener(listener)
                }
                connectedDevice?.disconnect()
                emitter.onSuccess(true)
            }
        }
        // After onSuccess(true) the emitter is already disposed, so false is emitted only when no
        // matching device was connected.
        if (!emitter.isDisposed) emitter.onSuccess(false)
    }

    fun disconnect(device: Device): Single<Boolean> = Single.create { emitter ->
        disconnectEmitter(device, emitter)
    }

    fun displayImage(url: String, mimeType: String): Observable<Boolean> = Observable.create { emitter ->
        val mediaInfo: MediaInfo = MediaInfo.Builder(url, mimeType).build()

        deviceMediaPlayer?.displayImage(
            mediaInfo,
            DisplayImageLaunchListener(emitter, this)
        )
    }

    /**
     * Closing runs unless inPlaylist is true: the default false and also null both close the
     * current media first. The media play is issued only after that.
     */
    fun playMedia(url: String, mimeType: String, title: String, description: String, icon: String, loop: Boolean, inPlaylist: Boolean? = false): Observable<Boolean> = Observable.create { emitter ->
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
        // Idle is reported in both branches. Through playStateListener this always posts seeking
        // info and posts a state change when the previous state differed.
        playStateListener.onSuccess(MediaControl.PlayStateStatus.Idle)
        if (!close) {
            onDone()
            return
        }
        if (launchSession == null) {
            Log.d("RokuRepository", "close media: post HOME")
            postCommand(Command.HOME)
            // Sleeps one second on the subscribing thread so HOME can take effect before the new
            // media is started.
            Thread.sleep(1000L)
            onDone()
        } else {
            Log.d("RokuRepository", "close media: close launchSession")
            deviceMediaPlayer?.closeMedia(launchSession, object : ResponseListener<Any> {
                override fun onSuccess(response: Any?) {}

                override fun onError(error: ServiceCommandError?) {}
            })
            // onDone is called from whichever thread delivers the close callback, after the same
            // one-second pause, on error as well as success.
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

    /**
     * Playing and Buffering map to isPlaying, Finished to isFinish, and isLive comes from the last
     * poll. For example, the polls Idle, Playing, Playing, Finished notify on the first Playing
     * only, then on Finished. Finished also stops the timer, and both Idle and Finished post
     * seeking info. A null state changes nothing.
     */
    internal val playStateListener = object : MediaControl.PlayStateListener {
        override fun onSuccess(state: MediaControl.PlayStateStatus?) {
            Log.d("RokuRepository", "playMedia PlayStateListener success: $state")
            if (state != null) {
                val stateInfo = Community.StateInfo()
                stateInfo.isPlaying = state == MediaControl.PlayStateStatus.Playing || state == MediaControl.PlayStateStatus.Buffering
                stateInfo.isFinish = state == MediaControl.PlayStateStatus.Finished
                stateInfo.isLive = isLive
                if (state == MediaControl.PlayStateStatus.Idle || state == MediaControl.PlayStateStatus.Finished) {
                    GlobalScope.launch(Dispatchers.Main) {
                        notifySeekingInfo(this@RokuRepository)
                    }
                }
                if (mPlayState != state) {
                    GlobalScope.launch(Dispatchers.Main) {
                        notifyMediaPlayState(this@RokuRepository, stateInfo)
                    }
                    if (state == MediaControl.PlayStateStatus.Finished) {
                        stopUpdating()
                    }
                }
                mPlayState = state
            }
        }

        // Errors are only logged. getPlayState routes device-reported player errors here.
        override fun onError(error: ServiceCommandError?) {
            Log.e("RokuRepository", "playMedia PlayStateListener error: ${error?.message}")
        }
    }

    /**
     * Title, description and icon go into MediaInfo, and the loop flag goes straight to playMedia.
     * The emitter is completed by PlayMediaLaunchListener.
     */
    private fun playMediaEmitter(
        url: String,
        mimeType: String,
        title: String,
        description: String,
        iconUrl: String,
        shouldLoop: Boolean,
        emitter: ObservableEmitter<Boolean>
    ) {
        val mediaInfo = MediaInfo.Builder(url, mimeType)
            .setTitle(title)
            .setDescription(description)
            .setIcon(iconUrl)
            .build()
        deviceMediaPlayer?.playMedia(
            mediaInfo,
            shouldLoop,
            PlayMediaLaunchListener(
                mimeType,
                this@RokuRepository,
                emitter
            )
        )
    }

    /**
     * getCapability yields null for a capability the device does not offer, so each field may be
     * null after this.
     */
    internal fun setUpServices(c: ConnectableDevice) {
        deviceKeyControl = c.getCapability(KeyControl::class.java)
        deviceVolumeControl = c.getCapability(VolumeControl::class.java)
        deviceLauncher = c.getCapability(Launcher::class.java)
        deviceMediaControl = c.getCapability(MediaControl::class.java)
        deviceMediaPlayer = c.getCapability(MediaPlayer::class.java)
        deviceTextInputControl = c.getCapability(TextInputControl::class.java)
    }

    /**
     * Any existing timer is cancelled first so only one poll loop runs. One poll is made
     * immediately, and the timer's zero delay adds a second one right away before the 1000 ms
     * period begins.
     */
    internal fun startUpdating() {
        if (refreshTimer != null) {
            refreshTimer?.cancel()
            refreshTimer = null
        }
        if (connectedDevice != null) {
            getPlayState()
        }
        refreshTimer = Timer()
        refreshTimer?.schedule(object : TimerTask() {
            // Runs on the Timer thread. getPlayState returns at once because its work runs in a
            // coroutine.
            override fun run() {
                Log.d("Roku", "Updating media player information")
                if (connectedDevice != null) {
                    getPlayState()
                }
            }
        }, 0, REFRESH_INTERVAL_MS.toLong())
    }

    /**
     * Safe to call repeatedly; a missing timer is simply ignored.
     */
    internal fun stopUpdating() {
        if (refreshTimer == null) return
        refreshTimer!!.cancel()
        refreshTimer = null
    }

    fun openYoutube(contentID: String? = "", beginTime: Float = 0.0f): Observable<Boolean> = Observable.create { emitter ->
        deviceLauncher?.launchYouTube(
            contentID,
            beginTime,
            OpenYoutubeLaunchListener(this@RokuRepository, emitter)
        )
    }

    fun openNetflix(contentID: String? = ""): Observable<Boolean> = Observable.create { emitter ->
        deviceLauncher?.launchNetflix(
            contentID,
            OpenNetflixLaunchListener(this@RokuRepository, emitter)
        )
    }

    fun openBrowser(url: String? = "google.com"): Observable<Boolean> = Observable.create { emitter ->
        deviceLauncher?.launchBrowser(url, OpenBrowserLaunchListener(emitter))
    }

    /**
     * The log runs when listChannel is called, while getAppList waits until subscription.
     */
    fun listChannel(): Observable<List<Channel>> {
        Log.d("RokuRepository", "listChannel : listDevice $listDevice")
        return Observable.create { emitter ->
            Log.d("RokuRepository", "launcher = $deviceLauncher")
            deviceLauncher?.getAppList(ListChannelListener(emitter, this@RokuRepository))
        }
    }

    fun openChannel(channelID: String): Observable<Boolean> = Observable.create { emitter ->
        deviceLauncher?.launchApp(
            channelID,
            OpenChannelLaunchListener(this@RokuRepository, emitter)
        )
    }

    fun openHulu(contentID: String? = ""): Observable<Boolean> = Observable.create { emitter ->
        deviceLauncher?.launchHulu(contentID, OpenHuluLaunchListener(this@RokuRepository, emitter))
    }

    fun pair(device: Device): Observable<Boolean> = Observable.create { _ -> }

    /**
     * A null text is sent as an empty string.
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

    /**
     * Directional, OK, BACK and HOME use KeyControl, and play and seek use MediaControl. Every
     * other command posts its rokuKey through sendHttp, where failures are only printed. A
     * KeyControl or MediaControl failure is reported to flutterApi as a "press_remote_fail"
     * ConnectionError carrying the cause and the connected device.
     */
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
            Command.PLAY_PAUSE -> {
                deviceMediaControl?.play(responseCallback)
                // Restarts polling so the new play state reaches playStateListener.
                startUpdating()
            }
            Command.SEEK_BACKWARD -> {
                deviceMediaControl?.rewind(responseCallback)
            }
            Command.SEEK_FORWARD -> {
                deviceMediaControl?.fastForward(responseCallback)
            }
            else -> {
                sendHttp("keypress", command.rokuKey)
            }
        }
    }

    /**
     * keyHold sends keydown and keyRelease sends keyup for the same rokuKey, so each hold should
     * be matched by a release.
     */
    fun keyHold(command: Command) {
        sendHttp("keydown", command.rokuKey)
    }

    fun keyRelease(command: Command) {
        sendHttp("keyup", command.rokuKey)
    }

    fun initContext(context: Context) {
        if (!wasInitialized) {
            // Uses the application context so discovery does not hold on to an Activity.
            DiscoveryManager.init(context.applicationContext)
            wasInitialized = true
        }
    }

    /**
     * onDestroy and stopDiscover both only stop discovery and leave the connection in place.
     */
    fun onDestroy() {
        DiscoveryManager.getInstance().stop()
    }


    fun stopDiscover() {
        DiscoveryManager.getInstance().stop()
    }


    fun sendHttp(action: String, command: String) {
        GlobalScope.launch {
            val url = URL("http://${connectedDevice?.ipAddress}:${connectedDevice?.getPort()}/$action/$command")
            Timber.tag("RokuRepository").d(url.toString())
            val urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.requestMethod = "POST"

            try {
                // Reading responseCode is what actually sends the request. An IOException is
                // printed and the connection is closed in finally.
                urlConnection.responseCode
                Timber.tag("RokuRepository").d("sent")
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                urlConnection.disconnect()
            }
        }
    }

    /**
     * Fetches /query/media-player, reads the whole body, converts the XML to JSON and maps
     * player.state onto playStateListener. Any exception, such as a network failure, a missing key
     * or a bad number, is caught and that poll is dropped.
     */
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
                val responseCode = urlConnection.responseCode
                Log.d("RokuRepository", "getPlayState: responseCode: $responseCode")


                val json = XmlToJson.Builder(responseBody.toString()).build().toJson()
                val state = json?.getJSONObject("player")?.getString("state")
                Log.d("RokuRepository", "getPlayState: state: $state")
                val error = json?.getJSONObject("player")?.getString("error")
                Log.d("RokuRepository", "getPlayState: error: $error")
                // When the player reports an error, its verbose text goes to
                // playStateListener.onError and no state is emitted for this poll.
                if(error=="true") {
                    val verboseError = json!!.getJSONObject("player").getJSONObject("error").getString("verbose")
                    Log.d("RokuRepository", "getPlayState: error verbose: $verboseError")
                    playStateListener.onError(ServiceCommandError(verboseError))
                    return@launch
                }
                // isLive is true only when player has is_live and its value is a JSON boolean.
                // Otherwise it falls back to false.
                isLive = json?.takeIf { it.getJSONObject("player").has("is_live") }?.getJSONObject("player")?.takeIf { it.get("is_live") is Boolean }?.getBoolean("is_live") ?: false

                // "close" changes nothing, "startup" maps to Idle, "pause" to Paused, "buffer" to
                // Buffering, and any other value to Unknown.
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
                            // The first space-separated token is parsed, so "60000 ms" gives
                            // 60000. A missing value counts as "0".
                            val durationLong = duration.split(" ").first().toLong()
                            val positionLong = position.split(" ").first().toLong()
                            totalMilliSeconds = durationLong
                            val seekingInfo = Community.SeekingInfo()
                            seekingInfo.totalMilliSeconds = totalMilliSeconds
                            seekingInfo.position = positionLong
                            // Posts the seeking info on Main as a child of this coroutine.
                            launch(Dispatchers.Main) {
                                notifyMediaSeeking(seekingInfo)
                            }
                            // Finished is reported once the remaining time fits within one poll
                            // interval. For example, duration 60000 and position 59200 leave 800 ≤
                            // 1000, so Finished follows Playing in the same poll and stops the
                            // timer. A duration of 0 never triggers this.
                            if (durationLong > 0 && durationLong - positionLong <= REFRESH_INTERVAL_MS) playStateListener.onSuccess(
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
     * Attached to a device by connectEmitter. It turns ready and disconnected events into DTO
     * devices on deviceEmitter. Pairing, capability and connection-failure events are ignored
     * here.
     */
    private val localConnectListener: ConnectableDeviceListener = object : ConnectableDeviceListener {
        override fun onDeviceReady(device: ConnectableDevice?) {
            if (device != null) {
                deviceEmitter.onNext(Pair(device.toDTODevice(), null))
            }
        }

        override fun onDeviceDisconnected(device: ConnectableDevice?) {
            if (device != null) {
                deviceEmitter.onNext(Pair(device.toDTODevice(), DeviceDisconnectedException()))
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
