/*
 * Finds Fire TV and some other TV devices through Connect SDK discovery and drives them over two
 * channels: Connect SDK capabilities for casting media and tracking playback, and a raw adb shell
 * connection on port 5555 for key presses, text input, and listing and launching installed
 * packages. Discovery fills listDevice and emits converted Device objects. connect picks a
 * ConnectableDevice from that list, or rebuilds one from marshalled JSON, then caches its
 * capabilities through setUpServices. The DeviceConnection opened by sendAdbConnect calls back
 * into this class, which keeps a ConsoleBuffer per connection and turns shell output into package
 * lists. Several RxJava emitters are kept in fields so that later callbacks, rather than the
 * subscribe call, emit on them or complete them.
 */
package co.garrebex.fluttv.service.firetv

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import timber.log.Timber
import com.tananaev.adblib.AdbCrypto

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent

import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community.Api
import co.garrebex.fluttv.community.Community.ApiResult
import co.garrebex.fluttv.community.Community.ConnectionError
import co.garrebex.fluttv.community.Community.ManagerListener
import co.garrebex.fluttv.community.Community.SeekingInfo
import co.garrebex.fluttv.community.Community.StateInfo
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.getPort
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ConnectFailedException
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.error.PlayMediaException
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.fluttv.service.firetv.console.ConsoleBuffer
import co.garrebex.fluttv.service.firetv.debound.Debouncer
import co.garrebex.fluttv.service.firetv.devconn.DeviceConnection
import co.garrebex.fluttv.service.firetv.devconn.DeviceConnectionListener

import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.discovery.DiscoveryProvider
import com.connectsdk.discovery.provider.FireTVDiscoveryProvider
import com.connectsdk.service.DeviceService
import com.connectsdk.service.FireTVService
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
import com.connectsdk.service.sessions.WebAppSession

import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * deviceEmitter receives a Pair for each device event from localConnectListener: the error part is
 * null when a device becomes ready and a DeviceDisconnectedException when it drops. listDevice is
 * shared with the caller and is cleared at the start of every discover call.
 */
class FireTVRepository(private val deviceEmitter: ObservableEmitter<Pair<Device, Throwable?>>, internal val listDevice: MutableList<ConnectableDevice>) : DeviceConnectionListener{
    /**
     * Set by sendAdbConnect. It is completed in notifyConnectionEstablished and errored in
     * notifyConnectionFailed, so a subscriber learns the outcome only through those callbacks.
     */
    private var adbConnectEmitter: ObservableEmitter<Boolean>? = null
    /**
     * Set by listChannel. In the shown code only receivedData emits on it, and only while
     * currentCommandType is LISTAPP.
     */
    private var channelsEmitter: ObservableEmitter<List<String>>? = null
    internal var flutterApi: Api? = null
    /**
     * Set when a device reports ready, or when connect finds the chosen device already connected.
     * It is used for capability checks and to describe the device in error reports.
     */
    internal var connectedDevice: ConnectableDevice? = null
    internal var managerListener: ManagerListener? = null
    /**
     * Stays null until the first registerDeviceService call. Once it is set, service registration
     * is skipped on every later call.
     */
    private var currentDeviceType: DeviceType? = null
    private var deviceKeyControl: KeyControl? = null
    private var deviceTextInputControl: TextInputControl? = null
    private var deviceVolumeControl: VolumeControl? = null
    private var deviceLauncher: Launcher? = null
    private var deviceMediaPlayer: MediaPlayer? = null
    private var devicePowerControl: PowerControl? = null
    private var deviceTVControl: TVControl? = null
    private var deviceWebAppLauncher: WebAppLauncher? = null
    private var deviceWebAppSession: WebAppSession? = null
    /**
     * Shared scratch buffer for adb shell lines. Every writer appends one command and a newline,
     * queues the text, then sets the length back to 0 so the next command starts empty. The buffer
     * is cleared even when connection is null and nothing is sent.
     */
    private val commandBuffer = StringBuilder()
    /**
     * The device chosen by the latest connect or sendAdbConnect call. notifyConnectionFailed uses
     * it to describe which device failed.
     */
    private var connectingDevice: ConnectableDevice? = null
    private var connection: DeviceConnection? = null
    private lateinit var context: Context
    /**
     * Capacity passed to each ConsoleBuffer created in notifyConnectionEstablished.
     */
    private val TERM_LENGTH = 64000
    /**
     * Makes initContext run its body only once.
     */
    private var wasInitialized: Boolean = false
    /**
     * Period of the position-polling timer started by startUpdating.
     */
    private val REFRESH_INTERVAL_MS = 1000
    /**
     * Address used for the adb connection. sendAdbConnect sets it to the requested address, and
     * getDeviceToConnect may then overwrite it with the address of a same-named entry that is not
     * a FireTVService.
     */
    private var currentConnectedIP = ""
    /**
     * Last play state reported by playStateListener. playPause reads it to choose between pause
     * and play.
     */
    private var mPlayState = MediaControl.PlayStateStatus.Idle
    /**
     * Media duration in milliseconds, with -1 meaning unknown. It is reset to -1 on each
     * successful playMedia and filled in by durationListener.
     */
    internal var totalMilliSeconds: Long = -1
    @Volatile
    private var isLaunched: Boolean = false
    private var appID: String? = null
    private var isPlaying: Boolean = true
    /**
     * Session from the last successful playMedia. It is set back to null after a close attempt,
     * whether the close succeeds or fails.
     */
    internal var launchSession: LaunchSession? = null
    /**
     * First taken from the device capability in setUpServices, then replaced by the MediaControl
     * returned with each successful media launch.
     */
    internal var deviceMediaControl: MediaControl? = null
    internal var refreshTimer: Timer? = null
    /**
     * LISTAPP only after notifyConnectionEstablished queues the package listing. sendAdbCommand
     * and openChannel reset it to NONE, so their output is not parsed as a package list.
     */
    private var currentCommandType: CommandType = CommandType.NONE
    /**
     * One ConsoleBuffer per DeviceConnection. Entries are added when a connection is established,
     * removed when its stream closes or fails, and all cleared on disconnect. receivedData ignores
     * data from any connection without an entry.
     */
    private val consoleMap = HashMap<DeviceConnection, ConsoleBuffer>()
    /**
     * Used by receivedData to delay parsing of shell output by one second.
     */
    private val debouncer = Debouncer()

