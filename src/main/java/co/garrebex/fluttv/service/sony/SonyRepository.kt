/*
 * Drives a Sony device through ConnectSDK: it filters discovered devices, connects and
 * disconnects, casts and closes media, and sends remote commands. Discover, connect, disconnect,
 * play and close return Rx streams whose work runs on subscription inside the companion run
 * functions. The listener classes then finish those streams from ConnectSDK callbacks. The
 * listeners and this class share mutable state, chiefly listDevice, connectedDevice,
 * launchSession, deviceMediaControl and totalMilliSeconds. initContext must run before discover or
 * stopDiscover, because it initialises the DiscoveryManager singleton they use. Once a device is
 * set up, play-state updates start and stop a one-second position poll and push state to Flutter
 * and the manager listener.
 */
package co.garrebex.fluttv.service.sony

import android.content.Context
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.equalWith
import co.garrebex.fluttv.community.getPort
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.service.DeviceType
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryProvider
import com.connectsdk.discovery.provider.CastDiscoveryProvider
import com.connectsdk.service.CastService
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.PowerControl
import com.connectsdk.service.capability.TVControl
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.WebAppLauncher
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import timber.log.Timber
import java.util.Timer
import java.util.TimerTask

/**
 * deviceEmitter receives a pair for each non-null device that localConnectListener sees become
 * ready (with a null error) or disconnect (with DeviceDisconnectedException). listDevice is the
 * caller's list; DiscoverListener fills it and connect reads it.
 */
