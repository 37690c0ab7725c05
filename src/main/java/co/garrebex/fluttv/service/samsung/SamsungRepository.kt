package co.garrebex.fluttv.service.samsung

import timber.log.Timber
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.DeviceConnectionException
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.error.PlayMediaException
import co.garrebex.fluttv.service.DeviceType
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.discovery.DiscoveryProvider
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.service.DLNAService
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.command.ServiceSubscription
import com.connectsdk.service.sessions.LaunchSession
import com.samsung.multiscreen.Application
import com.samsung.multiscreen.Error
import com.samsung.multiscreen.Result
import com.samsung.multiscreen.Search
import com.samsung.multiscreen.Service
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import kotlin.jvm.internal.Ref
import websocket.WebSocketClient
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.URI
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.util.Locale
import java.util.Objects
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import org.json.JSONObject
import android.content.Context
import android.net.Uri
import android.util.Log

/**
 * Holds the state of one connection at a time. deviceEmitter receives (device, null) when a device
 * becomes ready, and (device, DeviceDisconnectedException) when a device drops or its SmartView
 * service is lost. listDevice is the shared candidate list that discovery fills and connect
 * searches.
 */
class SamsungRepository(
    val deviceEmitter: ObservableEmitter<Pair<Device, Throwable?>>,
    internal val listDevice: MutableList<ConnectableDevice>
) {

    /**
     * Last known play state. playPause reads it to choose between pause and play, and the player
     * listeners and playPause itself update it. Null means unknown, which makes playPause ask the
     * device first.
     */
    internal var mPlayState: MediaControl.PlayStateStatus? = null
    /**
     * Assigned in initContext. Because it is lateinit, calling onDestroy or stopDiscover before
     * initContext throws UninitializedPropertyAccessException.
     */
    private lateinit var samsungSearch: Search

    /**
     * Set only after a Connect SDK launch succeeds in playMediaInfo. It is cleared by a new
     * playMedia call or a failed launch, so a non-null value means media was started through that
     * path.
     */
    internal var playingMediaInfo: MediaInfo? = null
    /**
     * Both this and flutterApi receive every state and seek update. While either is null, updates
     * addressed to it are skipped by the safe calls.
     */
    internal var managerListener: Community.ManagerListener? = null
    internal var flutterApi: Community.Api? = null
    /**
     * Session returned by a successful Connect SDK launch. Both close paths end it, and
     * CloseMediaCallback clears it on success. While it is null, closing finishes at once without
     * a round trip to the device.
     */
    internal var launchSession: LaunchSession? = null
    /**
     * The device that all capability calls target. connect sets it, connecting to another address
     * replaces it, and disconnect clears it. connectBroadcast and the SmartView play path
     * dereference it with !!, so they need a prior connect.
     */
    internal var connectedDevice: ConnectableDevice? = null
    /**
     * Both close paths reset this flag.
     */
    internal var mediaFinishing = false
    internal var retryPlay = false
    /**
     * Media length in milliseconds. It stays -1 until onStreamingStarted or durationListener
     * supplies a value, and it is copied into every seek update.
     */
    internal var totalMilliSeconds = -1L
    /**
     * Remembers the type passed to the first discover. While it is non-null, registerDeviceService
     * skips registration.
     */
    private var currentDeviceType: DeviceType? = null
    private var subscribe: ServiceSubscription<MediaControl.PlayStateListener>? = null
    private var wasInitialized = false
    private var refreshTimer: Timer? = null
    private var playStateTimer: Timer? = null
    /**
     * setUpServices fills these capability fields. A capability the device lacks stays null, and
     * every call made through it then does nothing.
     */
    private var deviceKeyControl: KeyControl? = null
    private var deviceVolumeControl: VolumeControl? = null
    private var deviceLauncher: Launcher? = null
    internal var deviceMediaControl: MediaControl? = null
    private var deviceMediaPlayer: MediaPlayer? = null
    /**
     * Both close paths cancel this timer before tearing playback down.
     */
    internal var finishMediaTimer: Timer? = null
    /**
     * Last position reported through positionListener.
     */
    internal var seekingPosition: Long = 0
    private val TAG = "SamsungRepository"
    /**
     * Period in milliseconds shared by refreshTimer and playStateTimer.
     */
    private val REFRESH_INTERVAL_MS = 1000
    private val mediaPlayer = SamsungMediaPlayer()

    /**
     * Forwards Connect SDK connection events to deviceEmitter and keeps the SmartView service of
     * mediaPlayer in step with the connection.
     */
    private val localConnectListener = object : ConnectableDeviceListener {
        override fun onDeviceReady(device: ConnectableDevice?) {
            device?.let {
                // The SmartView service is built from the device address before the ready device
                // is published, so SmartView playback can reach it right after the connection.
                mediaPlayer.createService(it.ipAddress)
                deviceEmitter.onNext(
                    Pair(
                        Device(
                            id = it.id,
                            name = it.friendlyName,
                            deviceType = DeviceType.SAMSUNG,
                            address = it.ipAddress,
                            port = "8002",
                            manufacturer = it.manufacturer ?: "",
                            service = it.getServiceClass(),
                            modelNumber = it.modelNumber ?: "",
                            modelName = it.modelName ?: "",
                            marshalled = it.toJSONObject()
                        ), null
                    )
                )
                Log.i("SamsungRepository", "OnReady: ${device.toString()}")
            }
        }

        // Mirrors onDeviceReady: it drops the SmartView service and emits the device again, this
        // time paired with DeviceDisconnectedException so subscribers can tell a loss from a
        // connection.
        override fun onDeviceDisconnected(device: ConnectableDevice?) {
            device?.let {
                mediaPlayer.removeService()
                deviceEmitter.onNext(
                    Pair(
                        Device(
                            it.id,
                            it.friendlyName,
                            DeviceType.SAMSUNG,
                            it.ipAddress,
                            "8060",
                            "",
                            "",
                            it.toJSONObject()
                        ),
                        DeviceDisconnectedException()
                    )
                )
            }
        }

        override fun onPairingRequired(
            device: ConnectableDevice?,
            service: DeviceService?,
            pairingType: DeviceService.PairingType?
        ) {
            Log.i("SamsungRepository", "OnPairing: ${device?.toString()}")
        }

        override fun onCapabilityUpdated(
            device: ConnectableDevice?,
            added: MutableList<String>?,
            removed: MutableList<String>?
        ) {

        }

        // Connection failures reach ConnectCallback, which connectToDeviceAction adds next to this
        // listener; this listener ignores them.
        override fun onConnectionFailed(
            device: ConnectableDevice?,
            error: ServiceCommandError?
        ) {

        }

    }

    /**
     * wasInitialized makes repeated calls return at once, so the SmartView search and
     * DiscoveryManager are set up only once per instance.
     */
    fun initContext(context: Context) {
        if (wasInitialized) return
        samsungSearch = Service.search(context)
        // Every other path reaches DiscoveryManager through getInstance(), so this call must run
        // before discover or connect code uses it.
        DiscoveryManager.init(context.applicationContext)
        wasInitialized = true
    }

    fun onDestroy() {
        samsungSearch.stop()
    }

    /**
     * Reports a SmartView service that has disappeared as a disconnected device. Missing service
     * fields become empty strings, and the marshalled payload is an empty JSONObject.
     */
    fun onLost(service: Service?) {
        val connectDevice = service?.uri?.host == connectedDevice?.ipAddress
        deviceEmitter.onNext(
            Pair(
                Device(
                    service?.id ?: "",
                    service?.name ?: "",
                    DeviceType.SAMSUNG,
                    service?.uri?.host ?: "",
                    "8002",
                    "",
                    "",
                    JSONObject()
                ),
                DeviceDisconnectedException()
            )
        )
    }

    /**
     * Maps a remote command onto the cached capabilities. Key presses pass a null listener, so
     * their outcome is never observed. Commands outside this table, or commands sent before
     * setUpServices, do nothing.
     */
    fun postCommand(command: Command) {
        Log.d(TAG, "postCommand: $command")
        when (command) {
            Command.UP -> deviceKeyControl?.up(null)
            Command.RIGHT -> deviceKeyControl?.right(null)
            Command.DOWN -> deviceKeyControl?.down(null)
            Command.LEFT -> deviceKeyControl?.left(null)
            Command.OK -> deviceKeyControl?.ok(null)
            Command.HOME -> deviceKeyControl?.home(null)
            Command.BACK -> deviceKeyControl?.back(null)
            Command.STOP -> deviceMediaControl?.stop(null)
            // All three play commands toggle through playPause. The choice depends only on
            // mPlayState, so PLAY while the state is Playing sends pause.
            Command.PLAY_PAUSE,
            Command.PLAY,
            Command.PAUSE -> playPause()

            Command.SEEK_FORWARD -> deviceMediaControl?.fastForward(null)
            Command.SEEK_BACKWARD -> deviceMediaControl?.rewind(null)
            else -> {}
        }
    }

    /**
     * Passes the position unchanged to the MediaControl capability. Nothing happens without a
     * cached MediaControl, and SeekCallback only logs failures.
     */
    fun seek(position: Long) {
        Log.d(TAG, "seek position: $position, deviceMediaControl: $deviceMediaControl")
        deviceMediaControl?.let {
            it.seek(
                position,
                object : SeekCallback() {})
        }

    }

    fun setFlutterApi(flutterApi: Community.Api) {
        this.flutterApi = flutterApi
    }

    fun setManagerListener(managerListener: Community.ManagerListener) {
        this.managerListener = managerListener
    }

    /**
     * Passes the value unchanged to VolumeControl. Without that capability nothing happens, and
     * errors are only logged.
     */
    fun setVolume(volume: Float) {
        deviceVolumeControl?.setVolume(volume, object : VolumeCallback() {})
    }

    /**
     * Tells DiscoveryManager which services and discovery providers to look for. Registration
     * happens only on the first call; later calls only record the new type.
     */
    private fun registerDeviceService(deviceType: DeviceType, services: Map<String, String>) {
        if (currentDeviceType == null) {
            when (deviceType) {
                DeviceType.SAMSUNG -> {
                    // Pairing is switched off for this type. Any other type switches pairing on
                    // and registers the library's default device types instead.
                    DiscoveryManager.getInstance()
                        .setPairingLevel(DiscoveryManager.PairingLevel.OFF)
                    // An empty map falls back to DLNAService over SSDPDiscoveryProvider.
                    if (services.isEmpty()) {
                        DiscoveryManager.getInstance().registerDeviceService(
                            DLNAService::class.java,
                            SSDPDiscoveryProvider::class.java
                        )
                    } else {
                        // Each entry maps a service class name to a discovery provider class name,
                        // completed with fixed package prefixes. For example, "DLNAService" →
                        // "SSDPDiscoveryProvider" loads com.connectsdk.service.DLNAService and
                        // com.connectsdk.discovery.provider.SSDPDiscoveryProvider. A name with no
                        // matching class makes Class.forName throw ClassNotFoundException, which
                        // reaches the discover subscriber as an error.
                        services.forEach { (service, discoveryProvider) ->
                            @Suppress("UNCHECKED_CAST")
                            DiscoveryManager.getInstance().registerDeviceService(
                                Class.forName("com.connectsdk.service.$service") as Class<out DeviceService>,
                                Class.forName("com.connectsdk.discovery.provider.$discoveryProvider") as Class<out DiscoveryProvider>
                            )
                        }
                    }
                }

                else -> {
                    DiscoveryManager.getInstance().pairingLevel = DiscoveryManager.PairingLevel.ON
                    DiscoveryManager.getInstance().registerDefaultDeviceTypes()
                }
            }
        }

        currentDeviceType = deviceType
    }

    /**
     * Looks up each capability of the ready device once, so later commands need no lookup. Both
     * connect outcomes call it: an already connected device and a freshly ready one.
     */
    internal fun setUpServices(device: ConnectableDevice) {
        deviceKeyControl = device.getCapability(KeyControl::class.java)
        deviceVolumeControl = device.getCapability(VolumeControl::class.java)
        deviceVolumeControl?.let {
            // The current volume is only read and logged; nothing stores it.
            it.getVolume(object : VolumeControl.VolumeListener {
                override fun onSuccess(`object`: Float?) {
                    Log.i(
                        "SamsungRepository",
                        "current volume is: ${`object`}"
                    )
                }

                override fun onError(error: ServiceCommandError?) {

                }

            })
        }
        deviceLauncher = device.getCapability(Launcher::class.java)
        deviceMediaControl = device.getCapability(MediaControl::class.java)
        deviceMediaPlayer = device.getCapability(MediaPlayer::class.java)
    }

    /**
     * Cancels any earlier refresh timer before creating a new one, so at most one exists. The task
     * starts at once and repeats every REFRESH_INTERVAL_MS.
     */
    private fun startUpdating() {
        refreshTimer?.let {
            it.cancel()
            refreshTimer = null
        }

        refreshTimer = Timer()
        refreshTimer!!.schedule(object : TimerTask() {
            override fun run() {

            }
        }, 0, REFRESH_INTERVAL_MS.toLong())
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is cleared and startUpdating
     * builds a fresh Timer.
     */
    internal fun stopUpdating() {
        refreshTimer?.cancel()
        refreshTimer = null
    }

    /**
     * Looks up the SmartView service of the connected device with a two-second timeout, then asks
     * it to stop the browser application. Without a connected device nothing happens, and lookup
     * or stop errors are ignored.
     */
    fun stopBroadcast() {
        connectedDevice?.let {
            Service.getByURI(
                Uri.parse(formatApiSamsung(it.ipAddress)),
                TimeUnit.SECONDS.toMillis(2),
                object : Result<Service> {
                    override fun onError(o: Error?) {

                    }

                    override fun onSuccess(o: Service?) {
                        val service = o as Service
                        Log.d("SamsungRepository", "connectBroadcast: ${connectedDevice?.ipAddress}")
                        val smartApp = Application(
                            service,
                            Uri.parse("org.tizen.browser"),
                            "org.tizen.browser"
                        )

                        val stopCallback = object : Result<Any> {
                            override fun onError(o: Error?) {
                            }

                            override fun onSuccess(o: Any?) {
                            }
                        }
                        // The application URI doubles as the request parameter: web apps are
                        // stopped by url and other apps by id, each with its matching method name.
                        val appId = smartApp.uri.toString()
                        val isWebApp = smartApp.isWebapp
                        // stops the browser app on the TV through the SmartView channel
                        smartApp.invokeMethod(
                            if (isWebApp) "ms.webapplication.stop" else "ms.application.stop",
                            hashMapOf<String, Any>((if (isWebApp) "url" else "id") to appId),
                            stopCallback
                        )
                    }

                })
        }
    }

    /**
     * Opens a secure WebSocket to the remote-control channel of the connected device.
     * BroadcastSocketListener receives the url and a holder that is filled only once the socket
     * exists.
     */
    fun connectBroadcast(url: String) {
        // The listener has to exist before the socket that owns it. It therefore gets this holder,
        // and the socket is stored in it right after creation and before connect can trigger any
        // callback.
        val socketRef = Ref.ObjectRef<WebSocketClient?>()
        val mSocket: WebSocketClient = connectedDevice!!.ipAddress.let {
            createSocketClient(it, BroadcastSocketListener(socketRef, url))
        }
        socketRef.element = mSocket
        // When no SSL context could be built, the socket keeps its default socket factory.
        val sslContext = createSSLContext()
        if (sslContext != null) {
            mSocket.setSSLSocketFactory(sslContext.socketFactory)
        }
        mSocket.connect()
    }

    /**
     * Tears down the current playback before new media starts. It cancels the finish timer, drops
     * the play-state subscription and closes the SmartView player. It then calls onDone once:
     * immediately when there is no launch session, otherwise after the session close answers,
     * whether with success or error.
     */
    private fun performCloseMedia(onDone: () -> Unit) {
        mediaFinishing = false
        finishMediaTimer?.cancel()
        subscribe?.removeListener(playStateListener)
        subscribe?.unsubscribe()
        mediaPlayer.closePlayer()
        // Without a session, onDone runs here and the safe call below is skipped, so onDone runs
        // only once in this case.
        if (launchSession == null) {
            onDone()
        }
        launchSession?.close(object : ResponseListener<Any> {
            override fun onError(error: ServiceCommandError?) {
                onDone()
            }

            override fun onSuccess(`object`: Any?) {
                onDone()
            }
        })
    }

    private fun performPlayMedia(
        emitter: ObservableEmitter<Boolean>?,
        url: String,
        mimeType: String,
        title: String,
        description: String,
        icon: String,
        loop: Boolean,
        retry: Boolean = false
    ) {
        retryPlay = false
        if (mimeType.startsWith("audio") || mimeType == "video/*") {
            val audioUrl = Uri.parse(url)
            val thumbnailUrl = Uri.parse(icon)
            mediaPlayer.playContent(
                connectedDevice!!.ipAddress,
                mimeType,
                audioUrl,
                title,
                description,
                thumbnailUrl,
                object : Result<Boolean> {
                    override fun onError(error: Error?) {
                        Log.e(TAG, "playMedia error: ${error?.message}")
                        // On the retry attempt the failure goes to flutterApi as a
                        // cast_browser_fail error, with device and service type filled in when a
                        // device is connected. The emitter then errors with PlayMediaException if
                        // it is still live.
                        if (retry) {
                            flutterApi?.notifyConnectionError(Community.ConnectionError(
                                category = "cast_browser_fail",
                                cause = error?.message,
                                device = null,
                                serviceType = null
                            ).apply {
                                if (null != connectedDevice) {
                                    this.device = connectedDevice?.toDTODevice()
                                    this.serviceType = connectedDevice?.getServiceClass()
                                }
                            })
                            if (emitter != null && !emitter.isDisposed) {
                                emitter.onError(PlayMediaException())
                            }
                        } else performPlayMedia(
                            emitter,
                            url,
                            mimeType,
                            title,
                            description,
                            icon,
                            loop,
                            true
                        )
                    }

                    // On success, both SmartView listeners are attached so playback events reach
                    // managerListener and flutterApi, and a live emitter completes.
                    override fun onSuccess(success: Boolean?) {
                        if (success == true) {
                            mediaPlayer.addVideoListener(videoPlayerListener)
                            mediaPlayer.addAudioListener(audioPlayerListener)
                            if (emitter != null && !emitter.isDisposed) {
                                emitter.onComplete()
                            } else {
                                flutterApi?.notifyConnectionError(Community.ConnectionError(
                                    category = "cast_browser_fail",
                                    cause = "can't connect to SmartView service",
                                    device = null,
                                    serviceType = null
                                ).apply {
                                    if (null != connectedDevice) {
                                        this.device = connectedDevice?.toDTODevice()
                                        this.serviceType = connectedDevice?.getServiceClass()
                                    }
                                })
                                if (emitter != null && !emitter.isDisposed) {
                                    emitter.onError(PlayMediaException())
                                }
                            }
                        }
                    }

                })
        } else {
            // Every other type is wrapped in a MediaInfo and played through the Connect SDK
            // player. failPlayMedia errors the emitter and succeedPlayMedia emits true.
            val mediaInfo: MediaInfo =
                MediaInfo.Builder(url, mimeType)
                    .setTitle(title).setDescription(description).setIcon(icon).build()
            Timber.tag(TAG)
            Timber.d("message")

            playMediaInfo(
                mediaInfo,
                { failPlayMedia(emitter) },
                { succeedPlayMedia(emitter) }
            )
        }
    }

    /**
     * Both helpers skip a null or disposed emitter, so a subscriber that has left receives
     * nothing.
     */
    private fun succeedPlayMedia(emitter: ObservableEmitter<Boolean>?) {
        if (null != emitter && !emitter.isDisposed) {
            emitter.onNext(true)
        }
    }

    private fun failPlayMedia(emitter: ObservableEmitter<Boolean>?) {
        if (null != emitter && !emitter.isDisposed) {
            emitter.onError(PlayMediaException())
        }

    }

    /**
     * Launches media on the MediaPlayer capability of the connected device. When that capability
     * is missing, nothing happens and neither callback runs. On success it stores mediaInfo and
     * the launch session that the close paths later end.
     */
    internal fun playMediaInfo(mediaInfo: MediaInfo, onError: () -> Unit, onSuccess: () -> Unit) {
        Timber.tag(TAG)
        Timber.d("message")
        deviceMediaPlayer?.playMedia(
            mediaInfo,
            false,
            object : MediaPlayer.LaunchListener {
                val TAG = "playMediaInfo.onFail"
                // Any failure forgets playingMediaInfo and calls onError. Code 401 also starts
                // play-state polling and sends play; code 402 starts polling and sends pause.
                override fun onError(error: ServiceCommandError?) {
                    playingMediaInfo = null
                    Log.e(TAG, "$error, code: ${error?.code}, payload: ${error?.payload}")
                    when (error?.code) {
                        401 -> {
                            updatePlayState()
                            play()
                            onError.invoke()
                        }

                        402 -> {
                            updatePlayState()
                            pause()
                            onError.invoke()
                        }

                        else -> {
                            onError.invoke()
                        }
                    }
                }

                override fun onSuccess(mediaLaunchObject: MediaPlayer.MediaLaunchObject?) {
                    playingMediaInfo = mediaInfo
                    launchSession = mediaLaunchObject?.launchSession
                    onSuccess.invoke()
                }
            },
        )
    }

    /**
     * Polls the play state on a Timer thread every REFRESH_INTERVAL_MS, starting at once. The
     * previous timer is cancelled first, so only one poller runs. Each tick asks only when
     * MediaControl is cached and the connected device reports the "MediaControl.PlayState"
     * capability; answers go to playStateListener.
     */
    internal fun updatePlayState() {
        playStateTimer?.cancel()

        playStateTimer = Timer()
        playStateTimer!!.schedule(object : TimerTask() {
            override fun run() {
                if (null != deviceMediaControl && connectedDevice?.hasCapability("MediaControl.PlayState") == true) deviceMediaControl?.getPlayState(
                    playStateListener
                )
            }
        }, 0, REFRESH_INTERVAL_MS.toLong())
    }

    /**
     * The field is not cleared, but updatePlayState always replaces it with a new Timer, so the
     * cancelled one is never reused.
     */
    internal fun stopUpdatePlayState() {
        playStateTimer?.cancel()
    }

    /**
     * Turns SmartView video player events into state and seek updates, each sent to both
     * managerListener and flutterApi. It keeps mPlayState in step so the next playPause toggles
     * the right way.
     */
    private val videoPlayerListener = OnVideoPlayerListener(object : OnMediaPlayerListener {
        override fun onStart() {
            Timber.tag(TAG)
            Timber.d("callback")
            mPlayState = MediaControl.PlayStateStatus.Playing
            val stateInfo = Community.StateInfo()
            stateInfo.isPlaying = true
            managerListener?.notifyMediaPlayState(stateInfo)
            flutterApi?.notifyMediaPlayState(stateInfo)
        }

        // The reported time is passed through unchanged together with the last known total, which
        // is -1 while no duration has arrived.
        override fun onCurrentPlayTime(time: Int) {
            Timber.tag(TAG)
            Timber.d("callback")
            val seekingInfo = Community.SeekingInfo()
            seekingInfo.totalMilliSeconds = totalMilliSeconds
            seekingInfo.position = time.toLong()
            managerListener?.notifyMediaSeeking(seekingInfo)
            flutterApi?.notifyMediaSeeking(seekingInfo)
        }

        // Only stores the length; no update is sent until the next play-time event.
        override fun onStreamingStarted(duration: Int) {
            Timber.tag(TAG)
            Timber.d("callback")
            totalMilliSeconds = duration.toLong()
        }

        // A finish is reported as not playing, with isFinish set.
        override fun onStreamingCompleted() {
            Timber.tag(TAG)
            Timber.d("callback")
            mPlayState = MediaControl.PlayStateStatus.Finished
            val stateInfo = Community.StateInfo()
            stateInfo.isPlaying = false
            stateInfo.isFinish = true
            managerListener?.notifyMediaPlayState(stateInfo)
            flutterApi?.notifyMediaPlayState(stateInfo)
        }

        override fun onPlay() {
            Timber.tag(TAG)
            Timber.d("callback")
            mPlayState = MediaControl.PlayStateStatus.Playing
            val stateInfo = Community.StateInfo()
            stateInfo.isPlaying = true
            managerListener?.notifyMediaPlayState(stateInfo)
            flutterApi?.notifyMediaPlayState(stateInfo)
        }

        override fun onPause() {
            Timber.tag(TAG)
            Timber.d("callback")
            mPlayState = MediaControl.PlayStateStatus.Paused
            val stateInfo = Community.StateInfo()
            // Always false here, because mPlayState was set to Paused just above.
            stateInfo.isPlaying = mPlayState == MediaControl.PlayStateStatus.Playing
            managerListener?.notifyMediaPlayState(stateInfo)
            flutterApi?.notifyMediaPlayState(stateInfo)
        }

    })

    /**
     * Same mapping as videoPlayerListener, for the SmartView audio player. Both listeners share
     * mPlayState and totalMilliSeconds, so the latest event from either one wins.
     */
    private val audioPlayerListener = OnAudioPlayerListener(object : OnMediaPlayerListener {
        override fun onStart() {
            Timber.tag(TAG)
            Timber.d("callback")
            mPlayState = MediaControl.PlayStateStatus.Playing
            val stateInfo = Community.StateInfo()
            stateInfo.isPlaying = true
            managerListener?.notifyMediaPlayState(stateInfo)
            flutterApi?.notifyMediaPlayState(stateInfo)
        }

        override fun onCurrentPlayTime(time: Int) {
            Timber.tag(TAG)
            Timber.d("callback")
            val seekingInfo = Community.SeekingInfo()
            seekingInfo.totalMilliSeconds = totalMilliSeconds
            seekingInfo.position = time.toLong()
            managerListener?.notifyMediaSeeking(seekingInfo)
            flutterApi?.notifyMediaSeeking(seekingInfo)
        }

        override fun onStreamingStarted(duration: Int) {
            Timber.tag(TAG)
            Timber.d("callback")
            totalMilliSeconds = duration.toLong()
        }

        override fun onStreamingCompleted() {
            Timber.tag(TAG)
            Timber.d("callback")
            mPlayState = MediaControl.PlayStateStatus.Finished
            val stateInfo = Community.StateInfo()
            stateInfo.isPlaying = false
            stateInfo.isFinish = true
            managerListener?.notifyMediaPlayState(stateInfo)
            flutterApi?.notifyMediaPlayState(stateInfo)
        }

        override fun onPlay() {
            Timber.tag(TAG)
            Timber.d("callback")
            mPlayState = MediaControl.PlayStateStatus.Playing
            val stateInfo = Community.StateInfo()
            stateInfo.isPlaying = true
            managerListener?.notifyMediaPlayState(stateInfo)
            flutterApi?.notifyMediaPlayState(stateInfo)
        }

        override fun onPause() {
            Timber.tag(TAG)
            Timber.d("callback")
            mPlayState = MediaControl.PlayStateStatus.Paused
            val stateInfo = Community.StateInfo()
            stateInfo.isPlaying = false
            managerListener?.notifyMediaPlayState(stateInfo)
            flutterApi?.notifyMediaPlayState(stateInfo)
        }

    })

    /**
     * Stores the position reported by MediaControl in seekingPosition; errors are ignored.
     */
    internal val positionListener = object : MediaControl.PositionListener {
        override fun onSuccess(`object`: Long?) {
            seekingPosition = `object`!!
            Log.i(TAG, "seeking position: $seekingPosition, isPlaying: ${mPlayState}")
        }

        override fun onError(error: ServiceCommandError?) {

        }
    }

    /**
     * Updates totalMilliSeconds when the device reports a duration; a null total leaves the
     * previous value in place.
     */
    internal val durationListener = object : MediaControl.DurationListener {
        override fun onError(error: ServiceCommandError?) {
            Log.e("SamsungRepository", "playMedia DurationListener error: ${error?.message}")
        }

        override fun onSuccess(total: Long?) {
            Log.d("SamsungRepository", "playMedia DurationListener success: $totalMilliSeconds")
            if (total != null) {
                totalMilliSeconds = total
            }
        }
    }

    /**
     * play and pause only send the command and leave mPlayState to their callers; errors are only
     * logged.
     */
    private fun play() {
        deviceMediaControl?.play(object : PlayCallback() {

        })
    }

    private fun pause() {
        deviceMediaControl?.pause(object : PauseCallback() {

        })
    }

    /**
     * Forwards polled states from updatePlayState. Paused and Playing map to isPlaying, and
     * Finished also sets isFinish; other states and errors send nothing. This listener does not
     * change mPlayState.
     */
    private val playStateListener = object : MediaControl.PlayStateListener {
        override fun onSuccess(`object`: MediaControl.PlayStateStatus?) {
            when (`object`) {
                MediaControl.PlayStateStatus.Paused -> {
                    val stateInfo = Community.StateInfo()
                    stateInfo.isPlaying = false
                    managerListener?.notifyMediaPlayState(stateInfo)
                    flutterApi?.notifyMediaPlayState(stateInfo)
                }

                MediaControl.PlayStateStatus.Playing -> {
                    val stateInfo = Community.StateInfo()
                    stateInfo.isPlaying = true
                    managerListener?.notifyMediaPlayState(stateInfo)
                    flutterApi?.notifyMediaPlayState(stateInfo)
                }

                MediaControl.PlayStateStatus.Finished -> {
                    val stateInfo = Community.StateInfo()
                    stateInfo.isPlaying = false
                    stateInfo.isFinish = true
                    managerListener?.notifyMediaPlayState(stateInfo)
                    flutterApi?.notifyMediaPlayState(stateInfo)
                }

                else -> {

                }
            }
        }

        override fun onError(error: ServiceCommandError?) {

        }
    }

    /**
     * The Single succeeds with true once the device is ready, or errors with
     * DeviceConnectionException, as arranged by connectToDeviceAction.
     */
    fun connect(device: Device): Single<Boolean> {
        Log.d("SamsungRepository", "connect begin device: ${device.address}");
        return connectToDeviceAction(
            this@SamsungRepository, device
        )
    }

    fun disconnect(): Single<Boolean> {
        return disconnectAction(
            this@SamsungRepository
        )
    }

    /**
     * Stops the finish timer and both polling timers before closing, so the timers send no more
     * updates after this call. The returned Observable emits no items; it completes once the close
     * succeeds or fails.
     */
    fun closeMedia(): Observable<Boolean> {
        Log.d("SamsungRepository", "closeMedia called")
        mediaFinishing = false
        finishMediaTimer?.cancel()
        stopUpdating()
        stopUpdatePlayState()
        return performCloseMediaAction(this@SamsungRepository)
    }

    /**
     * Toggles by the last known state. Playing sends pause and records Paused; Paused sends play
     * and records Playing. With an unknown state it queries the device, stores the answer and
     * calls itself again. Other states, such as Finished, do nothing.
     */
    private fun playPause() {
        Log.d("SamsungRepository", "playPause mPlayState: ${mPlayState}, deviceMediaControl: ${deviceMediaControl}")
        when (mPlayState) {
            MediaControl.PlayStateStatus.Playing -> {
                pause()
                mPlayState = MediaControl.PlayStateStatus.Paused
            }
            MediaControl.PlayStateStatus.Paused -> {
                play()
                mPlayState = MediaControl.PlayStateStatus.Playing
            }
            null -> {
                deviceMediaControl?.getPlayState(
                    object : MediaControl.PlayStateListener {
                        override fun onSuccess(`object`: MediaControl.PlayStateStatus?) {
                            // A null answer sleeps one second on the callback thread. The
                            // recursive call then queries again, because mPlayState is still null.
                            if (null == `object`) {
                                Thread.sleep(1000)
                            } else if (mPlayState != `object`) {
                                mPlayState = `object`
                            }
                            playPause()
                        }

                        override fun onError(error: ServiceCommandError?) {
                            Log.e("SamsungRepository", "deviceMediaControl.getPlayState onError: $error")
                        }

                    }
                )
            }

            else -> {}
        }
    }

    /**
     * Discovery listener: added and updated devices pass through deviceFilter, and deviceFound
     * publishes a Device for each accepted one. Removals and discovery failures are ignored.
     */
    internal open class DiscoverCallback(
        val repository: SamsungRepository,
        val emitter: ObservableEmitter<Device>,
    ) :
        DiscoveryManagerListener {
        override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
            device?.let {
                if (deviceFilter(it)) {
                    deviceFound(it)
                }
            }
        }

        override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
            device?.let {
                if (deviceFilter(it)) {
                    deviceFound(it)
                }
            }
        }

        override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {

        }

        override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {
        }

        /**
         * Rejects DLNA devices that also carry a service named AirPlay. It also rejects DIAL
         * devices whose manufacturer, lower-cased under Locale.ROOT, contains one of the listed
         * names. Every other device goes to checkExistDevice, which records it in listDevice and
         * supplies the result.
         */
        private fun deviceFilter(device: ConnectableDevice): Boolean {
            return if (device.getServiceClass() == "DLNAService" && device.services?.any { it.serviceName == "AirPlay" } == true) {
                false
            } else return if (device.getServiceClass() == "DIALService" && (device.manufacturer?.lowercase(
                    Locale.ROOT
                )?.contains("vizio") == true || device.manufacturer?.lowercase(Locale.ROOT)
                    ?.contains(
                        "google"
                    ) == true)
            ) {
                false
            } else if (device.getServiceClass() == "DIALService" && device.manufacturer?.lowercase(
                    Locale.ROOT
                )?.contains("samsung") == true
            ) {
                false
            } else repository.checkExistDevice(device)
        }

        /**
         * Publishes the device with the same fields as the ready event of localConnectListener,
         * apart from the port string.
         */
        private fun deviceFound(device: ConnectableDevice) {
            Log.i("SamsungRepository", "discovered: ${device.services?.joinToString(",") { it.serviceName }}")
            emitter.onNext(
                Device(
                    id = device.id,
                    name = device.friendlyName,
                    deviceType = DeviceType.SAMSUNG,
                    address = device.ipAddress,
                    port = "8060",
                    service = device.getServiceClass(),
                    manufacturer = device.manufacturer ?: "",
                    modelNumber = device.modelNumber ?: "",
                    modelName = device.modelName ?: "",
                    marshalled = device.toJSONObject()
                )
            )
        }
    }

    /**
     * Completes one connect Single. A ready device becomes connectedDevice, with its capabilities
     * cached before success is emitted. A failed connection errors with DeviceConnectionException.
     * Other events are ignored.
     */
    internal open class ConnectCallback(
        private val repository: SamsungRepository,
        private val emitter: SingleEmitter<Boolean>
    ) : ConnectableDeviceListener {
        override fun onDeviceReady(device: ConnectableDevice) {
            Log.d("SamsungRepository", "onDeviceReady: $device")
            repository.connectedDevice = device
            repository.setUpServices(device)
            emitter.onSuccess(true)
        }

        override fun onDeviceDisconnected(device: ConnectableDevice) {
        }

        override fun onPairingRequired(
            device: ConnectableDevice?,
            service: DeviceService?,
            pairingType: DeviceService.PairingType?
        ) {
        }

        override fun onCapabilityUpdated(
            device: ConnectableDevice?,
            added: MutableList<String>?,
            removed: MutableList<String>?
        ) {
        }

        override fun onConnectionFailed(
            device: ConnectableDevice?,
            error: ServiceCommandError?
        ) {
            Log.d("SamsungRepository", "onConnectionFailed: $device, error: $error")
            emitter.onError(DeviceConnectionException())
        }

    }

    /**
     * Decides DIAL devices by manufacturer and records all other devices. A DIAL device whose
     * manufacturer contains either of the first two names returns true without being recorded. A
     * DIAL device with no manufacturer, or one containing the third name, returns false without
     * being recorded. Any other device is appended to listDevice and returns false; nothing checks
     * for duplicates, so a device that arrives through both added and updated events is appended
     * twice.
     */
    internal fun checkExistDevice(device: ConnectableDevice): Boolean {
        if (device.getServiceClass() == "DIALService" && device.manufacturer != null && (device.manufacturer.lowercase(
                Locale.ROOT
            )
                .contains("vizio") || device.manufacturer.lowercase(Locale.ROOT).contains("google"))
        ) {
            return true
        }
        if (device.getServiceClass() == "DIALService" && (device.manufacturer == null || device.manufacturer.lowercase(
                Locale.ROOT
            ).contains("samsung"))
        ) {
            return false
        }
        listDevice.add(device)
        return false
    }

    /**
     * Clears listDevice so connect sees only devices found in this round. Nothing is registered or
     * started until the Observable is subscribed.
     */
    fun discover(deviceType: DeviceType, servicesMap: Map<String, String>): Observable<Device> {
        listDevice.clear()
        return discoverAction(
            this@SamsungRepository,
            deviceType,
            servicesMap
        )
    }

    /**
     * Stops only the SmartView search. The Connect SDK listener is removed only when the discover
     * subscription is disposed.
     */
    fun stopDiscover() {
        samsungSearch.stop()
    }

    fun playMedia(
        url: String,
        mimeType: String,
        title: String,
        description: String,
        icon: String,
        loop: Boolean,
        inPlaylist: Boolean? = false
    ): Observable<Boolean> {
        Timber.tag(TAG)
        Timber.d("message")

        playingMediaInfo = null
        return playMediaAction(
            this@SamsungRepository,
            url,
            mimeType,
            title,
            description,
            icon,
            loop
        )
    }

    /**
     * Completes the close Observable whether the device call fails or succeeds, so close errors
     * never reach subscribers. Only success clears launchSession.
     */
    internal open class CloseMediaCallback(
        private val emitter: ObservableEmitter<Boolean>?,
        private val repository: SamsungRepository
    ) : ResponseListener<Any> {
        override fun onError(error: ServiceCommandError?) {
            Timber.tag("SamsungRepository")
            Log.e("SamsungRepository.closeMedia", "$error")
            emitter?.let {
                if (!it.isDisposed) {
                    it.onComplete()
                }
            }
        }

        override fun onSuccess(`object`: Any?) {
            Timber.tag("SamsungRepository")
            Log.i("SamsungRepository", "CloseMedia successful")
            repository.launchSession = null
            emitter?.let {
                if (!it.isDisposed) {
                    it.onComplete()
                }
            }
        }
    }

    /**
     * Base listeners for the fire-and-forget controls below: success is ignored and failures are
     * logged.
     */
    private open class PlayCallback : ResponseListener<Any?> {
        override fun onError(error: ServiceCommandError) {
            Log.e("SamsungRepository.play", "onError: $error")
        }

        override fun onSuccess(`object`: Any?) {}
    }

    private open class PauseCallback : ResponseListener<Any?> {
        override fun onError(error: ServiceCommandError) {
            Log.e("SamsungRepository.pause", "onError: $error")
        }

        override fun onSuccess(`object`: Any?) {}
    }

    private open class SeekCallback : ResponseListener<Any?> {
        override fun onError(error: ServiceCommandError) {
            Log.e("SamsungRepository.seek", "onError: $error")
        }

        override fun onSuccess(`object`: Any?) {}
    }

    private open class VolumeCallback : ResponseListener<Any?> {
        override fun onError(error: ServiceCommandError) {
            Log.e("SamsungRepository.seek", "onError: $error")
        }

        override fun onSuccess(`object`: Any?) {}
    }

    companion object {
        /**
         * Connects the given Device by matching its address against listDevice. A connected device
         * at another address first loses its listeners and is disconnected. An already connected
         * match succeeds at once. Otherwise the match gets fresh listeners and connect starts, and
         * ConnectCallback completes the Single.
         */
        internal fun connectToDeviceAction(
            repository: SamsungRepository,
            device: Device,
        ): Single<Boolean> {
            return Single.create { emitter ->
                var newDevice = ConnectableDevice()
                if (repository.listDevice.size != 0) {
                    // There is no break, so when several entries share the address the last one
                    // wins. With no match, the empty ConnectableDevice created above is the one
                    // that gets connected.
                    for (localDevice in repository.listDevice) {
                        if ((localDevice.ipAddress == device.address) && (localDevice.getServiceClass() != "DIALService")) {
                            Log.d("SamsungRepository", "device found: $localDevice" + "\n" + "isConnected = " + localDevice.isConnected)
                            newDevice = localDevice
                        }
                    }
                }
                if (repository.connectedDevice != null) {
                    // A current device at the same address stays connected, so reconnecting to it
                    // can succeed through the isConnected branch below.
                    if (repository.connectedDevice!!.ipAddress != device.address) {
                        for (listener in repository.connectedDevice!!.listeners) {
                            repository.connectedDevice?.removeListener(listener)
                        }
                        repository.connectedDevice?.disconnect()
                    }
                }
                if (newDevice.isConnected) {
                    repository.connectedDevice = newDevice
                    repository.setUpServices(newDevice)
                    emitter.onSuccess(true)
                } else {
                    // Removes listeners from earlier attempts, so events from this connect reach
                    // only the two listeners added below.
                    for (listener in newDevice.listeners) {
                        newDevice.removeListener(listener)
                    }
                    // Both listeners receive the ready event: localConnectListener publishes the
                    // device on deviceEmitter, and ConnectCallback sets connectedDevice and
                    // completes this Single.
                    newDevice.addListener(repository.localConnectListener)
                    newDevice.addListener(ConnectCallback(repository, emitter))
                    newDevice.connect()
                    Log.d("SamsungRepository", "start connect: $newDevice")
                }
            }
        }

        /**
         * Only forgets the device reference and stops both timers, then succeeds. It does not call
         * disconnect on the device itself.
         */
        internal fun disconnectAction(
            repository: SamsungRepository
        ): Single<Boolean> {
            return Single.create { emitter ->
                repository.connectedDevice = null
                repository.stopUpdating()
                repository.stopUpdatePlayState()
                emitter.onSuccess(true)
            }
        }

        internal fun performCloseMediaAction(
            repository: SamsungRepository
        ): Observable<Boolean> {
            // The close runs again for each subscription.
            return Observable.create { emitter ->
                closeMediaAction(repository, emitter)
            }
        }

        /**
         * Closes the SmartView player and sends the home key, then ends the media session. With no
         * session it completes at once; otherwise closeMedia runs with CloseMediaCallback, which
         * completes on success and on error.
         */
        internal fun closeMediaAction(
            repository: SamsungRepository,
            emitter: ObservableEmitter<Boolean>
        ) {
            repository.mediaPlayer.closePlayer()
            repository.deviceKeyControl?.home(null)
            if (repository.launchSession == null) {
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
                return
            }

            repository.deviceMediaPlayer?.closeMedia(
                repository.launchSession,
                object : CloseMediaCallback(emitter, repository) {

                }
            )
        }

        internal fun discoverAction(
            repository: SamsungRepository,
            type: DeviceType,
            serviceMap: Map<String, String>
        ): Observable<Device> {
            // Registration runs on subscription. The listener is attached before start so early
            // events reach it, and disposing the subscription removes the listener.
            return Observable.create { emitter ->
                repository.registerDeviceService(type, serviceMap)
                val listener = DiscoverCallback(repository, emitter)
                DiscoveryManager.getInstance().addListener(listener)
                emitter.setCancellable { DiscoveryManager.getInstance().removeListener(listener) }
                DiscoveryManager.getInstance().start()
            }
        }

        private fun playMediaAction(
            repository: SamsungRepository,
            url: String,
            mimeType: String,
            title: String,
            description: String,
            icon: String,
            loop: Boolean,
        ): Observable<Boolean> {
            // Playback starts inside the close callback, so the previous media and its session are
            // torn down before the new launch.
            return Observable.create { emitter ->
                repository.performCloseMedia {
                    performPlayMediaAction(
                        repository,
                        emitter,
                        url,
                        mimeType,
                        title,
                        description,
                        icon,
                        loop
                    )
                }
            }
        }

        /**
         * Starts the first attempt; retry keeps its default of false, so one SmartView retry
         * remains.
         */
        private fun performPlayMediaAction(
            repository: SamsungRepository,
            emitter: ObservableEmitter<Boolean>?,
            url: String,
            mimeType: String,
            title: String,
            description: String,
            icon: String,
            loop: Boolean
        ) {
            repository.performPlayMedia(
                emitter,
                url,
                mimeType,
                title,
                description,
                icon,
                loop
            )
        }

    }

    private fun formatApiSamsung(ipAddress: String): String {
        return "http://$ipAddress:8001/api/v2/"
    }

    /**
     * Callback contract for the socket listener passed to createSocketClient; onError may receive
     * null.
     */
    interface SocketListener {
        fun onSuccess()

        fun onError(ex: Exception?)

    }

    private fun createSocketClient(ipAddress: String, listener: SocketListener): WebSocketClient {
        val url = "wss://$ipAddress:8002/api/v2/channels/samsung.remote.control?name=Samsung"
        val uri = URI(url)

        return ListeningSocketClient(listener, uri)
    }

    /**
     * Builds a TLS context whose trust store holds only the embedded certificate, for the socket
     * opened in connectBroadcast. Each step catches and prints its own checked exceptions and
     * carries on. The method returns null when no trust manager factory or TLS context could be
     * created.
     */
    private fun createSSLContext(): SSLContext? {
        var sslContext: SSLContext? = null

        var cert: Certificate? = null

        try {
            val aCert = """
            -----BEGIN CERTIFICATE-----
            MIIDhjCCAm6gAwIBAgIJAPm7naJvG91yMA0GCSqGSIb3DQEBCwUAMFcxCzAJBgNV
            BAYTAktSMRUwEwYDVQQKEwxTbWFydFZpZXdTREsxMTAvBgNVBAMTKFNtYXJ0Vmll
            d1NESyBSb290IENlcml0aWZpY2F0ZSBBdXRob3JpdHkwHhcNMTYwNzI5MDUzNDEw
            WhcNMzYwNzI5MDUzNDEwWjBXMQswCQYDVQQGEwJLUjEVMBMGA1UEChMMU21hcnRW
            aWV3U0RLMTEwLwYDVQQDEyhTbWFydFZpZXdTREsgUm9vdCBDZXJpdGlmaWNhdGUg
            QXV0aG9yaXR5MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArtBcclIW
            EuObUkeTn+FW3m6Lm/YpwAOeABCtq6RKnBcq6jzEo3I433cSuVC2DrWGiiYi62Qm
            iAzOHEtkvRctj+jEuK7ZKneKkxQ5261os0RsvWG7fONVb4m0ZRBydykgfu/PLwUB
            MWeiF3PB6w7YCzN1MJzb9EISFlhEcqMxDHgwGWHZYo/CTWtIwBVZ07mhdrCQaV2r
            LLJInA+4Wh9nXRO82qRnqYqFZfV7psIOW4MqfjWqNcKAHWWZ1gKrdZc9fPb2YVK4
            OIlaT3Qq9DOCveeU5T8d3MGEoiFnXt4Lp5656nI7MbkAsPEFFRHFkBK3o8CE1HLp
            sELQa6GBRe8WPQIDAQABo1UwUzASBgNVHRMBAf8ECDAGAQH/AgEAMB0GA1UdDgQW
            BBRQyhCp74M+t2GwCiH3g3Aau0AX7DALBgNVHQ8EBAMCAQYwEQYJYIZIAYb4QgEB
            BAQDAgAHMA0GCSqGSIb3DQEBCwUAA4IBAQAVIEeJo4vGsKPZBoY19hCXZnqB6Qcm
            OnWZzAZ0am8OQHQ4/LbSJ+Vnxh7eFiLtPQwuSHJ1a95ODA7RlNgnpC8ymHsL5Wl5
            UKOq5jOs3Jfa0aG99H9TsFKBysXlsBHfaHX+8/AoZUJDOksNeQigj3n4wCdLEPvt
            UpI9qJEjuzXeKxVhwnDkc/AvOuSGUaPiSeCSxy+xpcyWCANc4uVXtOxJluQvy8aC
            m6l0yG3Ucg09yCIkPzKtzG/kAadDRrTOYi/x4ZECtdamHQxncEnb3D881veLc6+s
            ztEvDx0F77vRtadpeBxNZKivG2kJrymuf47pGIS0FlC5+/5ieV54+1/d
            -----END CERTIFICATE-----
        """.trimIndent().toByteArray()

            // Parses the PEM block as an X.509 certificate; if parsing fails, cert stays null.
            val cf = CertificateFactory.getInstance("X509")
            cert = cf.generateCertificate(ByteArrayInputStream(aCert))
        } catch (e: CertificateException) {
            e.printStackTrace()
        }

        var keyStore: KeyStore? = null
        try {
            // load(null, null) creates an empty store of the default type, which then receives the
            // certificate under the alias "ca".
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            keyStore!!.load(null, null)
            keyStore.setCertificateEntry("ca", cert)
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        var trustManagerFactory: TrustManagerFactory? = null
        try {
            trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Trust decisions come from this keystore alone, not from the platform's default trust
            // store.
            trustManagerFactory!!.init(keyStore)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        }

        if (trustManagerFactory != null) {
            try {
                // Null key managers mean the client presents no certificate of its own; the null
                // random source selects the default.
                sslContext = SSLContext.getInstance("TLS")
                sslContext!!.init(null, trustManagerFactory.trustManagers, null)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: KeyManagementException) {
                e.printStackTrace()
            }
        }

        return sslContext
    }

    /**
     * Starts a SmartView lookup at the device's base URI with a 30-second timeout and routes the
     * answer to the emitter through SmartviewServiceLookup.
     */
    private fun getSamsungServiceLambda(
        repository: SamsungRepository,
        ipAddress: String,
        emitter: SingleEmitter<Service>
    ) {
        Service.getByURI(
            Uri.parse(repository.formatApiSamsung(ipAddress)),
            30000,
            SmartviewServiceLookup(emitter)
        )
    }

    /**
     * Turns the lookup callbacks into Single results. Any error becomes DeviceConnectionException,
     * and a success emits the service; a null argument makes the cast throw.
     */
    private open class SmartviewServiceLookup(
        private val emitter: SingleEmitter<Service>
    ) : Result<Service> {
        override fun onError(error: Error?) {
            emitter.onError(DeviceConnectionException())
        }

        override fun onSuccess(obj: Service?) {
            val service = obj as Service
            emitter.onSuccess(service)
        }

    }

    // Looks up the SmartView service of the given address and blocks until it answers
    private fun getSamsungService(ipAddress: String): Service {
        // Blocking bridge: waits until the lookup calls success or error on the emitter, so this
        // method must never run on the thread that delivers those callbacks or it waits forever.
        return Single.create { emitter -> getSamsungServiceLambda(this, ipAddress, emitter) }.blockingGet()
    }
}