    /**
     * Listener attached to every device that connect starts connecting. Unlike the per-call
     * listener, it forwards readiness and disconnection to the long-lived deviceEmitter rather
     * than to a single Single.
     */
    private val localConnectListener = object: ConnectableDeviceListener{
        override fun onDeviceDisconnected(device: ConnectableDevice?) {
          device?.run {
              // The disconnect event carries DeviceDisconnectedException so subscribers can tell
              // it apart from the ready event, whose error part is null.
              deviceEmitter.onNext(Pair(
                  Device(
                      id = device.id,
                      name = device.friendlyName,
                      deviceType = DeviceType.FIRETV,
                      address = device.ipAddress,
                      port = device.getPort(),
                      marshalled = device.toJSONObject(),
                      modelName = device.modelName.orEmpty(),
                      modelNumber =  device.modelNumber.orEmpty()
                ),
                  DeviceDisconnectedException()
              ))
          }
        }

        override fun onDeviceReady(device: ConnectableDevice?) {
            device?.run {
                deviceEmitter.onNext(
                    Pair(
                        Device(
                            device.id,
                            device.friendlyName,
                            DeviceType.FIRETV,
                            device.ipAddress,
                            device.getPort(),
                            marshalled = device.toJSONObject(),
                            modelName = device.modelName.orEmpty(),
                            modelNumber =  device.modelNumber.orEmpty()
                        ),
                        null
                    )
                )
            }
        }

        // Pairing, capability and failure events are left to the per-call listener built in
        // connect.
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

        override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {

        }

    }

    /**
     * Returns true only for DIALService entries whose manufacturer, lowercased with Locale.ROOT,
     * contains one of four names. For example, manufacturer "Amazon" on a DIALService gives true,
     * while the same manufacturer on another service class gives false. A null manufacturer gives
     * false.
     */
    private fun checkSpecialDevice(device: ConnectableDevice): Boolean {
        if (device.getServiceClass() == "DIALService" && device.manufacturer != null && (device.manufacturer.lowercase(Locale.ROOT).contains("vizio") || device.manufacturer.lowercase(Locale.ROOT).contains("google") || device.manufacturer.lowercase(Locale.ROOT).contains("amazon") || device.manufacturer.lowercase(Locale.ROOT).contains("samsung")) ) {
            return true
        }
        return false
    }

    /**
     * Unlike the device conversions in localConnectListener, this one sets the port to the fixed
     * string "8060" instead of calling getPort(). It also carries the service class and
     * manufacturer.
     */
    internal fun deviceConverter(device: ConnectableDevice): Device {
        return Device(id = device.id, name = device.friendlyName, deviceType = DeviceType.FIRETV, address = device.ipAddress, port = "8060", service = device.getServiceClass(),manufacturer = device.manufacturer.orEmpty(), modelName = device.modelName.orEmpty(), modelNumber = device.modelNumber.orEmpty(),  marshalled = device.toJSONObject())

    }

    /**
     * Makes two passes over listDevice, matching entries by friendlyName. The first pass records
     * the IP of each same-named entry that is not a FireTVService; the last match wins, and that
     * IP becomes the adb target. The second pass returns the first FireTVService entry with that
     * name. If no FireTVService entry matches, a new empty ConnectableDevice is returned.
     */
    private fun getDeviceToConnect(item: Device): ConnectableDevice {
        for (device in listDevice) {
            if (device.friendlyName == item.name) {
                if (device.getServiceClass() != "FireTVService") {
                    currentConnectedIP = device.ipAddress
                    Log.d(TAG, "connect IP: ${device.getServiceClass()}/${currentConnectedIP}")
                }
            }
        }

        for (device in listDevice) {
            if (device.friendlyName == item.name) {
                if (device.getServiceClass() == "FireTVService") {
                    Log.d(TAG, device.friendlyName.toString())
                    return device
                }
            }
        }

        return ConnectableDevice()
    }