class SonyRepository(
    val deviceEmitter: ObservableEmitter<Pair<Device, Throwable?>>,
    internal val listDevice: MutableList<ConnectableDevice>
) {

    val TAG = SonyRepository::class.java.simpleName
    internal var managerListener: Community.ManagerListener? = null
    internal var flutterApi: Community.Api? = null
    internal var connectedDevice: ConnectableDevice? = null
    private var connectingDevice: ConnectableDevice? = null
    private var currentDeviceType: DeviceType? = null
    private var deviceKeyControl: KeyControl? = null
    private var deviceWebAppLauncher: WebAppLauncher? = null
    private var deviceTextInputControl: TextInputControl? = null
    internal var deviceMediaControl: MediaControl? = null
    private var deviceMediaPlayer: MediaPlayer? = null
    private var deviceVolumeControl: VolumeControl? = null
    private var deviceTVControl: TVControl? = null
    private var devicePowerControl: PowerControl? = null
    private var deviceLauncher: Launcher? = null
    internal var launchSession: LaunchSession? = null
    /**
     * Polling period, in milliseconds, for the playback position while media plays.
     */
    private val REFRESH_INTERVAL_MS = 1000
    private var wasInitialized = false
    private var refreshTimer: Timer? = null
    /**
     * Last state from the play-state subscription; playPause acts on it.
     */
    private var mPlayState: MediaControl.PlayStateStatus? =
        MediaControl.PlayStateStatus.Idle
    /**
     * Media duration in milliseconds, -1 while unknown. durationListener sets it, and
     * PlayMediaLaunchListener resets it on each launch.
     */
    internal var totalMilliSeconds = -1L
    /**
     * Set from the results of play and pause commands.
     */
    private var isPlaying = true

    /**
     * Holds the value the next MUTE command sends, not the current mute state. getMute stores the
     * opposite of the device's answer, and each successful MUTE flips it. Example: a muted device
     * (true) stores false, MUTE then sends false, and isMute becomes true.
     */
    private var isMute = true

    /**
     * Added to each device that starts connecting, next to ConnectDeviceListener. It republishes
     * readiness and disconnection on deviceEmitter for as long as it stays attached. Pairing,
     * capability and failure events are ignored here.
     */
    private val localConnectListener =
        object : ConnectableDeviceListener {
            override fun onDeviceReady(device: ConnectableDevice?) {
                device ?: return
                deviceEmitter.onNext(Pair(deviceConverter(device), null))
            }

            override fun onDeviceDisconnected(device: ConnectableDevice?) {
                device ?: return
                deviceEmitter.onNext(
                    Pair(
                        deviceConverter(device),
                        DeviceDisconnectedException()
                    )
                )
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
            }
        }

    /// Accepts DIAL devices made by Sony and Cast devices named Sony or of a Bravia model
    internal fun checkSpecialDevice(device: ConnectableDevice): Boolean {
        // The manufacturer is lowercased before the substring check, while the friendly name below
        // is compared with case ignored.
        if (device.getServiceClass() == "DIALService" && device.manufacturer?.lowercase()
                ?.contains(DeviceType.SONY.type) == true
        ) return true
        if (device.getServiceClass() == "CastService") {
            val deviceName = device.friendlyName
            if (deviceName.contains(DeviceType.SONY.type, true))
                return true
            else {
                val modelName = device.modelName
                if (modelName?.contains("Bravia", true) == true) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Copies the ConnectSDK device into the shared Device model, always with type SONY. A null
     * manufacturer, model number or model name becomes an empty string. The full JSON form is kept
     * so connect can rebuild the device when there is no discovery list.
     */
    internal fun deviceConverter(device: ConnectableDevice): Device {
        return Device(
            device.id,
            device.friendlyName,
            DeviceType.SONY,
            device.ipAddress,
            device.getPort(),
            device.manufacturer ?: "",
            device.getServiceClass(),
            device.modelNumber ?: "",
            device.modelName ?: "",
            device.toJSONObject()
        )
    }

    /**
     * Cast services are preferred when matching by IP; otherwise any device with that IP is used.
     * When nothing matches, this returns an empty
     * ConnectableDevice, which is not connected and will go down the connect path.
     */
    private fun getDeviceToConnect(ip: String): ConnectableDevice {
        // The lookup runs in two passes: the first returns a Cast service entry for the IP, and
        // the second falls back to the first entry with that IP of any service type.
        listDevice.forEach {
            if (it.ipAddress == ip && it.getServiceClass() == "CastService") {
                return it
            }
        }
        listDevice.firstOrNull { it.ipAddress == ip }?.let { return it }

        return ConnectableDevice()
    }

    /**
     * Fire-and-forget close used before a new launch. Both outcomes clear launchSession, and
     * nothing is reported to a caller. With no session it does nothing.
     */
    private fun performCloseMedia() {
        if (launchSession != null) {
            launchSession?.close(object : ResponseListener<Any> {
                override fun onSuccess(obj: Any?) {
                    launchSession = null
                }

                override fun onError(error: ServiceCommandError?) {
                    launchSession = null
                }
            })
        }

    }

    /**
     * Toggles according to the last reported play state. Any state other than Playing or Paused,
     * such as Buffering or Idle, sends nothing. Errors are ignored.
     */
    private fun playPause() {
        if (mPlayState == MediaControl.PlayStateStatus.Playing) {
            deviceMediaControl?.pause(object : ResponseListener<Any> {
                override fun onSuccess(result: Any?) {
                    isPlaying = false
                }

                override fun onError(error: ServiceCommandError?) {
                }

            })
        } else if (mPlayState == MediaControl.PlayStateStatus.Paused) {
            deviceMediaControl?.play(object : ResponseListener<Any> {
                override fun onSuccess(result: Any?) {
                    isPlaying = true
                }

                override fun onError(error: ServiceCommandError?) {
                }

            })
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun registerDeviceService(
        deviceType: DeviceType,
        services: Map<String, String>,
    ) {
        // Services are registered only on the first call. Later calls just record the new device
        // type, so once it is set a different services map has no effect.
        if (currentDeviceType == null) {
            DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON)
            // An empty map falls back to the Cast service with its Cast discovery provider.
            if (services.isEmpty()) {
                DiscoveryManager.getInstance()
                    .registerDeviceService(
                        CastService::class.java,
                        CastDiscoveryProvider::class.java
                    )
            } else {
                // Each key names a service class under com.connectsdk.service and each value a
                // provider class under com.connectsdk.discovery.provider, for example CastService
                // with CastDiscoveryProvider. An unknown name makes Class.forName throw
                // ClassNotFoundException out of discover.
                services.forEach { map ->
                    DiscoveryManager.getInstance().registerDeviceService(
                        Class.forName("com.connectsdk.service.${map.key}") as Class<out DeviceService>,
                        Class.forName("com.connectsdk.discovery.provider.${map.value}") as Class<out DiscoveryProvider>
                    )
                }
            }
        }
        currentDeviceType = deviceType
    }

    /**
     * Caches each capability of the newly connected device; a capability the device lacks is
     * stored as null, and later calls on it are skipped through safe calls. Also starts the
     * asynchronous volume and mute reads and subscribes to play state, which drives position
     * polling.
     */
    internal fun setUpServices(device: ConnectableDevice) {
        deviceTVControl = device.getCapability(TVControl::class.java)
        devicePowerControl = device.getCapability(PowerControl::class.java)
        deviceKeyControl = device.getCapability(KeyControl::class.java)
        deviceVolumeControl = device.getCapability(VolumeControl::class.java)
        deviceVolumeControl?.getVolume(VolumeListener(this))
        deviceLauncher = device.getCapability(Launcher::class.java)
        deviceMediaControl = device.getCapability(MediaControl::class.java)
        deviceMediaPlayer = device.getCapability(MediaPlayer::class.java)
        deviceTextInputControl = device.getCapability(TextInputControl::class.java)
        deviceWebAppLauncher = device.getCapability(WebAppLauncher::class.java)
        if (deviceMediaControl != null) {
            deviceMediaControl!!.subscribePlayState(playStateListener)
        }
        deviceVolumeControl?.getMute(object :
            VolumeControl.MuteListener {
            override fun onSuccess(result: Boolean?) {
                result?.let {
                    isMute = !it
                }
            }

            override fun onError(error: ServiceCommandError?) {

            }
        })
    }

    /**
     * Nothing happens until subscription; runConnectEmitter then does the work on the subscribing
     * thread.
     */
    fun connect(device: Device): Single<Boolean> {
        Timber.tag(TAG).d("connect: ${device.marshalled}")
        return Single.create { runConnectEmitter(this, device, it) }
    }

    /**
     * Any running timer is cancelled first, so only one poll runs. The Timer thread fires at once
     * and then every second. It asks for the position only when media control exists and the
     * connected device reports the MediaControl.Position capability.
     */
    private fun startUpdating() {
        if (refreshTimer != null) {
            refreshTimer!!.cancel()
            refreshTimer = null
        }
        refreshTimer = Timer()
        refreshTimer!!.schedule(object : TimerTask() {
            override fun run() {
                Timber.tag(TAG).d("startUpdating")
                if (deviceMediaControl == null || connectedDevice == null || !connectedDevice!!.hasCapability(
                        "MediaControl.Position"
                    )
                ) {
                    return
                }
                deviceMediaControl?.getPosition(PositionListener(this@SonyRepository))
            }
        }, 0, REFRESH_INTERVAL_MS.toLong())
    }

    /**
     * Returns early when no timer is running, so any play state can call it.
     */
    private fun stopUpdating() {
        Timber.tag(TAG).d("stopUpdating")
        if (refreshTimer == null) return
        refreshTimer!!.cancel()
        refreshTimer = null
    }

    fun disconnect(device: Device): Single<Boolean> {
        return Single.create { runDisconnectEmitter(this, device, it) }
    }

    /**
     * Registration and clearing of the device list happen at call time, before subscription;
     * discovery itself starts when the Observable is subscribed.
     */
    fun discover(deviceType: DeviceType, services: Map<String, String>): Observable<Device> {
        registerDeviceService(deviceType, services)
        listDevice.clear()
        return Observable.create { runDiscoverEmitter(this, it) }
    }

    fun closeMedia(): Observable<Boolean> {
        return Observable.create { runCloseMediaEmitter(this, it) }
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
        // Position polling stops at call time; it restarts when the device reports Playing for the
        // new media.
        stopUpdating()

        return Observable.create {
            runPlayMediaEmitter(
                inPlaylist,
                this,
                url,
                mimeType,
                title,
                description,
                icon,
                loop,
                it
            )
        }
    }

    fun postCommand(command: Command) {
        Timber.tag(TAG).i("postCommand: ${command.cmd}")
        // Shared error reporter for the volume commands. PLAY, PAUSE and MUTE use their own
        // listeners so they can update local state on success.
        val listener = object : ResponseListener<Any> {
            override fun onError(error: ServiceCommandError?) {
                Timber.tag(TAG).d("postCommand onError: ${error?.message}")
                flutterApi?.apply {
                    val e = Community.ConnectionError().also {
                        it.category = "press_remote_fail"
                        it.cause = error?.message
                        if (connectedDevice != null) {
                            it.device = connectedDevice!!.toDTODevice()
                            it.serviceType = connectedDevice!!.getServiceClass()
                        }
                    }
                    notifyConnectionError(e)
                }
            }

            override fun onSuccess(obj: Any?) {
                Timber.tag(TAG).i("postCommand onSuccess")
            }
        }
        when (command) {
            Command.VOLUME_UP -> {
                deviceVolumeControl?.volumeUp(listener)
            }

            Command.VOLUME_DOWN -> {
                deviceVolumeControl?.volumeDown(listener)
            }

            Command.PLAY -> {
                deviceMediaControl?.let {
                    it.play(
                        object : ResponseListener<Any> {
                            override fun onError(error: ServiceCommandError?) {
                                Timber.tag(TAG).d("play onError: ${error?.message}")
                                flutterApi?.apply {
                                    val e = Community.ConnectionError().also { it ->
                                        it.category = "press_remote_fail"
                                        it.cause = error?.message
                                        if (connectedDevice != null) {
                                            it.device = connectedDevice!!.toDTODevice()
                                            it.serviceType = connectedDevice!!.getServiceClass()
                                        }
                                    }
                                    notifyConnectionError(e)
                                }
                            }

                            override fun onSuccess(result: Any?) {
                                Timber.tag(TAG).i("play onSuccess")
                                isPlaying = true
                            }
                        }
                    )
                }
            }

            Command.PAUSE -> {
                deviceMediaControl?.let {
                    it.pause(
                        object : ResponseListener<Any> {
                            override fun onError(error: ServiceCommandError?) {
                                Timber.tag(TAG).d("pause onError: ${error?.message}")
                                flutterApi?.apply {
                                    val e = Community.ConnectionError().also { it ->
                                        it.category = "press_remote_fail"
                                        it.cause = error?.message
                                        if (connectedDevice != null) {
                                            it.device = connectedDevice!!.toDTODevice()
                                            it.serviceType = connectedDevice!!.getServiceClass()
                                        }
                                    }
                                    notifyConnectionError(e)
                                }
                            }

                            override fun onSuccess(result: Any?) {
                                Timber.tag(TAG).i("pause onSuccess")
                                isPlaying = false
                            }
                        }
                    )
                }
            }

            Command.PLAY_PAUSE -> {
                // Uses the cached play state rather than asking the device.
                playPause()
            }

            Command.MUTE -> {
                // Sends the stored isMute value and flips it only on success, so after a failed
                // command the next MUTE sends the same value again.
                deviceVolumeControl?.setMute(isMute, object : ResponseListener<Any> {
                    override fun onError(error: ServiceCommandError?) {
                        flutterApi?.apply {
                            val e = Community.ConnectionError().also { it ->
                                it.category = "press_remote_fail"
                                it.cause = error?.message
                                if (connectedDevice != null) {
                                    it.device = connectedDevice!!.toDTODevice()
                                    it.serviceType = connectedDevice!!.getServiceClass()
                                }
                            }
                            notifyConnectionError(e)
                        }
                    }

                    override fun onSuccess(result: Any?) {
                        isMute = !isMute
                    }
                })
            }

            else -> {}
        }
    }

    /**
     * Initialises DiscoveryManager at most once per repository. The application context is passed
     * so the singleton does not keep an Activity alive.
     */
    fun initContext(context: Context) {
        if (wasInitialized) return

        DiscoveryManager.init(context.applicationContext)
        wasInitialized = true
    }

    /**
     * Stops the shared DiscoveryManager; discover listeners stay registered until their
     * subscriptions are disposed.
     */
    fun stopDiscover() {
        DiscoveryManager.getInstance().stop()
    }

    /**
     * Only stops discovery; the connected device and the position timer are left as they are.
     */
    fun onDestroy() {
        stopDiscover()
    }

    /**
     * The position is handed to ConnectSDK unchanged; the result is only logged.
     */
    fun seek(position: Long) {
        Timber.tag(TAG).d("seek: $position")
        deviceMediaControl?.seek(position, object : ResponseListener<Any> {
            override fun onSuccess(obj: Any?) {
                Timber.tag(TAG).d("seek onSuccess")
            }

            override fun onError(error: ServiceCommandError?) {
                Timber.tag(TAG).d("seek onError: $error")
            }
        })
    }

    /**
     * The volume is passed through unchanged and errors are ignored.
     */
    fun setVolume(volume: Float) {
        deviceVolumeControl?.setVolume(volume, object : ResponseListener<Any> {
            override fun onSuccess(value: Any?) {
                Timber.tag(TAG).i("setVolume: $value")
            }

            override fun onError(error: ServiceCommandError?) {}
        })
    }

    fun sendText(text: String?) {
        Timber.tag(TAG).d("sendText")
        // A null text is sent as an empty string rather than skipped.
        if (text == null) {
            deviceTextInputControl?.sendText("")
        } else {
            deviceTextInputControl?.sendText(text)
        }
    }

    fun setFlutterApi(flutterApi: Community.Api) {
        this.flutterApi = flutterApi
    }

    fun setManagerListener(managerListener: Community.ManagerListener) {
        this.managerListener = managerListener
    }

    /**
     * Subscribed in setUpServices. Each state is stored for playPause and pushed to Flutter and
     * the manager listener before the timer is adjusted.
     */
    private val playStateListener = object : MediaControl.PlayStateListener {

        override fun onSuccess(playState: MediaControl.PlayStateStatus?) {
            Timber.tag(TAG).d("playState: $playState")
            playState?.let {
                mPlayState = it
                val info = Community.StateInfo()
                // Buffering counts as playing for listeners, but only Playing starts the position
                // poll.
                info.isPlaying =
                    it == MediaControl.PlayStateStatus.Playing || it == MediaControl.PlayStateStatus.Buffering
                info.isFinish = it == MediaControl.PlayStateStatus.Finished
                flutterApi?.notifyMediaPlayState(info)
                managerListener?.notifyMediaPlayState(info)
                when (it) {
                    MediaControl.PlayStateStatus.Playing -> {
                        startUpdating()
                        if (deviceMediaControl != null) {
                            if (connectedDevice != null && connectedDevice!!.hasCapability(
                                    "MediaControl.Duration"
                                )
                            ) {
                                // Duration is requested on every Playing report, so resumed
                                // playback also refreshes totalMilliSeconds.
                                deviceMediaControl?.getDuration(durationListener)
                            }
                        }
                    }

                    MediaControl.PlayStateStatus.Paused -> {
                        stopUpdating()
                    }

                    MediaControl.PlayStateStatus.Finished -> {
                        stopUpdating()
                        val seekingInfo = Community.SeekingInfo()
                        seekingInfo.totalMilliSeconds = -1
                        seekingInfo.position = -1
                        // The -1/-1 reset goes out one second after the finish, and the callback
                        // thread is blocked for that second.
                        Thread.sleep(1000)
                        managerListener?.notifyMediaSeeking(seekingInfo)
                        flutterApi?.notifyMediaSeeking(seekingInfo)
                    }

                    else -> {
                        stopUpdating()
                    }
                }
            }
        }

        override fun onError(error: ServiceCommandError?) {
            Timber.tag(TAG).e("playState onError: ${error?.message}")
        }

    }

    /**
     * A null duration keeps the previous value.
     */
    private val durationListener = object : MediaControl.DurationListener {
        override fun onSuccess(duration: Long?) {
            Timber.tag(TAG).d("duration: $totalMilliSeconds")
            duration?.let {
                totalMilliSeconds = it
            }
        }

        override fun onError(error: ServiceCommandError?) {
            Timber.tag(TAG).e("duration onError: ${error?.message}")
        }
    }

    companion object {

        internal fun runDiscoverEmitter(repository: SonyRepository, emitter: ObservableEmitter<Device>) {
            // A new listener is added on every subscription and removed when it ends.
            val listener = DiscoverListener(repository, emitter)
            DiscoveryManager.getInstance().addListener(listener)
            emitter.setCancellable { DiscoveryManager.getInstance().removeListener(listener) }
            // start is called on every subscription, even when discovery is already running.
            DiscoveryManager.getInstance().start()
        }

        internal fun runCloseMediaEmitter(repository: SonyRepository, emitter: ObservableEmitter<Boolean>) {
            // Without a launch session there is nothing to close. HOME is posted and the stream
            // completes with true at once, whatever that command does.
            if (repository.launchSession == null) {
                repository.postCommand(Command.HOME)
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                // CloseMediaListener clears the session and finishes the stream once the device
                // answers.
                repository.launchSession?.close(
                    CloseMediaListener(repository, emitter)
                )
            }
        }

        internal fun runConnectEmitter(
            repository: SonyRepository,
            device: Device,
            emitter: SingleEmitter<Boolean>
        ) {
            Timber.tag(repository.TAG).d("listDevice: ${repository.listDevice}")
            // Nothing discovered yet: rebuild the device from its marshalled data.
            val connectableDevice = if (repository.listDevice.size == 0) {
                // The marshalled JSON must hold a services object; getJSONObject throws
                // JSONException when it is missing.
                val cd = ConnectableDevice(device.marshalled)
                val service = DeviceService.getService(device.marshalled.getJSONObject("services"))
                cd.addService(service)
                Timber.tag(repository.TAG).d(cd.toString())
                cd
            } else {
                // With a discovery list, the device is found by IP; no match gives a fresh,
                // unconnected ConnectableDevice.
                repository.getDeviceToConnect(device.address)
            }

            // Disconnect previously connected device.
            if (repository.connectedDevice?.ipAddress != device.address) {
                // Runs when the stored device's IP differs from the requested one; with none
                // stored, the safe calls do nothing. Listeners come off first, so this disconnect
                // is not reported through them.
                repository.connectedDevice?.listeners?.forEach {
                    repository.connectedDevice?.removeListener(it)
                }
                repository.connectedDevice?.disconnect()
            }

            // An already connected device is reused: it becomes connectedDevice and the Single
            // succeeds without a new connect.
            if (connectableDevice.isConnected) {
                repository.connectedDevice = connectableDevice
                repository.setUpServices(connectableDevice)
                emitter.onSuccess(true)
            } else {
                connectableDevice.setPairingType(DeviceService.PairingType.PIN_CODE)
                repository.connectingDevice = connectableDevice
                // Old listeners are cleared so ConnectDeviceListener instances from earlier
                // subscriptions cannot finish this attempt. The new pair then reports to
                // deviceEmitter and to this Single.
                connectableDevice.listeners.forEach {
                    connectableDevice.removeListener(it)
                }
                connectableDevice.addListener(repository.localConnectListener)
                connectableDevice.addListener(ConnectDeviceListener(repository, emitter))

                // The Single completes later from ConnectDeviceListener, when ConnectSDK reports
                // ready, disconnected or failed.
                connectableDevice.connect()
                Timber.tag(repository.TAG).d(connectableDevice.toString())
            }
        }

        internal fun runDisconnectEmitter(
            repository: SonyRepository,
            device: Device,
            emitter: SingleEmitter<Boolean>
        ) {
            // If the device is not the connected one, the Single succeeds with false.
            if (repository.connectedDevice?.equalWith(device) == true) {
                // Listeners are removed before disconnect, so neither localConnectListener nor a
                // ConnectDeviceListener is told of this disconnect.
                repository.connectedDevice?.listeners?.forEach {
                    repository.connectedDevice?.removeListener(it)
                }

                repository.connectedDevice?.disconnect()

                emitter.onSuccess(true)
            } else {
                emitter.onSuccess(false)
            }
        }

        internal fun runPlayMediaEmitter(
            inPlaylist: Boolean?,
            repository: SonyRepository,
            url: String,
            mimeType: String,
            title: String,
            description: String,
            icon: String,
            loop: Boolean,
            emitter: ObservableEmitter<Boolean>
        ) {
            // A null or false inPlaylist closes the current session first; a playlist item skips
            // the close.
            if (inPlaylist == null || !inPlaylist) {
                repository.performCloseMedia()
                // performCloseMedia returns before the device answers, so this 500 ms pause on the
                // subscribing thread runs before the new launch request.
                Thread.sleep(500)
            }

            val mediaInfo = MediaInfo.Builder(
                url,
                mimeType
            )
                .setTitle(title)
                .setDescription(description)
                .setIcon(icon)
                .build()

            val imageList = mediaInfo.images
            val urlList = imageList.map { it.url }
            Timber.tag("MLTEST").i("${mediaInfo.url} ${mediaInfo.subtitleInfo} $urlList ${mediaInfo.title}")
            // With no MediaPlayer capability nothing is launched and the Observable emits nothing.
            repository.deviceMediaPlayer?.playMedia(
                mediaInfo,
                loop,
                PlayMediaLaunchListener(repository, mimeType, emitter)
            )
        }

        /**
         * Converts the float volume to the double that VolumeInfo holds and sends it to each
         * listener that is set.
         */
        internal fun notifyVolumeState(volume: Float, repository: SonyRepository) {
            val volumeInfo = Community.VolumeInfo()
            volumeInfo.volume = volume.toDouble()
            repository.flutterApi?.notifyVolumeState(volumeInfo)
            repository.managerListener?.notifyVolumeState(volumeInfo)
        }
    }
}
