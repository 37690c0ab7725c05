/*
 * Wraps Connect SDK discovery, connection and remote control of one TV at a time behind RxJava
 * streams and plain calls, and reports results to a Flutter API and a manager listener. `discover`
 * registers device services once, starts the shared DiscoveryManager and emits converted devices
 * while filling the caller's `listDevice`. `connect` finds or rebuilds a ConnectableDevice,
 * attaches listeners and succeeds once it is ready, after which `setUpServices` caches the
 * capability objects used by `postCommand`, `playMedia`, `seek` and the other calls. After
 * `playMedia` succeeds, play-state updates start and stop a one-second timer that polls the
 * position and pushes seeking info to both listeners. `initContext` is meant to run first, so the
 * DiscoveryManager singleton is set up before anything calls `getInstance()`.
 */
package co.garrebex.fluttv.service.lg

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import timber.log.Timber
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import co.garrebex.fluttv.community.Channel
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.shouldPublicDevice
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ChannelListException
import co.garrebex.fluttv.error.ChannelOpenException
import co.garrebex.fluttv.error.ConnectFailedException
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.error.PlayMediaException
import co.garrebex.fluttv.service.DeviceType
import com.connectsdk.core.AppInfo
import com.connectsdk.core.MediaInfo
import com.connectsdk.core.TextInputStatusInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.discovery.DiscoveryProvider
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.service.DeviceService
import com.connectsdk.service.WebOSTVService
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.PowerControl
import com.connectsdk.service.capability.TVControl
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException

/**
 * `deviceEmitter` gets a (Device, error) pair from `localConnectListener` each time a connected
 * device becomes ready or disconnects. `listDevice` comes from the caller and is changed here by
 * discovery callbacks and by `connect`.
 */