    /**
     * Joins URL-encoded key=value pairs with "&". For example, [("a","b c"),("d","e")] gives
     * "a=b+c&d=e", because URLEncoder encodes a space as "+". An empty list gives an empty string,
     * and the result is never null.
     */
    private fun getQuery(params: List<Pair<String, String>>): String? {
        val result = StringBuilder()
        var first = true
        for (pair in params) {
            if (first) first = false else result.append("&")
            result.append(URLEncoder.encode(pair.first, "UTF-8"))
            result.append("=")
            result.append(URLEncoder.encode(pair.second, "UTF-8"))
        }
        return result.toString()
    }

    /**
     * Closes the current session without waiting for the result, and does nothing when there is no
     * session. launchSession is cleared in both callbacks, so a later playMedia never reuses a
     * closed session.
     */
    private fun performCloseMedia() {
        launchSession?.close(object : ResponseListener<Any> {
            override fun onError(error: ServiceCommandError?) {
                launchSession = null
            }

            override fun onSuccess(`object`: Any?) {
                launchSession = null
            }
        })
    }

    /**
     * Pauses when the last reported state is Playing and plays when it is Paused. Any other state,
     * such as Buffering or Idle, sends nothing. Failures are reported to Flutter under the
     * "press_remote_fail" category.
     */
    private fun playPause() {
        when (mPlayState) {
            MediaControl.PlayStateStatus.Playing -> {
                deviceMediaControl?.pause(object : ResponseListener<Any?> {
                    override fun onSuccess(`object`: Any?) {
                        isPlaying = false
                    }

                    override fun onError(error: ServiceCommandError?) {
                        Log.d(TAG, error?.message.toString())
                        val connectionError = ConnectionError()
                        connectionError.category = "press_remote_fail"
                        if (error != null) {
                            connectionError.cause = error.message
                        }
                        if (connectedDevice != null) {
                            connectionError.device = connectedDevice!!.toDTODevice()
                            connectionError.serviceType = connectedDevice!!.getServiceClass()
                        }
                        flutterApi?.notifyConnectionError(connectionError)
                    }
                })
            }

            MediaControl.PlayStateStatus.Paused -> {
                deviceMediaControl?.play(object : ResponseListener<Any?> {
                    override fun onSuccess(`object`: Any?) {
                        isPlaying = true
                    }

                    override fun onError(error: ServiceCommandError?) {
                        Log.d(TAG, error?.message.toString())
                        val connectionError = ConnectionError()
                        connectionError.category = "press_remote_fail"
                        if (error != null) {
                            connectionError.cause = error.message
                        }
                        if (connectedDevice != null) {
                            connectionError.device = connectedDevice!!.toDTODevice()
                            connectionError.serviceType = connectedDevice!!.getServiceClass()
                        }
                        flutterApi?.notifyConnectionError(connectionError)

                    }
                })
            }
            else -> {}
        }
    }

    /**
     * Sets the pairing level to OFF and registers services only on the first call. An empty map
     * registers FireTVService with FireTVDiscoveryProvider. Otherwise each key is a class name
     * under com.connectsdk.service and each value one under com.connectsdk.discovery.provider,
     * loaded by reflection. An unknown name makes Class.forName throw ClassNotFoundException,
     * which reaches discover's caller before any Observable is created.
     */
    private fun registerDeviceService(
        deviceType: DeviceType,
        services: Map<String, String>
    ) {
        if (currentDeviceType == null) {
            DiscoveryManager.getInstance().pairingLevel = DiscoveryManager.PairingLevel.OFF
            if (services.isEmpty()) {
                DiscoveryManager.getInstance().registerDeviceService(
                    FireTVService::class.java,
                    FireTVDiscoveryProvider::class.java
                )
            } else {
                for ((key, value) in services) {
                    @Suppress("UNCHECKED_CAST")
                    DiscoveryManager.getInstance().registerDeviceService(
                        Class.forName("com.connectsdk.service.$key") as Class<out DeviceService>,
                        Class.forName("com.connectsdk.discovery.provider.$value") as Class<out DiscoveryProvider>
                    )
                }
            }
        }
        // The type is recorded even when registration was skipped, so a later call with another
        // type registers nothing new.
        currentDeviceType = deviceType
    }

    /**
     * Sends one "input keyevent N" shell line. For example, KEYCODE_HOME is 3, so the line sent is
     * "input keyevent 3". The command type is reset first so that the output of this command is
     * not taken as a package list.
     */
    private fun sendAdbCommand(keyEvent: String) {
        currentCommandType = CommandType.NONE
        commandBuffer.append("input keyevent $keyEvent")
        commandBuffer.append("\n")
        connection?.queueCommand(commandBuffer.toString())
        commandBuffer.setLength(0)
    }

    /**
     * Caches each capability of the connected device; callers reach them through safe calls.
     * Subscribing to play state here is what drives position polling and the state notifications.
     */
    internal fun setUpServices(device: ConnectableDevice) {
        deviceTVControl = device.getCapability(TVControl::class.java)
        devicePowerControl = device.getCapability(PowerControl::class.java)
        deviceKeyControl = device.getCapability(KeyControl::class.java)
        deviceVolumeControl = device.getCapability(VolumeControl::class.java)
        deviceLauncher = device.getCapability(Launcher::class.java)
        deviceMediaControl = device.getCapability(MediaControl::class.java)
        deviceMediaPlayer = device.getCapability(MediaPlayer::class.java)
        deviceTextInputControl = device.getCapability(TextInputControl::class.java)
        deviceWebAppLauncher = device.getCapability(WebAppLauncher::class.java)
        deviceMediaControl?.subscribePlayState(playStateListener)
    }

    /**
     * Maps each state to a StateInfo, where Buffering counts as playing and Finished sets
     * isFinish. Both flutterApi and managerListener are notified, and the state also decides
     * whether position polling runs.
     */
    private val playStateListener: MediaControl.PlayStateListener = object : MediaControl.PlayStateListener {
        override fun onError(error: ServiceCommandError?) {
            Log.e(TAG, "playMedia PlayStateListener error: ${error?.message}")
        }

        override fun onSuccess(state: MediaControl.PlayStateStatus?) {
            Log.d(TAG, "playMedia PlayStateListener success: $state")
            state?.let {
                mPlayState = it
                val stateInfo = StateInfo()
                stateInfo.isPlaying = state == MediaControl.PlayStateStatus.Playing || state == MediaControl.PlayStateStatus.Buffering
                stateInfo.isFinish = state == MediaControl.PlayStateStatus.Finished
                flutterApi?.notifyMediaPlayState(stateInfo)
                managerListener?.notifyMediaPlayState(stateInfo)

                when (state) {
                    // When playback finishes, polling stops. After a one-second sleep on the
                    // callback thread, a SeekingInfo with both values set to -1 is sent as the end
                    // marker.
                    MediaControl.PlayStateStatus.Finished -> {
                        stopUpdating()
                        val seekingInfo = SeekingInfo()
                        seekingInfo.totalMilliSeconds = -1
                        seekingInfo.position = -1
                        Thread.sleep(1000)
                        flutterApi?.notifyMediaSeeking(seekingInfo)
                        managerListener?.notifyMediaSeeking(seekingInfo)
                    }
                    // Playing restarts polling. The duration is requested only if the device
                    // advertises "MediaControl.Duration"; otherwise totalMilliSeconds stays -1.
                    MediaControl.PlayStateStatus.Playing -> {
                        startUpdating()
                        if (deviceMediaControl != null) {
                            if (connectedDevice != null && connectedDevice!!.hasCapability("MediaControl.Duration")) deviceMediaControl?.getDuration(durationListener)
                        }
                    }
                    MediaControl.PlayStateStatus.Paused -> {
                        stopUpdating()
                    }
                    else -> {
                        stopUpdating()
                    }
                }
            }
        }
    }

    /**
     * Stores a reported duration in totalMilliSeconds. A null duration leaves the old value in
     * place.
     */
    private val durationListener: MediaControl.DurationListener = object : MediaControl.DurationListener {
        override fun onError(error: ServiceCommandError?) {
            Log.e(TAG, "playMedia DurationListener error: ${error?.message}")
        }
        override fun onSuccess(duration: Long?) {
            Log.d(TAG, "playMedia DurationListener success: $totalMilliSeconds")
            duration?.let {
                totalMilliSeconds = it
            }
        }
    }