@SuppressLint("StaticFieldLeak")
class LGRepository(
    val deviceEmitter: ObservableEmitter<Pair<Device, Throwable?>>,
    private val listDevice: MutableList<ConnectableDevice>
) {

    companion object {
        private const val TAG = "LGRepository"
        /**
         * Period of the position-polling timer, 1000 ms. The first poll runs at once and then one
         * runs every second.
         */
        private const val REFRESH_INTERVAL_MS = (1 * 1000).toLong()
    }

    /**
     * Null whenever no polling runs. `startUpdating` replaces it and `stopUpdating` cancels it and
     * sets it back to null.
     */
    private var refreshTimer: Timer? = null
    /**
     * Set when a device reports ready, or when `connect` finds it already connected. `disconnect`,
     * the capability checks and the error payloads read it.
     */
    private var connectedDevice: ConnectableDevice? = null
    /**
     * Last device handed to `connect`, even before it is ready; `sendPairKey` sends the PIN to
     * this device.
     */
    private var connectingDevice: ConnectableDevice? = null
    /**
     * Once non-null, `registerDeviceService` skips registration, so only the first call registers
     * services.
     */
    private var currentDeviceType: DeviceType? = null
    /**
     * Last state from the play-state subscription. `playPause` pauses only on Playing and plays
     * only on Paused.
     */
    private var mPlayState: MediaControl.PlayStateStatus = MediaControl.PlayStateStatus.Idle

    /**
     * This and the capability fields below are filled by `setUpServices` and stay null until a
     * connect succeeds. Every call on them uses a safe call, so commands before that do nothing.
     */
    private var deviceVolumeControl: VolumeControl? = null
    private var deviceTVControl: TVControl? = null
    private var devicePowerControl: PowerControl? = null
    private var deviceKeyControl: KeyControl? = null
    private var deviceLauncher: Launcher? = null
    private var deviceMediaControl: MediaControl? = null
    private var deviceMediaPlayer: MediaPlayer? = null
    private var deviceTextInputControl: TextInputControl? = null
    /**
     * Guards `initContext` so `DiscoveryManager.init` runs once per instance.
     */
    private var wasInitialized = false
    /**
     * -1 means the duration is unknown. It is reset on each successful `playMedia`, filled by
     * `durationListener` and sent with every polled position.
     */
    private var totalMilliSeconds: Long = -1
    /**
     * Code length passed to `managerListener` when the TV asks for PIN pairing.
     */
    private var pairCodeLength = 8

    /**
     * Holds the value the next MUTE command passes to `setMute`, and flips on success. Example:
     * the TV reports unmuted, so `getMute` gives false and this is set to true; MUTE sends
     * `setMute(true)` and this then becomes false.
     */
    private var isMute: Boolean = true
    private var isPlaying: Boolean = true
    /**
     * Session of the last launched media or browser. `closeMedia`, `performCloseMedia` and
     * `stopBroadcast` close it, and when it is null they fall back to key presses.
     */
    private var launchSession: LaunchSession? = null
    /**
     * Only a session from the voice app is kept here, so the next voice launch can close it first.
     */
    private var searchSession: LaunchSession? = null

    /**
     * Both listeners get play-state, seeking and volume updates. Only `flutterApi` gets connection
     * errors, and only `managerListener` gets the pairing request.
     */
    private var flutterApi: co.garrebex.fluttv.community.Community.Api? = null
    private var managerListener: co.garrebex.fluttv.community.Community.ManagerListener? = null

    fun setManagerListener(managerListener: co.garrebex.fluttv.community.Community.ManagerListener) {
        this.managerListener = managerListener
    }

    fun setFlutterApi(flutterApi: co.garrebex.fluttv.community.Community.Api) {
        this.flutterApi = flutterApi
    }

    /**
     * Added by `connect` to each device it starts connecting. It turns ready and disconnect
     * callbacks into `deviceEmitter` pairs, with a null error on ready and a
     * `DeviceDisconnectedException` on disconnect. The other callbacks are ignored.
     */
    private val localConnectListener = object : ConnectableDeviceListener {
        override fun onDeviceReady(device: ConnectableDevice?) {
            device?.let {
                // Missing model number or name become empty strings. The marshalled JSON from
                // `toJSONObject` is what `connect` can later use to rebuild the device.
                deviceEmitter.onNext(
                    Pair(
                        Device(
                            it.id,
                            it.friendlyName,
                            DeviceType.LG,
                            it.ipAddress,
                            "8060",
                            it.modelNumber ?: "",
                            it.modelName ?: "",
                            it.toJSONObject()
                        ),
                        null
                    )
                )
            }
        }

        override fun onDeviceDisconnected(device: ConnectableDevice?) {
            device?.let {
                deviceEmitter.onNext(
                    Pair(
                        Device(
                            it.id,
                            it.friendlyName,
                            DeviceType.LG,
                            it.ipAddress,
                            "8060",
                            it.modelNumber ?: "",
                            it.modelName ?: "",
                            it.toJSONObject()
                        ),
                        DeviceDisconnectedException()
                    )
                )
            }
        }

        override fun onCapabilityUpdated(
            device: ConnectableDevice?,
            added: MutableList<String>?,
            removed: MutableList<String>?
        ) {

        }

        override fun onPairingRequired(
            device: ConnectableDevice?,
            service: DeviceService?,
            pairingType: DeviceService.PairingType?
        ) {
        }

        override fun onConnectionFailed(
            device: ConnectableDevice?,
            error: ServiceCommandError?
        ) {
        }
    }

    /**
     * Subscribed in `playMedia` on the media control returned by the launch. Each state is stored
     * in `mPlayState`, sent as StateInfo to both listeners, and then used to start or stop
     * position polling.
     */
    private val playStateListener: MediaControl.PlayStateListener =
        object : MediaControl.PlayStateListener {
            override fun onSuccess(playState: MediaControl.PlayStateStatus?) {
                Timber.tag(TAG)
                Timber.d("%s", playState)
                playState?.let {
                    mPlayState = it
                    val stateInfo =
                        co.garrebex.fluttv.community.Community.StateInfo().apply {
                            // Buffering counts as playing for the Flutter side, even though the
                            // `when` below stops polling for it.
                            isPlaying = it == MediaControl.PlayStateStatus.Playing ||
                                    it == MediaControl.PlayStateStatus.Buffering
                            isFinish = it == MediaControl.PlayStateStatus.Finished
                        }
                    flutterApi?.notifyMediaPlayState(stateInfo)
                    managerListener?.notifyMediaPlayState(stateInfo)
                    when (it) {
                        // Polling starts, and the duration is requested only if the device reports
                        // that capability. The duration arrives later in `durationListener`, so
                        // the first polled positions can still carry -1.
                        MediaControl.PlayStateStatus.Playing -> {
                            startUpdating()
                            if (deviceMediaControl != null && connectedDevice != null) {
                                val isHaveDuration =
                                    connectedDevice?.hasCapability(MediaControl.Duration) ?: false
                                if (isHaveDuration) {
                                    deviceMediaControl?.getDuration(durationListener)
                                }
                            }
                        }
                        MediaControl.PlayStateStatus.Paused -> {
                            stopUpdating()
                        }
                        // Polling stops, and after a one-second wait a seeking update with total
                        // and position both -1 is sent. It is sent on the thread that delivered
                        // this callback.
                        MediaControl.PlayStateStatus.Finished -> {
                            stopUpdating()
                            val seekingInfo = co.garrebex.fluttv.community.Community.SeekingInfo().apply {
                                totalMilliSeconds = -1
                                position = -1
                            }
                            Thread.sleep(1000)
                            flutterApi?.notifyMediaSeeking(seekingInfo)
                            managerListener?.notifyMediaSeeking(seekingInfo)
                        }
                        else -> {
                            // Idle, Unknown and Buffering all stop polling. A later Playing state
                            // starts it again.
                            stopUpdating()
                        }
                    }
                }
            }

            override fun onError(error: ServiceCommandError?) {
                Timber.tag(TAG)
                Timber.e(error?.message)
            }
        }

    private val durationListener: MediaControl.DurationListener =
        object : MediaControl.DurationListener {
            // A null duration leaves `totalMilliSeconds` unchanged, so it can stay -1.
            override fun onSuccess(duration: Long?) {
                Timber.tag(TAG)
                Timber.d("%s", totalMilliSeconds)
                duration?.let {
                    totalMilliSeconds = it
                }
            }

            override fun onError(error: ServiceCommandError?) {
                Timber.tag(TAG)
                Timber.e(error?.message)
            }
        }


    /**
     * Builds a bare ConnectableDevice from a saved Device. The serviceId comes from the marshalled
     * "description" object. If that object is missing, `optJSONObject` gives null, the chained
     * `optString` throws, and the catch sets "webOS TV" instead.
     */
    private fun deviceToConnectable(device: Device): ConnectableDevice {
        val connectableDevice = ConnectableDevice()
        try {
            connectableDevice.serviceId = device.marshalled.optJSONObject("description").optString("serviceId")
        } catch (e: Exception) {
            connectableDevice.serviceId = "webOS TV"
        }
        connectableDevice.id = device.id
        connectableDevice.manufacturer = device.manufacturer
        connectableDevice.modelNumber = device.modelNumber
        connectableDevice.modelName = device.modelName
        connectableDevice.ipAddress = device.address
        connectableDevice.friendlyName = device.name
        return connectableDevice
    }

    /**
     * LG devices get their type forced to `DeviceType.LG`. Any other device keeps the type that
     * `toDTODevice` gives it.
     */
    internal fun deviceConverter(device: ConnectableDevice): Device {
        return if (isLGDevice(device)) {
            device.toDTODevice().apply {
                deviceType = DeviceType.LG
            }
        } else {
            device.toDTODevice()
        }
    }

    /**
     * All three checks must pass. Lowercasing with `Locale.ROOT` keeps the match the same in every
     * locale, so a manufacturer "LG Electronics" becomes "lg electronics" and matches.
     */
    private fun isLGDevice(device: ConnectableDevice): Boolean {
        return device.getServiceClass() == "WebOSTVService"
                && device.manufacturer != null
                && device.manufacturer.lowercase(Locale.ROOT).contains("lg")
    }

    /**
     * `currentDeviceType` is overwritten on every call, but only the first call, when it is still
     * null, registers anything. Later calls with a different type or map change no registrations.
     */
    private fun registerDeviceService(
        deviceType: DeviceType,
        servicesMap: Map<String, String>
    ) {
        if (currentDeviceType == null) {
            when (deviceType) {
                DeviceType.LG -> {
                    DiscoveryManager.getInstance()
                        .setPairingLevel(DiscoveryManager.PairingLevel.ON)

                    // An empty map registers WebOS over SSDP. Otherwise each key is a class name
                    // under com.connectsdk.service and each value a provider under
                    // com.connectsdk.discovery.provider, loaded by reflection. For example
                    // {"WebOSTVService": "SSDPDiscoveryProvider"} loads
                    // com.connectsdk.service.WebOSTVService. An unknown name makes `Class.forName`
                    // throw out of this call.
                    if (servicesMap.isEmpty()) {
                        DiscoveryManager.getInstance().registerDeviceService(
                            WebOSTVService::class.java,
                            SSDPDiscoveryProvider::class.java
                        )
                    } else {
                        servicesMap.entries.forEach { entry ->
                            DiscoveryManager.getInstance().registerDeviceService(
                                Class.forName("com.connectsdk.service.${entry.key}") as Class<DeviceService>,
                                Class.forName("com.connectsdk.discovery.provider.${entry.value}") as Class<DiscoveryProvider>
                            )
                        }
                    }
                }
                else -> {
                    // Any non-LG type registers the library's default device types instead of a
                    // chosen list.
                    DiscoveryManager.getInstance()
                        .setPairingLevel(DiscoveryManager.PairingLevel.ON)
                    DiscoveryManager.getInstance().registerDefaultDeviceTypes()

                }

            }
        }
        currentDeviceType = deviceType
    }

    /**
     * Caches every capability of the device and asks for the current volume and mute state. Both
     * answers arrive later through the listeners.
     */
    private fun setUpServices(device: ConnectableDevice) {
        deviceTVControl = device.getCapability(TVControl::class.java)
        devicePowerControl = device.getCapability(PowerControl::class.java)
        deviceKeyControl = device.getCapability(KeyControl::class.java)
        deviceVolumeControl = device.getCapability(VolumeControl::class.java)
        deviceVolumeControl?.getVolume(object : VolumeControl.VolumeListener {
            override fun onSuccess(p0: Float?) {
                p0?.let { volume ->
                    Handler(Looper.getMainLooper()).post {
                        emitVolumeState(volume, this@LGRepository)
                    }
                }
            }

            override fun onError(p0: ServiceCommandError?) {
            }
        })
        deviceLauncher = device.getCapability(Launcher::class.java)
        deviceMediaControl = device.getCapability(MediaControl::class.java)
        deviceMediaPlayer = device.getCapability(MediaPlayer::class.java)
        deviceTextInputControl = device.getCapability(TextInputControl::class.java)
        deviceVolumeControl?.getMute(object : VolumeControl.MuteListener {
            override fun onSuccess(p0: Boolean?) {
                if (p0 != null) {
                    // Stores the inverse of the mute state; see `isMute` for how MUTE uses it. A
                    // null answer leaves the old value.
                    isMute = !p0
                }
            }

            override fun onError(p0: ServiceCommandError?) {
            }
        })
    }

    /**
     * Builds one VolumeInfo, with the Float widened to Double, and gives it to both listeners of
     * the given repository.
     */
    private fun emitVolumeState(volume: Float, repo: LGRepository) {
        val volumeInfo =
            co.garrebex.fluttv.community.Community.VolumeInfo().apply { this.volume = volume.toDouble() }
        repo.flutterApi?.notifyVolumeState(volumeInfo)
        repo.managerListener?.notifyVolumeState(volumeInfo)
    }

    /**
     * Uses the application context, not the caller's. Repeated calls on the same instance return
     * early.
     */
    fun initContext(context: Context) {
        if (wasInitialized) {
            return
        }
        DiscoveryManager.init(context.applicationContext)
        wasInitialized = true
    }

    fun discover(
        deviceType: DeviceType,
        servicesMap: Map<String, String>
    ): Observable<Device> {
        // A cold stream: each subscription registers services, adds its own discovery listener and
        // starts discovery. Disposing it only removes that listener; discovery keeps running until
        // `stopDiscover` or `onDestroy`.
        return Observable.create { emitter ->
            //register service
            registerDeviceService(deviceType, servicesMap)
            val discoveryListener = object : DiscoveryManagerListener {
                    override fun onDeviceAdded(
                        manager: DiscoveryManager?,
                        device: ConnectableDevice?
                    ) {
                        Log.d(TAG, "onDeviceAdded: ${device?.toString()}")
                        if (device == null) return
                        // An LG device is stored and emitted. Any other device is emitted only if
                        // `shouldPublicDevice` passes and the first stored device with the same IP
                        // address is LG, so a second service found on a known LG TV is published
                        // too.
                        if (isLGDevice(device)) {
                            listDevice.add(device)
                            emitter.onNext(deviceConverter(device))
                        } else if (device.shouldPublicDevice()) {
                            val findingDevice = listDevice.firstOrNull {
                               it.ipAddress == device.ipAddress
                            }
                            findingDevice?.let {
                               if (isLGDevice(it)) {
                                   emitter.onNext(deviceConverter(device))
                               }
                            }
                        }
                    }

                    override fun onDeviceUpdated(
                        manager: DiscoveryManager?,
                        device: ConnectableDevice?
                    ) {
                        Timber.tag(TAG)
                        Timber.i(device?.toString())
                    }

                    override fun onDeviceRemoved(
                        manager: DiscoveryManager?,
                        device: ConnectableDevice?
                    ) {
                        Timber.tag(TAG)
                        Timber.i(device?.toString())
                        device?.let {
                            // Removes the device from the shared list, so a later `connect` to
                            // that address rebuilds it from JSON.
                            listDevice.remove(it)
                        }
                    }

                    override fun onDiscoveryFailed(
                        manager: DiscoveryManager?,
                        error: ServiceCommandError?
                    ) {
                        Timber.tag(TAG)
                        Timber.e(error?.message)
                        // A failure without an error object does not end the stream.
                        error?.let {
                            if (!emitter.isDisposed) {
                                emitter.onError(it)
                            }
                        }
                    }
                }
            // The listener is added before `start()`, so devices found right away reach this
            // subscription.
            DiscoveryManager.getInstance().addListener(discoveryListener)
            emitter.setCancellable { DiscoveryManager.getInstance().removeListener(discoveryListener) }

            DiscoveryManager.getInstance().start()
        }

    }

    fun stopDiscover() {
        // Stops the shared manager, which affects every open `discover` subscription.
        DiscoveryManager.getInstance().stop()
    }

    /**
     * Succeeds with true once the device is ready or is found already connected. It fails with
     * `ConnectFailedException` or `DeviceDisconnectedException` from the listeners below. Work
     * starts only on subscription.
     */
    fun connect(device: Device): Single<Boolean> {
        Timber.tag(TAG)
        Timber.d("%s", device.marshalled)
        return Single.create { emitter ->
            Timber.tag(TAG)
            Timber.d("%s", listDevice)
            var deviceConnecting : ConnectableDevice = ConnectableDevice()
            // With no matching discovered device, a device is rebuilt from the marshalled JSON so a saved
            // device can reconnect without a discovery pass. The WebOS service over SSDP is
            // registered first, so the service built from the same JSON has a registered class.
            if (listDevice.none { it.ipAddress == device.address && it.getServiceClass() == "WebOSTVService" }) {
                // The rebuilt device is added to `listDevice`, so the next `connect` to this
                // address takes the branch below.
                deviceConnecting = deviceToConnectable(device)
                listDevice.add(deviceConnecting)
                val deviceService = Community.DeviceFilter(DeviceType.ALL.type, mapOf("WebOSTVService" to "SSDPDiscoveryProvider"))
                registerDeviceService(device.deviceType, deviceService.services)
                ConnectableDevice(device.marshalled)
                deviceConnecting.addService(DeviceService.getService(device.marshalled))
                Timber.tag(TAG)
                Timber.d("%s", deviceConnecting)
            } else listDevice.forEach {
                // When several stored devices match, the last one wins, because each match
                // overwrites `deviceConnecting`.
                if (it.ipAddress == device.address && it.getServiceClass() == "WebOSTVService") {
                    Timber.tag(TAG)
                    Timber.d("$it ${it.isConnected}")
                    deviceConnecting = it
                }
            }

            // Switching to a different address detaches all listeners from the old device and
            // disconnects it first. Reconnecting to the same address keeps it.
            if (connectedDevice != null && connectedDevice?.ipAddress != device.address) {
                connectedDevice?.listeners?.forEach {
                    connectedDevice?.removeListener(it)
                }
                connectedDevice?.disconnect()
            }

            //if already connected, return
            if (deviceConnecting.isConnected) {
                // An already connected device is reused at once. No listeners are replaced and no
                // pairing type is set in this case.
                connectedDevice = deviceConnecting
                setUpServices(deviceConnecting)
                emitter.onSuccess(true)
                return@create
            }
            // Asks for PIN pairing. The user's code reaches the device later through
            // `sendPairKey`, which targets `connectingDevice`.
            deviceConnecting.setPairingType(DeviceService.PairingType.PIN_CODE)
            connectingDevice = deviceConnecting;

            // Removing all earlier listeners stops callbacks from reaching the emitters of earlier
            // `connect` calls on this device.
            deviceConnecting.listeners.forEach {
                deviceConnecting.removeListener(it)
            }

            // `localConnectListener` feeds `deviceEmitter`, and the listener added next settles
            // this call's Single.
            deviceConnecting.addListener(localConnectListener)
            deviceConnecting.addListener(object : ConnectableDeviceListener {
                override fun onDeviceReady(device: ConnectableDevice?) {
                    Timber.tag(TAG)
                    Timber.d("%s", device)
                    // This runs before the null check, so a null device also clears
                    // `connectedDevice` and then fails the Single.
                    connectedDevice = device
                    if (device == null) {
                        emitter.onError(ConnectFailedException())
                        return
                    }
                    setUpServices(device)
                    emitter.onSuccess(true)
                }

                override fun onDeviceDisconnected(device: ConnectableDevice?) {
                    Timber.tag(TAG)
                    Timber.i(device?.toString())
                    // After `onSuccess` the Single emitter counts as disposed, so a later
                    // disconnect reaches callers only through `localConnectListener`.
                    if (!emitter.isDisposed) {
                        Timber.tag(TAG)
                        Timber.i(device?.toString())
                        emitter.onError(DeviceDisconnectedException())
                    }

                }

                override fun onPairingRequired(
                    device: ConnectableDevice?,
                    service: DeviceService?,
                    pairingType: DeviceService.PairingType?
                ) {
                    Log.i(TAG, "onPairingRequired: ${device?.toString()}, pairingType: $pairingType, flutterApi not null: ${flutterApi != null}")
                    when (pairingType) {
                        // For a PIN request only the expected code length is passed to
                        // `managerListener`. Other pairing types are ignored.
                        DeviceService.PairingType.PIN_CODE -> {
                            Community.ApiResult().apply {
                                isSuccess = true
                            }.also {
                                managerListener?.notifyPairRequire(pairCodeLength)
                            }
                        }
                        else -> {
                        }
                    }
                }

                override fun onCapabilityUpdated(
                    device: ConnectableDevice?,
                    added: MutableList<String>?,
                    removed: MutableList<String>?
                ) {
                    Timber.tag(TAG)
                    Timber.i("info")
                }

                // A connection failure notifies the Flutter side and fails the connect flow.
                override fun onConnectionFailed(
                    device: ConnectableDevice?,
                    error: ServiceCommandError?
                ) {
                    Timber.tag(TAG)
                    Timber.e(error?.message)
                    // The payload names the failed step and the SDK message, and, when a device is
                    // given, its DTO form and service class.
                    val connectionError = co.garrebex.fluttv.community.Community.ConnectionError().apply {
                        this.category = "connect_device_fail"
                        this.cause = error?.message
                        device?.let {
                            this.device = it.toDTODevice()
                            this.serviceType = it.getServiceClass()
                        }
                    }
                    flutterApi?.notifyConnectionError(connectionError)
                    if (!emitter.isDisposed) {
                        emitter.onError(ConnectFailedException())
                    }
                }
            })

            // The connection runs asynchronously, so this block returns before the Single is
            // settled by the listener above.
            deviceConnecting.connect()
            Timber.tag(TAG)
            Timber.d(deviceConnecting.toString())
        }

    }

    /**
     * The flow succeeds with true when the connected device's address matches, else with false.
     */
    fun disconnect(device: Device): Single<Boolean> {
        // If the address matches, `onSuccess(true)` disposes the emitter, so the final
        // `onSuccess(false)` is skipped. With no connected device or another address, only false
        // is emitted.
        return Single.create { emitter ->
            connectedDevice?.let {
                if (it.ipAddress == device.address) {
                    connectedDevice?.listeners?.forEach { listener ->
                        connectedDevice?.removeListener(listener)
                    }
                    connectedDevice?.disconnect()
                    emitter.onSuccess(true)
                }
            }
            if (!emitter.isDisposed) emitter.onSuccess(false)
        }

    }

    fun setVolume(volume: Float) {
        // The volume value goes straight to the capability. The result is only logged and errors
        // are ignored.
        deviceVolumeControl?.setVolume(volume, object : ResponseListener<Any> {
            override fun onSuccess(p0: Any?) {
                Timber.tag(TAG)
                Timber.i(p0.toString())
            }

            override fun onError(p0: ServiceCommandError?) {
            }
        })
    }

    fun openChannel(channelID: String): Observable<Boolean> {
        // Completes without emitting an item, so subscribers learn of success only through
        // completion. A failed launch reports an "open_channel_fail" error and fails with
        // `ChannelOpenException`.
        return Observable.create { emitter ->
            if (channelID == "com.webos.app.voice") {
                // Before relaunching the voice app, its stored session is closed and cleared. Both
                // close outcomes are only logged.
                searchSession?.let {
                    it.close(object : ResponseListener<Any> {
                        override fun onSuccess(`object`: Any?) {
                            Timber.tag(TAG)
                            Timber.e("error")
                        }

                        override fun onError(error: ServiceCommandError?) {
                            Timber.tag(TAG)
                            Timber.e(error?.message)
                        }

                    })

                    searchSession = null

                    // Pauses the subscribing thread for 500 ms after asking for the close, before
                    // the new launch is requested.
                    Thread.sleep(500)
                }

            }


            // With no launcher capability, nothing is called and the stream never ends.
            deviceLauncher?.launchApp(
                channelID,
                object : Launcher.AppLaunchListener {
                    override fun onSuccess(p0: LaunchSession?) {
                        // Only the voice app's session is kept, for the next voice launch to close.
                        if (channelID == "com.webos.app.voice") searchSession = p0
                        emitter.onComplete()
                    }

                    override fun onError(error: ServiceCommandError?) {
                        Timber.tag(TAG)
                        Timber.e(error?.message)
                        val connectionError = Community.ConnectionError().apply {
                            this.category = "open_channel_fail"
                            this.cause = error?.message
                            connectedDevice?.let {
                                this.device = it.toDTODevice()
                                this.serviceType = it.getServiceClass()
                            }
                        }
                        flutterApi?.notifyConnectionError(connectionError)

                        if (!emitter.isDisposed) {
                            emitter.onError(ChannelOpenException())
                        }

                    }

                })
        }

    }

    /**
     * Maps the TV's app list to Channel items and emits the list once, then completes. A null or
     * empty list emits an empty list. A failed request fails with `ChannelListException`.
     */
    fun listChannel(): Observable<List<Channel>> {
        Timber.tag(TAG)
        Timber.d("%s", listDevice)
        return Observable.create { emitter ->
            Timber.tag(TAG)
            Timber.d("%s", deviceLauncher)

            deviceLauncher?.getAppList(object : Launcher.AppListListener {
                override fun onSuccess(p0: MutableList<AppInfo>?) {
                    Timber.tag(TAG)
                    Timber.d("%s", p0)
                    if (p0 == null || p0.size == 0){
                        emitter.onNext(emptyList())
                        emitter.onComplete()
                        return
                    }
                    val channelList = ArrayList<Channel>()
                    p0.forEach {
                        // Apps without raw JSON are skipped. A missing "largeIcon" or "icon" key
                        // makes `getString` throw JSONException, which drops only that app. An
                        // empty "largeIcon" falls back to "icon".
                        if (it.rawData != null) {
                            try {
                                Timber.tag(TAG)
                                Timber.d("%s", it.rawData)
                                val imgUrl = it.rawData.getString("largeIcon").let { largeIcon ->
                                    if (largeIcon.isEmpty()) {
                                        it.rawData.getString("icon")
                                    } else largeIcon
                                }
                                val channelId = it.id

                                channelList.add(
                                    Channel(
                                        channelId,
                                        it.name,
                                        imgUrl
                                    )
                                )
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }

                    }
                    emitter.onNext(channelList)
                    emitter.onComplete()
                }

                override fun onError(error: ServiceCommandError?) {
                    Timber.tag(TAG)
                    Timber.e(error?.message)
                    if (!emitter.isDisposed) {
                        emitter.onError(ChannelListException())
                    }
                }

            })
        }
    }

    fun isSupportBrowser(): Boolean {
        // True only when the connected device is connected and reports the browser-with-params
        // capability.
        return connectedDevice?.isConnected == true && connectedDevice?.hasCapability(
            "Launcher.Browser.Params"
        ) == true
    }

    /**
     * Opens the URL in the TV browser and keeps the session, so `stopBroadcast` or `closeMedia`
     * can close it later. Failures are only logged.
     */
    fun connectBroadcast(url: String) {
        if (connectedDevice == null) return
        connectedDevice?.let {
            if (it.isConnected) {
                it.launcher.launchBrowser(
                    url,
                    object : Launcher.AppLaunchListener {
                        override fun onSuccess(p0: LaunchSession?) {
                            launchSession = p0
                        }

                        override fun onError(error: ServiceCommandError?) {
                            Timber.tag(TAG)
                            Timber.d(error?.message)
                        }
                    })
            }
        }
    }

    /**
     * Without a session it presses HOME. Otherwise it closes the session and clears it whether or
     * not the close succeeds. It does not wait for either result.
     */
    private fun performCloseMedia() {
        if (launchSession == null) {
            postCommand(Command.HOME)
        } else {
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
     * `stopUpdating` runs when `playMedia` is called, before anyone subscribes. The launch itself
     * happens on subscription.
     */
    fun playMedia(
        url: String,
        mimeType: String,
        title: String,
        description: String,
        icon: String,
        loop: Boolean,
        // if true, the current media is not closed first
        inPlaylist: Boolean? = false
    ): Observable<Boolean> {
        stopUpdating()
        return Observable.create { emitter ->
            // Only close the current media when not in playlist mode
            if (inPlaylist == null || inPlaylist == false) {
                // Both null and false mean not in a playlist. The 500 ms wait that follows does
                // not ensure the asynchronous close has finished.
                performCloseMedia()
                Thread.sleep(500)
            }

            val mediaInfo =
                MediaInfo.Builder(url, mimeType).setTitle(title).setDescription(description)
                    .setIcon(icon)
                    .build()
            deviceMediaPlayer?.playMedia(mediaInfo, loop, object : MediaPlayer.LaunchListener {
                override fun onError(error: ServiceCommandError?) {
                    Timber.tag(TAG)
                    Timber.e(error?.message)
                    // The error category comes from the MIME prefix: "video/mp4" gives
                    // "cast_video_fail", "audio/mpeg" gives "cast_audio_fail", and any other type,
                    // such as "image/jpeg", keeps "cast_photo_fail".
                    val connectionError = Community.ConnectionError().apply {
                        this.category = "cast_photo_fail"
                        if (mimeType.startsWith("video")) {
                            this.category = "cast_video_fail"
                        } else if (mimeType.startsWith("audio")) {
                            this.category = "cast_audio_fail"
                        }
                        this.cause = error?.message
                        connectedDevice?.let {
                            this.device = it.toDTODevice()
                            this.serviceType = it.getServiceClass()
                        }
                    }
                    flutterApi?.notifyConnectionError(connectionError)
                    if (!emitter.isDisposed) {
                        emitter.onError(PlayMediaException())
                    }
                }

                override fun onSuccess(obj: MediaPlayer.MediaLaunchObject?) {
                    // Resets the duration and replaces the cached media control with the one from
                    // the launch. If that is null, play, pause, seek and polling have nothing to
                    // call until a later launch. Then it subscribes to play state, emits true,
                    // sends a Back key press and completes.
                    totalMilliSeconds = -1
                    launchSession = obj?.launchSession
                    deviceMediaControl = obj?.mediaControl
                    deviceMediaControl?.subscribePlayState(playStateListener)
                    emitter.onNext(true)
                    deviceKeyControl?.back(null)
                    emitter.onComplete()
                }
            })
        }

    }

    /**
     * With a connected device and a session, it closes that app and presses Back if the close
     * fails. With no session it presses Back. A disconnected device that still has a session, or
     * no connected device, gets nothing.
     */
    fun stopBroadcast() {
        connectedDevice?.let {
            if (it.isConnected && launchSession != null) {
                it.launcher.closeApp(
                    launchSession,
                    object : ResponseListener<Any> {
                        override fun onSuccess(obj: Any?) {
                            launchSession = null
                        }

                        override fun onError(error: ServiceCommandError?) {
                            Timber.tag(TAG)
                            Timber.d(error?.message)
                            postCommand(Command.BACK)
                        }
                    })
            } else if (launchSession == null) {
                postCommand(Command.BACK)
            }
        }
    }

    private fun startUpdating() {
        // Cancelling the previous timer first keeps a single poller. Each tick runs on the Timer's
        // own thread and asks for the position only when the position capability is reported.
        refreshTimer?.cancel()
        refreshTimer = null
        refreshTimer = Timer()
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                Log.d("LG", "Updating information")
                if (deviceMediaControl != null && connectedDevice != null && connectedDevice!!.hasCapability(
                        MediaControl.Position
                    )
                ) {
                    deviceMediaControl?.getPosition(object : MediaControl.PositionListener {
                        override fun onSuccess(position: Long?) {
                            Timber.tag(TAG)
                            Timber.d("%s", totalMilliSeconds)
                            val seekingInfo = co.garrebex.fluttv.community.Community.SeekingInfo().apply {
                                // Sends the duration known at that moment, which stays -1 until
                                // `durationListener` has answered.
                                totalMilliSeconds = this@LGRepository.totalMilliSeconds
                                this.position = position
                            }
                            flutterApi?.notifyMediaSeeking(seekingInfo)
                            managerListener?.notifyMediaSeeking(seekingInfo)
                        }

                        override fun onError(error: ServiceCommandError?) {
                            Timber.tag(TAG)
                            Timber.e(error)
                        }
                    })
                }
            }

        }, 0, REFRESH_INTERVAL_MS)
    }

    private fun stopUpdating() {
        // Safe to call when no timer is running, and after it `startUpdating` can create a new
        // one.
        if (refreshTimer == null) return
        refreshTimer!!.cancel()
        refreshTimer = null
    }

    /**
     * Maps each Command to one capability call. A command whose capability is missing does
     * nothing. Failures through the shared listener report a "press_remote_fail" connection error.
     * MUTE, PLAY and PAUSE use their own listeners so they can also update local state.
     */
    fun postCommand(command: Command) {
        val listener: ResponseListener<Any> = object : ResponseListener<Any> {
            override fun onSuccess(obj: Any?) {
                Timber.tag("ChromeCastRepository")
                Timber.i("info")
            }

            override fun onError(error: ServiceCommandError?) {
                val connectionError = Community.ConnectionError().apply {
                    this.category = "press_remote_fail"
                    this.cause = error?.message
                    connectedDevice?.let {
                        this.device = it.toDTODevice()
                        this.serviceType = it.getServiceClass()
                    }
                }
                flutterApi?.notifyConnectionError(connectionError)
            }

        }
        when (command) {
            Command.POWER -> devicePowerControl?.powerOff(listener)
            Command.VOLUME_UP -> deviceVolumeControl?.volumeUp(listener)
            Command.VOLUME_DOWN -> deviceVolumeControl?.volumeDown(listener)
            Command.CH_DOWN -> deviceTVControl?.channelDown(listener)
            Command.CH_UP -> deviceTVControl?.channelUp(listener)
            Command.HOME -> deviceKeyControl?.home(listener)
            // Sends the stored `isMute` value and flips it only on success, so a failed press
            // keeps the same next value.
            Command.MUTE -> deviceVolumeControl?.setMute(isMute, object : ResponseListener<Any> {
                override fun onSuccess(p0: Any?) {
                    isMute = !isMute

                }

                override fun onError(error: ServiceCommandError?) {
                    val connectionError = Community.ConnectionError().apply {
                        this.category = "press_remote_fail"
                        this.cause = error?.message
                        connectedDevice?.let {
                            this.device = it.toDTODevice()
                            this.serviceType = it.getServiceClass()
                        }
                    }
                    flutterApi?.notifyConnectionError(connectionError)
                }

            })

            Command.KEY_NUMBER_0 -> deviceKeyControl?.sendKeyCode(
                KeyControl.KeyCode.NUM_0,
                listener
            )
            Command.KEY_NUMBER_1 -> deviceKeyControl?.sendKeyCode(
                KeyControl.KeyCode.NUM_1,
                listener
            )
            Command.KEY_NUMBER_2 -> deviceKeyControl?.sendKeyCode(
                KeyControl.KeyCode.NUM_2,
                listener
            )
            Command.KEY_NUMBER_3 -> deviceKeyControl?.sendKeyCode(
                KeyControl.KeyCode.NUM_3,
                listener
            )
            Command.KEY_NUMBER_4 -> deviceKeyControl?.sendKeyCode(
                KeyControl.KeyCode.NUM_4,
                listener
            )
            Command.KEY_NUMBER_5 -> deviceKeyControl?.sendKeyCode(
                KeyControl.KeyCode.NUM_5,
                listener
            )
            Command.KEY_NUMBER_6 -> deviceKeyControl?.sendKeyCode(
                KeyControl.KeyCode.NUM_6,
                listener
            )
            Command.KEY_NUMBER_7 -> deviceKeyControl?.sendKeyCode(
                KeyControl.KeyCode.NUM_7,
                listener
            )
            Command.KEY_NUMBER_8 -> deviceKeyControl?.sendKeyCode(
                KeyControl.KeyCode.NUM_8,
                listener
            )
            Command.KEY_NUMBER_9 -> deviceKeyControl?.sendKeyCode(
                KeyControl.KeyCode.NUM_9,
                listener
            )
            // KEY_3D turns 3D on and KEY_SMART turns it off, both through the TV control.
            Command.KEY_3D -> deviceTVControl?.set3DEnabled(true, listener)
            Command.KEY_SMART -> deviceTVControl?.set3DEnabled(false, listener)
            Command.KEY_RED -> deviceKeyControl?.sendKeyCode(
                KeyControl.KeyCode.RED,
                listener
            )
            Command.KEY_GREEN -> deviceKeyControl?.sendKeyCode(
                KeyControl.KeyCode.GREEN,
                listener
            )
            Command.KEY_YELLOW -> deviceKeyControl?.sendKeyCode(
                KeyControl.KeyCode.YELLOW,
                listener
            )
            Command.KEY_BLUE -> deviceKeyControl?.sendKeyCode(
                KeyControl.KeyCode.BLUE,
                listener
            )
            Command.KEY_MENU -> deviceKeyControl?.sendKeyCode(
                KeyControl.KeyCode.MENU,
                listener
            )
            Command.PLAY -> deviceMediaControl?.play(object : ResponseListener<Any?> {
                override fun onSuccess(p0: Any?) {
                    isPlaying = true
                }

                override fun onError(error: ServiceCommandError?) {
                    val connectionError = Community.ConnectionError().apply {
                        this.category = "press_remote_fail"
                        this.cause = error?.message
                        connectedDevice?.let {
                            this.device = it.toDTODevice()
                            this.serviceType = it.getServiceClass()
                        }
                    }
                    flutterApi?.notifyConnectionError(connectionError)
                }

            })

            Command.PAUSE -> deviceMediaControl?.pause(object : ResponseListener<Any?> {
                override fun onSuccess(p0: Any?) {
                    isPlaying = false
                }

                override fun onError(error: ServiceCommandError?) {
                    val connectionError = Community.ConnectionError().apply {
                        this.category = "press_remote_fail"
                        this.cause = error?.message
                        connectedDevice?.let {
                            this.device = it.toDTODevice()
                            this.serviceType = it.getServiceClass()
                        }
                    }
                    flutterApi?.notifyConnectionError(connectionError)
                }


            })

            // Whether this pauses or plays depends on the last reported play state.
            Command.PLAY_PAUSE -> playPause()

            Command.BACK -> {
                deviceKeyControl?.back(listener)
            }
            Command.UP -> {
                deviceKeyControl?.up(listener)
            }
            Command.DOWN -> {
                deviceKeyControl?.down(listener)
            }
            Command.LEFT -> {
                deviceKeyControl?.left(listener)
            }
            Command.RIGHT -> {
                deviceKeyControl?.right(listener)
            }
            Command.ENTER -> {
                deviceKeyControl?.sendKeyCode(
                    KeyControl.KeyCode.ENTER,
                    listener
                )
            }

            Command.OK -> {
                deviceKeyControl?.ok(listener)
            }

            Command.SEEK_BACKWARD -> {
                deviceMediaControl?.rewind(listener)
            }

            Command.SEEK_FORWARD -> {
                deviceMediaControl?.fastForward(listener)
            }

            else -> {
            }
        }
    }

    /**
     * Acts only on Playing or Paused. For Buffering, Idle, Finished or Unknown it does nothing.
     * Unlike PLAY and PAUSE, errors here are not reported.
     */
    private fun playPause() {
        if (mPlayState == MediaControl.PlayStateStatus.Playing) {
            deviceMediaControl?.pause(object : ResponseListener<Any?> {
                override fun onSuccess(p0: Any?) {
                    isPlaying = false
                }

                override fun onError(error: ServiceCommandError?) {

                }
            })
        } else if (mPlayState == MediaControl.PlayStateStatus.Paused) {
            deviceMediaControl?.play(object : ResponseListener<Any?> {
                override fun onSuccess(p0: Any?) {
                    isPlaying = true
                }

                override fun onError(error: ServiceCommandError?) {
                }
            })
        }
    }

    fun seek(position: Long) {
        Timber.tag(TAG)
        Timber.d("debug")
        // Sends the position in the same units that position polling reports. The result is only
        // logged.
        deviceMediaControl?.seek(position, object : ResponseListener<Any> {
            override fun onSuccess(p0: Any?) {
                Timber.tag(TAG)
                Timber.d("debug")
            }

            override fun onError(error: ServiceCommandError?) {
                Timber.tag(TAG)
                Timber.d(error)
            }

        })
    }

    fun sendText(text: String?) {
        // A new text-input subscription is made on every call, and its callbacks do nothing. A
        // null text is sent as an empty string.
        deviceTextInputControl?.subscribeTextInputStatus(object : TextInputControl.TextInputStatusListener {
            override fun onSuccess(p0: TextInputStatusInfo?) {
            }

            override fun onError(error: ServiceCommandError?) {
            }

        })
        if (text == null) {
            deviceTextInputControl?.sendText("")
        } else {
            deviceTextInputControl?.sendText(text)
        }
    }

    fun closeMedia(): Observable<Boolean> {
        // Without a session it presses HOME and emits true at once, without waiting for the key
        // result. With a session it closes it and clears it either way. A close error without an
        // error object leaves the stream open.
        return Observable.create { emitter ->
            if (launchSession == null) {
                postCommand(Command.HOME)
                emitter.onNext(true)
                emitter.onComplete()
            } else
                launchSession?.close(object : ResponseListener<Any> {
                    override fun onSuccess(obj: Any?) {
                        launchSession = null
                        emitter.onNext(true)
                        emitter.onComplete()
                    }

                    override fun onError(error: ServiceCommandError?) {
                        launchSession = null
                        error?.let {
                            emitter.onError(it)
                        }
                    }
                })
        }

    }

    fun pair(device: Device): Observable<Any> {
        return Observable.create { emitter ->
        }
    }

    fun sendPairKey(key: String) {
        Timber.tag(TAG)
        Timber.d("sendPairingKey: $key")
        // Targets the device from the latest `connect`, which may differ from `connectedDevice`
        // while a connection is pending.
        connectingDevice?.sendPairingKey(key)
    }

    fun onDestroy() {
        // Only stops discovery. The connected device, the polling timer and the cached sessions
        // are left as they are.
        DiscoveryManager.getInstance().stop()
    }
}