    /**
     * Cancels any running timer first, so only one poll runs at a time. The new timer starts at
     * once and then ticks every REFRESH_INTERVAL_MS. Each tick asks for the position only if the
     * device advertises "MediaControl.Position", and sends it together with the current
     * totalMilliSeconds.
     */
    private fun startUpdating() {
        if (refreshTimer != null) {
            refreshTimer?.cancel()
            refreshTimer = null
        }
        refreshTimer = Timer()
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                Timber.tag(TAG)
                Timber.i("start")
                if (deviceMediaControl != null) {
                    if (connectedDevice != null && connectedDevice!!.hasCapability("MediaControl.Position")) deviceMediaControl?.getPosition(object : MediaControl.PositionListener {
                        override fun onError(error: ServiceCommandError?) {
                            Timber.tag(TAG)
                            error.toString()
                            Timber.d("clear")
                        }

                        override fun onSuccess(currentMilliSeconds: Long?) {
                            Timber.tag(TAG)
                            Timber.i("start")
                            val seekingInfo = SeekingInfo()
                            seekingInfo.totalMilliSeconds = totalMilliSeconds
                            seekingInfo.position = currentMilliSeconds
                            managerListener?.notifyMediaSeeking(seekingInfo)
                            flutterApi?.notifyMediaSeeking(seekingInfo)
                            if (currentMilliSeconds != null) {
                                // The timer stops itself once position equals duration exactly.
                                // For example, total 120000 and position 120000 cancel it, while
                                // position 119990 does not. While the total is still -1, this
                                // never matches.
                                if ((totalMilliSeconds == currentMilliSeconds)) {
                                    refreshTimer?.cancel()
                                }
                            }
                        }
                    })
                }
            }
        }, 0, REFRESH_INTERVAL_MS.toLong())
    }

    /**
     * Cancels the timer and drops the reference, so a later startUpdating starts fresh.
     */
    private fun stopUpdating(){
        refreshTimer?.cancel()
        refreshTimer = null
    }

    /**
     * Without a launch session, this sends HOME over adb and emits true at once. With a session,
     * it closes the session and emits true on success. On failure it passes the error, if present,
     * to the subscriber.
     */
    fun closeMedia(): Observable<Boolean> {
        return Observable.create { emitter ->
            if (launchSession == null) {
                postCommand(Command.HOME)
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                launchSession?.close(object : ResponseListener<Any?> {
                    override fun onSuccess(`object`: Any?) {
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
    }

    /**
     * Runs on subscribe. When listDevice is empty, the device is rebuilt from its marshalled JSON,
     * including its "services" object; otherwise it is looked up by name. A device with a
     * different IP from the requested one is detached and disconnected. An already-connected
     * target succeeds immediately. Otherwise the Single completes from the listener's callbacks.
     */
    fun connect(device: Device): Single<Boolean> {
        Log.d(TAG, "connect begin device: ${device.marshalled}")
        return Single.create { emitter ->
            Log.d(TAG, "connect listDevice: $listDevice")

            var connectableDevice: ConnectableDevice
            if (listDevice.size == 0) {
                connectableDevice = ConnectableDevice(device.marshalled)
                connectableDevice.addService(DeviceService.getService(device.marshalled.getJSONObject("services")))
                Log.d(TAG, "connectableDevice: $connectableDevice")
            } else {
                connectableDevice = getDeviceToConnect(device)
            }

            // The adb connection is closed here and is not reopened by connect; sendAdbConnect
            // opens a new one.
            if (connection != null) {
                connection?.close()
            }
            connectingDevice = connectableDevice
            if (connectedDevice != null) {
                // When the requested address equals the connected device's address, that device
                // keeps its listeners and connection.
                if (connectedDevice!!.ipAddress != device.address) {
                    for (listener in connectedDevice!!.listeners) {
                        connectedDevice?.removeListener(listener)
                    }
                    connectedDevice!!.disconnect()
                }
            }

            // Skips connect() for a device that reports itself connected, but still refreshes the
            // cached capabilities.
            if (connectingDevice?.isConnected == true) {
                connectedDevice = connectingDevice
                connectedDevice?.run {
                    setUpServices(this)
                    emitter.onSuccess(true)
                }
                return@create
            }

            // Per-call listener that settles this Single. The disconnect and failure paths check
            // isDisposed, so a callback after success or after the subscriber leaves does not emit
            // again.
            val listener = object: ConnectableDeviceListener{
                override fun onDeviceReady(device: ConnectableDevice?) {
                    connectedDevice = device
                    device?.run {
                        Log.d(TAG, "connect onDeviceReady: $device")
                        setUpServices(this)
                        emitter.onSuccess(true)
                    } ?: run {
                        emitter.onError(ConnectFailedException())
                    }
                }

                override fun onDeviceDisconnected(device: ConnectableDevice?) {
                    Log.i(TAG, "onDeviceDisconnected: ${device?.toString()}")
                    if (!emitter.isDisposed) {
                        Log.i(TAG, "notify onDeviceDisconnected: ${device?.toString()}")
                        emitter.onError(DeviceDisconnectedException())
                    }
                }

                override fun onPairingRequired(
                    device: ConnectableDevice?,
                    service: DeviceService?,
                    pairingType: DeviceService.PairingType?
                ) {
                    Log.i(TAG, "onPairingRequired: ${device?.toString()} pairingType: $pairingType")
                    // Only PIN_CODE pairing is forwarded to Flutter, as an ApiResult with
                    // isSuccess set to true. Other pairing types are only logged.
                    if (pairingType == DeviceService.PairingType.PIN_CODE) {
                        val data = ApiResult()
                        data.isSuccess = true
                        flutterApi?.notifyPairRequire(data)
                    }
                }

                override fun onCapabilityUpdated(
                    device: ConnectableDevice?,
                    added: MutableList<String>?,
                    removed: MutableList<String>?
                ) {
                    Log.i(TAG, "onCapabilityUpdated")
                }

                // The failure is reported to Flutter under "connect_device_fail" and also fails
                // the Single when the emitter is still live.
                override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
                    Log.e(TAG, "onConnectionFailed: ${error?.message}")
                    val connectionError = ConnectionError()
                    connectionError.category = "connect_device_fail"
                    if (error != null) {
                        connectionError.cause = error.message
                    }
                    if (device != null) {
                        connectionError.device = device.toDTODevice()
                        connectionError.serviceType = device.getServiceClass()
                    }
                    flutterApi?.notifyConnectionError(connectionError)
                    if (!emitter.isDisposed) {
                        emitter.onError(ConnectFailedException())
                    }
                }
            }

            // Existing listeners are removed first, so listeners left by earlier connect calls
            // cannot settle old emitters. Then the app-wide listener and this call's listener are
            // attached before connect() starts.
            this.connectingDevice?.run {
                listeners.forEach {
                    this.removeListener(it)
                }
                addListener(localConnectListener)
                addListener(listener)
                connect()
                Log.d(TAG, "start connect: $connectedDevice")
            }

        }
    }

    fun disconnect(device: Device): Single<Boolean> {
        return Single.create { emitter ->
            connectedDevice?.let {
                // Listeners are removed before disconnecting, so the disconnect reaches neither
                // localConnectListener nor a connect listener, and no DeviceDisconnectedException
                // is emitted.
                for (listener in it.listeners) {
                    connectedDevice?.removeListener(listener)

                }
                // All console buffers are dropped before the device and the adb connection are
                // closed. If no device is connected, the Single succeeds with false.
                consoleMap.clear()
                connectedDevice?.disconnect()
                connection?.close()
                emitter.onSuccess(true)
            }
            // onSuccess above disposes the emitter, so this check is what keeps a successful
            // disconnect from also emitting false.
            if (!emitter.isDisposed) emitter.onSuccess(false)
        }
    }

    /**
     * Registration and clearing listDevice happen when discover is called, not when it is
     * subscribed. Every added device goes into listDevice, but only FireTVService, RokuService,
     * NetcastTVService, WebOSTVService and CastService entries are emitted. Other entries stay in
     * the list for getDeviceToConnect's IP lookup. Disposing the stream removes the listener but
     * does not stop the DiscoveryManager; stopDiscover and onDestroy do that.
     */
    fun discover(device: DeviceType, services: Map<String, String>): Observable<Device> {
        registerDeviceService(device, services)
        listDevice.clear()
        return Observable.create { emitter ->
            val discoveryManagerListener: DiscoveryManagerListener = object : DiscoveryManagerListener {
                override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
                    Log.i("FiretvRepository", "onDeviceAdded: ${device?.toString()}/${device?.ipAddress}")
                    device?.let {
                        listDevice.add(it)
                        if (it.getServiceClass() == "FireTVService") {
                            val deviceConvert = deviceConverter(it)
                            emitter.onNext(deviceConvert)
                        }else if (it.getServiceClass() == "RokuService" || it.getServiceClass() == "NetcastTVService" || it.getServiceClass() == "WebOSTVService" || it.getServiceClass() == "CastService"){
                            emitter.onNext(deviceConverter(it))
                        }
                    }
                }

                override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
                    Log.i(TAG, "onDeviceRemoved: ${device?.toString()}")
                    device?.let { listDevice.remove(it) }
                }

                override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
                    Log.i(TAG, "onDeviceUpdated: ${device?.toString()}")
                }

                override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {
                    Log.e(TAG, "onDiscoveryFailed: ${error?.message}")
                    error?.let {
                        if (!emitter.isDisposed){
                            emitter.onError(it)
                        }
                    }
                }
            }
            // The listener and its removal on dispose are set up before start(), so devices found
            // right away are still caught.
            DiscoveryManager.getInstance().addListener(discoveryManagerListener)
            emitter.setCancellable { DiscoveryManager.getInstance().removeListener(discoveryManagerListener) }
            DiscoveryManager.getInstance().start()

        }
    }

    fun getConnection(): DeviceConnection?{
        return connection
    }

    fun getDeviceEmitter(): ObservableEmitter<Pair<Device, Throwable?>> {
        return deviceEmitter
    }

    /**
     * Runs once. If no adb key pair is stored under filesDir, a background thread writes a new one
     * for loadAdbCrypto to read later. context must be set here before loadAdbCrypto runs, because
     * reading the lateinit field earlier throws UninitializedPropertyAccessException.
     */
    fun initContext(context: Context) {
        if (wasInitialized) return
        if (AdbUtils.readCryptoConfig(context.filesDir) == null) {
            Thread { AdbUtils.writeNewCryptoConfig(context.filesDir) }.start()
        }
        this.context = context
        DiscoveryManager.init(context.applicationContext)
        wasInitialized = true
    }



    /**
     * Only stores the emitter and queues no command. The list arrives after a connection is
     * established and "pm list packages -3 -f" runs; that command lists third-party packages with
     * their APK paths. Subscribing again replaces the stored emitter.
     */
    fun listChannel(): Observable<List<String>> {
        Log.d(TAG, "listChannel : listDevice ${listDevice}")
        return Observable.create { emitter ->
            channelsEmitter = emitter
        }
    }

    /**
     * Called by DeviceConnection to get the key pair from the app files directory.
     */
    override fun loadAdbCrypto(devConn: DeviceConnection?): AdbCrypto? {
        return AdbUtils.readCryptoConfig(context.filesDir)
    }

    /**
     * Creates the buffer before queueing anything, so the listing's output has a place to go.
     * adbConnectEmitter is completed without any onNext, so sendAdbConnect subscribers see only
     * completion. The listing is queued through the connection field rather than devConn. A null
     * devConn throws at the !! operator.
     */
    override fun notifyConnectionEstablished(devConn: DeviceConnection?) {
        consoleMap[devConn!!] = ConsoleBuffer(TERM_LENGTH)

        if (!devConn.isClosed) {
            adbConnectEmitter?.onComplete()
            currentCommandType = CommandType.LISTAPP
            commandBuffer.append("pm list packages -3 -f")
            commandBuffer.append("\n")
            connection?.queueCommand(commandBuffer.toString())
            commandBuffer.setLength(0)
        }


    }

    /**
     * tryOnError does not throw when the sendAdbConnect subscriber is already gone. The Flutter
     * notification is posted to the main looper because this callback can arrive on another
     * thread.
     */
    override fun notifyConnectionFailed(devConn: DeviceConnection?, e: Exception?) {
        val connectionError = ConnectionError()
        connectionError.category = "connect_device_fail"
        if (e != null) {
            connectionError.cause = e.message
            Timber.tag(TAG)
            e.message
            Timber.d("clear")
        }
        if (connectingDevice != null) {
            connectionError.device = connectingDevice?.toDTODevice()
            connectionError.serviceType = connectingDevice?.getServiceClass()
        }
        adbConnectEmitter?.tryOnError(e ?: ConnectFailedException())
        Handler(Looper.getMainLooper()).post {
            flutterApi?.notifyConnectionError(connectionError)
        }
    }

    /**
     * Dropping the buffer makes receivedData ignore any later data from this connection.
     */
    override fun notifyStreamClosed(devConn: DeviceConnection?) {
        consoleMap.remove(devConn)
    }

    override fun notifyStreamFailed(devConn: DeviceConnection?, e: Exception?) {
        consoleMap.remove(devConn)
    }

    /**
     * Stops discovery only; device and adb connections are left as they are.
     */
    fun onDestroy() {
        DiscoveryManager.getInstance().stop()
    }

    /**
     * Launches the package's launcher activity through monkey with one event. For example,
     * channelID "com.example.app" sends monkey -p 'com.example.app' -c
     * android.intent.category.LAUNCHER 1. True is emitted once the command is queued, even when
     * connection is null, and the Observable does not complete.
     */
    fun openChannel(channelID: String): Observable<Boolean> {
        return Observable.create { emitter ->
            currentCommandType = CommandType.NONE
            // the package name is single-quoted for the shell, embedded quotes escaped
            commandBuffer.append("monkey -p '${channelID.replace("'", "'\\''")}' -c android.intent.category.LAUNCHER 1")
            commandBuffer.append("\n")
            connection?.queueCommand(commandBuffer.toString())
            commandBuffer.setLength(0)
            emitter.onNext(true)
        }
    }

    /**
     * stopUpdating runs at call time, before subscription. On subscribe, unless inPlaylist is
     * true, the previous session is closed and the subscribing thread sleeps 500 ms. The stream
     * emits true on a successful launch and does not complete. If deviceMediaPlayer is null,
     * nothing is emitted.
     */
    fun playMedia(url: String, mimeType: String, title: String, description: String, icon: String, loop: Boolean, inPlaylist: Boolean? = false): Observable<Boolean> {
        stopUpdating()
        return Observable.create { emitter ->
            if (inPlaylist == null || !inPlaylist){
                performCloseMedia()
                Thread.sleep(500)
            }
            Timber.tag(TAG)
            Timber.d("clear")

            val mediaInfo = MediaInfo.Builder(url, mimeType).setTitle(title)
                .setDescription(description)
                .setIcon(icon)
                .build()

            deviceMediaPlayer?.playMedia(mediaInfo, loop, object : MediaPlayer.LaunchListener {
                override fun onSuccess(`object`: MediaPlayer.MediaLaunchObject?) {
                    Log.e(TAG, "playMedia success")
                    // The old duration is reset so it is not paired with the new media's positions
                    // before durationListener reports.
                    totalMilliSeconds = -1

                    launchSession = `object`?.launchSession
                    // Later seek, play and pause calls go through the control returned by this
                    // launch.
                    deviceMediaControl = `object`?.mediaControl

                    emitter.onNext(true)
                }

                override fun onError(error: ServiceCommandError?) {
                    Timber.tag(TAG)
                    error?.message.toString()
                    Timber.d("clear")
                    // The error category comes from the MIME prefix. For example, "video/mp4"
                    // gives cast_video_fail, "audio/mpeg" gives cast_audio_fail, and anything
                    // else, such as "image/jpeg", gives cast_photo_fail.
                    val connectionError = ConnectionError()
                    connectionError.category = "cast_photo_fail"
                    if (mimeType.startsWith("video")) {
                        connectionError.category = "cast_video_fail"
                    }else if (mimeType.startsWith("audio")) {
                        connectionError.category = "cast_audio_fail"
                    }
                    error?.let {
                        connectionError.cause = it.message
                    }
                    if (connectedDevice != null) {
                        connectionError.device = connectedDevice!!.toDTODevice()
                        connectionError.serviceType = connectedDevice!!.getServiceClass()
                    }
                    flutterApi?.notifyConnectionError(connectionError)
                    emitter.onError(PlayMediaException())
                }

            })

        }
    }

    /**
     * Maps each Command to an Android key code and sends it over adb rather than through Connect
     * SDK's KeyControl. Any unmapped command goes through sendAdbCommand with an empty code.
     */
    fun postCommand(command: Command) {
        Log.i("FireTVCastRepository", "postCommand ${command.cmd}")
        when (command) {
            Command.PLAY_PAUSE -> {
                sendAdbCommand(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE.toString())
            }

            Command.HOME -> {
                sendAdbCommand(KeyEvent.KEYCODE_HOME.toString())
            }

            Command.LEFT -> {
                sendAdbCommand(KeyEvent.KEYCODE_DPAD_LEFT.toString())
            }

            Command.RIGHT -> {
                sendAdbCommand(KeyEvent.KEYCODE_DPAD_RIGHT.toString())
            }

            Command.UP -> {
                sendAdbCommand(KeyEvent.KEYCODE_DPAD_UP.toString())
            }

            Command.DOWN -> {
                sendAdbCommand(KeyEvent.KEYCODE_DPAD_DOWN.toString())
            }

            Command.ENTER -> {
                sendAdbCommand(KeyEvent.KEYCODE_ENTER.toString())
            }

            Command.BACK -> {
                sendAdbCommand(KeyEvent.KEYCODE_BACK.toString())
            }

            Command.KEY_MENU -> {
                sendAdbCommand(KeyEvent.KEYCODE_MENU.toString())
            }

            Command.SEEK_BACKWARD -> {
                sendAdbCommand(KeyEvent.KEYCODE_MEDIA_REWIND.toString())
            }

            Command.SEEK_FORWARD -> {
                sendAdbCommand(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD.toString())
            }

            Command.DELETE -> {
                sendAdbCommand(KeyEvent.KEYCODE_DEL.toString())
            }

            Command.SEARCH -> {
                sendAdbCommand(KeyEvent.KEYCODE_SEARCH.toString())
            }

            else-> {
                sendAdbCommand("")
            }
        }
    }

    /**
     * Appends each chunk to the connection's buffer, then passes a parse step to the debouncer
     * under the fixed key Void::class.java with a one-second delay. The parse step reads
     * buffer.update() and, while LISTAPP is current, emits the lines that start with
     * "package:/data/app". For example, "package:/data/app/x/base.apk=com.example" is kept and
     * "package:/system/app/y.apk=com.sys" is dropped. An empty result is not emitted.
     */
    override fun receivedData(devConn: DeviceConnection?, data: ByteArray, offset: Int, length: Int) {
        val buffer = consoleMap[devConn]

        buffer?.run {
            // a trailing BEL (0x07) byte is not kept in the console buffer
            append(data, offset, if (data[offset + length - 1].toInt() == 0x07) length - 1 else length)
            debouncer.debounce(Void::class.java, {
                val update = buffer.update()
                val channels = update.lines()
                Log.d(TAG, "listApp : $channels $currentCommandType ${channels.isNotEmpty()} ${channelsEmitter?.isDisposed}")
                if (currentCommandType == CommandType.LISTAPP && channels.isNotEmpty()) {
                    if (channelsEmitter != null && !channelsEmitter!!.isDisposed) {
                        val list = channels.filter { it.startsWith("package:/data/app") }
                        if (list.isNotEmpty()) channelsEmitter?.onNext(list)
                    }
                }

            }, 1000, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Seeks only when a media control is present, using the same scale as the polled positions.
     * Success and failure are only logged.
     */
    fun seek(position: Long) {
        Log.d(TAG, "seek position: ${position}")
        if (deviceMediaControl != null) {
            deviceMediaControl?.seek(position,object : ResponseListener<Any> {
                override fun onSuccess(`object`: Any?) {
                    Log.d(TAG, "seek success")
                }

                override fun onError(error: ServiceCommandError?) {
                    Log.d(TAG, "seek error: ${error}")
                }
            })
        }
    }

    /**
     * Stores the emitter, picks the target device the same way connect does, and opens the
     * DeviceConnection. The result arrives later through notifyConnectionEstablished or
     * notifyConnectionFailed.
     */
    fun sendAdbConnect(device: Device): Observable<Boolean> {
        return Observable.create { emitter ->
            adbConnectEmitter = emitter
            // The requested address is set before the lookup, so a same-named non-FireTV entry
            // found by getDeviceToConnect replaces it.
            currentConnectedIP = device.address.orEmpty()
            var connectableDevice: ConnectableDevice
            if (listDevice.size == 0) {
                connectableDevice = ConnectableDevice(device.marshalled)
                connectableDevice.addService(DeviceService.getService(device.marshalled.getJSONObject("services")))
                Log.d(TAG, "connectableDevice: $connectableDevice")
            } else {
                connectableDevice = getDeviceToConnect(device)
            }

            if (connection != null) {
                connection?.close()
            }
            connectingDevice = connectableDevice
            // This opens a raw connection to port 5555 at the IP recorded by getDeviceToConnect,
            // or at the requested device's address when none is recorded.
            // Any earlier connection was closed just above, so only one DeviceConnection stays
            // live.
            connection = DeviceConnection(this, currentConnectedIP, 5555)
            connection?.startConnect()
        }
    }

    /**
     * Null text sends nothing. The command type is left unchanged. For example, it's becomes input
     * text 'it'\''s'.
     */
    fun sendText(text: String?) {
        text?.run {
            // the text is single-quoted for the shell, embedded quotes escaped
            commandBuffer.append("input text '${this.replace("'", "'\\''")}'")
            commandBuffer.append("\n")
            connection?.queueCommand(commandBuffer.toString())
            commandBuffer.setLength(0)
        }

    }

    /**
     * Replaces the stored connection without closing the previous one.
     */
    fun setConnection(connection: DeviceConnection?){
        this.connection = connection
    }

    fun setFlutterApi(flutterApi: Api) {
        this.flutterApi = flutterApi
    }
    /**
     * Tells receivedData whether the buffered output belongs to the package listing.
     */
    internal enum class CommandType {
        NONE, LISTAPP
    }

    fun setManagerListener(managerListener: ManagerListener) {
        this.managerListener = managerListener
    }

    /**
     * Stops the shared DiscoveryManager; listeners added by discover stay attached until their
     * streams are disposed.
     */
    fun stopDiscover(){
        DiscoveryManager.getInstance().stop()
    }



    companion object {
        private const val TAG = "FireTVRepository"
    }
}
