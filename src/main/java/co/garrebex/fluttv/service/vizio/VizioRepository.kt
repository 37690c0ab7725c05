/*
 * Wraps the connection library's discovery, pairing and remote control for one family of TVs, and
 * reports results through RxJava streams plus two callback sinks (flutterApi and managerListener).
 * The expected order is initContext, then discover, which registers services once and fills
 * listDevice. Next comes connect, which resolves a ConnectableDevice, pairs by PIN and caches its
 * capabilities in setUpServices. Only then do postCommand, playMedia, seek, setVolume, sendText
 * and sendCommand act, because each goes through those cached capability fields. The play-state
 * subscription drives a one-second timer that polls the position. Connection changes are also
 * pushed to deviceEmitter through localConnectListener.
 */
package co.garrebex.fluttv.service.vizio

import timber.log.Timber
import android.content.Context
import android.os.Handler
import android.os.Looper
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.equalWith
import co.garrebex.fluttv.community.getPort
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ConnectFailedException
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.error.PlayMediaException
import co.garrebex.fluttv.service.DeviceType
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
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
import com.connectsdk.service.sessions.WebAppSession
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import java.io.DataOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Holds one connected device at a time, along with its capabilities, media session and playback
 * state. deviceEmitter gets a (device, error) pair on every ready or disconnect event seen by
 * localConnectListener. listDevice is shared with the caller and holds every discovered device,
 * not only those that pass the manufacturer filter.
 */
class VizioRepository constructor(
    val deviceEmitter: ObservableEmitter<Pair<Device, Throwable?>>,
    private val listDevice: MutableList<ConnectableDevice>
){
    private val TAG = "VizioRepository"
    /**
     * Period, in milliseconds, of the position-polling timer started in startUpdating.
     */
    private val REFRESH_INTERVAL_MS = 1000
    /**
     * Stays null until the first registerDeviceService call, and its being null is what lets
     * service registration happen only once.
     */
    private var currentDeviceType: DeviceType? = null
    /**
     * The device whose capabilities are cached in the fields below. It is set in connect on
     * success and also by the connect listener's onDeviceReady, even when that callback passes
     * null.
     */
    private var connectedDevice: ConnectableDevice? = null
    /**
     * Assigned in connect just before pairing starts, whether or not the connection later
     * succeeds.
     */
    private var connectingDevice: ConnectableDevice? = null

    /**
     * Optional sink for pairing, error, volume, play-state and seek notifications; every use is a
     * safe call, so while it is unset those events are simply dropped.
     */
    private var flutterApi: Community.Api? = null
    /**
     * Second, optional sink that mirrors the play-state, seek and volume notifications sent to
     * flutterApi.
     */
    private var managerListener: Community.ManagerListener? = null
    // WebAppSession

    private var deviceWebAppLauncher: WebAppLauncher? = null
    private var deviceWebAppSession: WebAppSession? = null

    private var deviceTVControl: TVControl? = null
    private var devicePowerControl: PowerControl? = null
    private var deviceKeyControl: KeyControl? = null
    private var deviceVolumeControl: VolumeControl? = null

    private var deviceLauncher: Launcher? = null
    private var deviceMediaControl: MediaControl? = null
    private var deviceMediaPlayer: MediaPlayer? = null
    /**
     * Session of the media most recently launched by playMedia. closeMedia and performCloseMedia
     * clear it after close answers, whether close succeeded or failed.
     */
    private var launchSession: LaunchSession? = null

    private var deviceTextInputControl: TextInputControl? = null
    /**
     * Reset to zero by discover and not read anywhere in this class.
     */
    private var vizioDeviceCount = 0

    // media Info
    private var mPlayState = MediaControl.PlayStateStatus.Idle
    /**
     * Non-null only while position polling runs; startUpdating replaces it and stopUpdating
     * cancels it and clears it.
     */
    private var refreshTimer: Timer? = null
    /**
     * Duration of the current media, or -1 when unknown. playMedia resets it to -1 and
     * durationListener fills it in. Position reports are suppressed while it stays below the
     * position.
     */
    private var totalMilliSeconds: Long = -1
    /**
     * Updated after PLAY and PAUSE succeed, including those sent through playPause.
     */
    private var isPlaying = true
    /**
     * Holds the mute value to send on the next MUTE command, not the current mute state;
     * setUpServices seeds it as the inverse of the TV's reported mute.
     */
    private var isMute = true

    @Volatile private var isLaunched = false
    private var wasInitialized = false

    /**
     * Initialises the process-wide DiscoveryManager with the application context, so no Activity
     * is held; calls after the first return early.
     */
    fun initContext(context: Context) {
        if (wasInitialized) return

        DiscoveryManager.init(context.applicationContext)
        wasInitialized = true
    }

    /**
     * Registers discovery services right away, at call time rather than at subscription, and
     * clears earlier results. It returns a cold Observable: each subscription adds its own
     * listener and starts discovery. Only devices that pass checkSpecialDevice are emitted, yet
     * every added device is kept in listDevice so connect can look it up by address.
     */
    fun discover(deviceType: DeviceType, services: Map<String, String>): Observable<Device> {
        registerDeviceService(deviceType, services)
        vizioDeviceCount = 0
        listDevice.clear()
        return Observable.create<Device> { emitter ->
            val listener = object : DiscoveryManagerListener{
                override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
                    Timber.tag(TAG)
                    Timber.i("info")
                    if (device != null) {
                        // Devices are stored before filtering, so listDevice may also hold other
                        // manufacturers and the non-DIAL service entries of the same TV.
                        listDevice.add(device)
                        // Example: a device with service class "DIALService" and a matching
                        // manufacturer is converted and emitted, while the same TV reported under
                        // its "CastService" entry is stored but not emitted.
                        if (checkSpecialDevice(device)) {
                            val dto = deviceConverter(device)
                            emitter.onNext(dto)
                        }
                    }
                }

                override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
                    Timber.tag(TAG)
                    Timber.i("info")
                    if(device != null) {
                        // Removal relies on the library handing back an instance equal to the one
                        // added; update events below only log and do not change listDevice.
                        listDevice.remove(device)
                    }
                }

                override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
                    Timber.tag(TAG)
                    Timber.i("info")
                }

                override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {
                    Timber.tag(TAG)
                    Timber.e("error")
                    // The isDisposed check skips the error once the subscriber is gone; a null
                    // error is ignored, so the stream keeps running.
                    if (error != null && !emitter.isDisposed) {
                        emitter.onError(error)
                    }
                }
            }
            DiscoveryManager.getInstance().addListener(listener)
            // Disposing the subscription detaches only this listener. The manager itself keeps
            // scanning until stopDiscover or onDestroy calls stop.
            emitter.setCancellable { DiscoveryManager.getInstance().removeListener(listener) }
            DiscoveryManager.getInstance().start()
        }
    }

    fun stopDiscover() {
        DiscoveryManager.getInstance().stop()
    }


    /**
     * Accepts a device only if its service class is exactly "DIALService" and its manufacturer,
     * lowercased with the root locale, contains the text checked below. A null manufacturer or any
     * other service class yields false.
     */
    private fun checkSpecialDevice(device: ConnectableDevice): Boolean {
        if ((device.getServiceClass()?.compareTo("DIALService") == 0)
            && device.manufacturer != null
        ) {
            if (device.manufacturer.lowercase(Locale.ROOT).contains("vizio")) {
                return true
            }
        }
        return false
    }

    /**
     * The first call sets pairing to ON and registers service and provider pairs. Later calls only
     * record deviceType, because registrations on the shared DiscoveryManager persist.
     */
    private fun registerDeviceService(
        deviceType: DeviceType,
        services: Map<String, String>
    ) {

        if (currentDeviceType == null) {
            DiscoveryManager.getInstance().pairingLevel = DiscoveryManager.PairingLevel.ON
            // Example: an empty map registers only CastService with CastDiscoveryProvider. An
            // entry of "Foo" to "BarProvider" registers com.connectsdk.service.Foo with
            // com.connectsdk.discovery.provider.BarProvider.
            if (services.isEmpty()) {
                DiscoveryManager.getInstance().registerDeviceService(
                    CastService::class.java,
                    CastDiscoveryProvider::class.java
                )
            } else {
                // Class.forName throws ClassNotFoundException for a name that is not on the
                // classpath, and that exception ends the discover call before any Observable is
                // returned.
                services.forEach {
                    DiscoveryManager.getInstance().registerDeviceService(
                        Class.forName("com.connectsdk.service.${it.key}") as Class<out DeviceService>,
                        Class.forName("com.connectsdk.discovery.provider.${it.value}") as Class<out DiscoveryProvider>
                    )
                }
            }
        }

        currentDeviceType = deviceType
    }

    /**
     * Returns a Single that resolves true once the device is ready. It fails with
     * ConnectFailedException or DeviceDisconnectedException otherwise. Any other connected device
     * at a different IP address is torn down first. The work runs on each subscription, so
     * subscribing twice starts two connection attempts.
     */
    fun connect(device: Device): Single<Boolean> {
        Timber.tag(TAG)
        Timber.d("debug")
        return Single.create<Boolean> onSubscribe@{ emitter ->
            Timber.tag(TAG)
            Timber.d("debug")
            val connectableDevice: ConnectableDevice
            // With no discovery results, the device is rebuilt from its marshalled JSON, and the
            // service is restored from that JSON's "services" object, which must be present or
            // getJSONObject throws.
            if (listDevice.size == 0) {
                connectableDevice = ConnectableDevice(device.marshalled)
                val json = device.marshalled
                val obj = json.getJSONObject("services")
                connectableDevice.addService(DeviceService.getService(obj))
                Timber.tag(TAG)
                Timber.d("debug")
            } else {
                // Looks up the CastService entry at the same IP address; when none is found, the
                // result is a new, empty ConnectableDevice.
                connectableDevice = getDeviceToConnect(device.address)
            }
            // Listeners are detached before the other device disconnects, so its old connect
            // callbacks and localConnectListener do not report this switch.
            if (connectedDevice != null && connectedDevice?.ipAddress != device.address) {
                for (listener in connectedDevice?.listeners!!) {
                    connectedDevice?.removeListener(listener)
                }
                connectedDevice!!.disconnect()
            }

            // Already connected, as with a repeated connect to the current device: capabilities
            // are refreshed and the Single succeeds without pairing again.
            if (connectableDevice.isConnected) {
                connectedDevice = connectableDevice
                setUpServices(connectableDevice)
                emitter.onSuccess(true)
                return@onSubscribe
            }

            // PIN pairing makes the library call onPairingRequired, which is forwarded to
            // flutterApi so the UI can prompt for the code.
            connectableDevice.setPairingType(DeviceService.PairingType.PIN_CODE)
            connectingDevice = connectableDevice
            // Clears listeners left from earlier attempts, so a repeated connect does not fire
            // stale emitters or add localConnectListener twice.
            for (listener in connectableDevice.listeners) {
                connectableDevice.removeListener(listener)
            }


            // localConnectListener stays attached after the Single finishes, so later ready and
            // disconnect events keep reaching deviceEmitter.
            connectableDevice.addListener(localConnectListener)
            connectableDevice.addListener(object : ConnectableDeviceListener {
                override fun onDeviceReady(device: ConnectableDevice?) {
                    Timber.tag(TAG)
                    Timber.d("debug")
                    // connectedDevice is assigned before the null check, so a null ready event
                    // clears the current device and fails the Single.
                    connectedDevice = device
                    if (device == null) {
                        emitter.onError(ConnectFailedException())
                    } else {
                        // Only if device not null
                        setUpServices(device)
                        emitter.onSuccess(true)
                    }
                }

                override fun onDeviceDisconnected(device: ConnectableDevice?) {
                    Timber.tag(TAG)
                    Timber.i("info")
                    // Once onSuccess has fired, the RxJava Single emitter counts as disposed, so a
                    // later disconnect is not an error here and is reported only through
                    // deviceEmitter.
                    if (!emitter.isDisposed) {
                        Timber.tag(TAG)
                        Timber.i("info")
                        emitter.onError(DeviceDisconnectedException())
                    }
                }

                override fun onPairingRequired(
                    device: ConnectableDevice?,
                    service: DeviceService?,
                    pairingType: DeviceService.PairingType?
                ) {
                    Timber.tag(TAG)
                    Timber.i("info")

                    // Only PIN_CODE requests are forwarded; other pairing types are logged and
                    // given no further handling.
                    if (pairingType == DeviceService.PairingType.PIN_CODE) {
                        val result = Community.ApiResult().apply {
                            isSuccess = true
                        }
                        flutterApi?.notifyPairRequire(result)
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

                override fun onConnectionFailed(
                    device: ConnectableDevice?,
                    error: ServiceCommandError?
                ) {
                    // fail
                    Timber.tag(TAG)
                    Timber.e("error")
                    val e = Community.ConnectionError().apply {
                        category = "connect_device_fail"
                        // Example: a failure with message "timeout" on a device produces category
                        // "connect_device_fail", cause "timeout", and the device DTO with its
                        // service class.
                        error?.message?.also { cause = it }
                        device?.also {
                            this.device = it.toDTODevice()
                            this.serviceType = it.getServiceClass()
                        }
                    }
                    flutterApi?.notifyConnectionError(e)
                    // tryOnError returns quietly if the Single was already disposed, so a failure
                    // after success or after cancellation does not throw.
                    emitter.tryOnError(ConnectFailedException())
                }
            })
            // connect starts the connection, and every outcome arrives later through the listeners
            // added above.
            connectableDevice.connect()
            Timber.tag(TAG)
            Timber.d("debug")
        }
    }


    /**
     * Matches on IP address and the "CastService" class only; a null ip matches only entries whose
     * ipAddress is also null.
     */
    private fun getDeviceToConnect(ip: String?): ConnectableDevice {
        val device = listDevice.find { it.ipAddress == ip && it.getServiceClass() == "CastService" }
        if (device != null) {
            return device
        }
        // The empty device has no address or services, so connecting to it relies on the library's
        // handling of that case.
        return ConnectableDevice()
    }

    // Builds a URL-encoded query string from name/value pairs
    @Throws(UnsupportedEncodingException::class)
    private fun getQuery(params: List<Pair<String, String>>): String {
        // Example: pairs ("a","1 2") and ("b","x") give "a=1+2&b=x"; an empty list gives "".
        val builder = StringBuilder()
        var first = true
        for (param in params) {
            if (first) {
                first = false
            } else {
                builder.append("&")
            }
            builder.append(URLEncoder.encode(param.first, "UTF-8"))
            builder.append("=")
            builder.append(URLEncoder.encode(param.second, "UTF-8"))
        }
        return builder.toString()
    }

    /**
     * Maps a ConnectableDevice to the shared Device type, always tagged DeviceType.VIZIO. Null
     * manufacturer, model number and model name become empty strings, and the device's full JSON
     * form goes in the last argument.
     */
    private fun deviceConverter(device: ConnectableDevice): Device {
        val deviceConverted = Device(
            device.id,
            device.friendlyName,
            DeviceType.VIZIO,
            device.ipAddress,
            device.getPort(),
            device.manufacturer ?: "",
            device.getServiceClass(),
            device.modelNumber ?: "",
            device.modelName ?: "",
            device.toJSONObject()
        )
        return deviceConverted
    }

    /**
     * Succeeds with true only if the current device equals the given one by equalWith; a mismatch,
     * or no connection at all, succeeds with false and changes nothing.
     */
    fun disconnect(device: Device): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            if (connectedDevice != null) {
                if (connectedDevice!!.equalWith(device)) {
                    // Listeners go first, so localConnectListener does not push a disconnect pair
                    // to deviceEmitter for this requested disconnect.
                    for (listener in connectedDevice?.listeners!!) {
                        connectedDevice?.removeListener(listener)
                    }
                    // connectedDevice and the cached capabilities are left as they are after
                    // disconnecting.
                    connectedDevice!!.disconnect()
                    emitter.onSuccess(true)
                } else {
                    emitter.onSuccess(false)
                }
            } else {
                emitter.onSuccess(false)
            }
        }
    }

    /**
     * Emits true and completes once the media is closed. With no launch session, it falls back to
     * the HOME key command and reports success without waiting for a reply.
     */
    fun closeMedia(): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            if (launchSession == null) {
                // postCommand has no branch for HOME, so that command reaches its empty else
                // branch and sends nothing.
                postCommand(Command.HOME)
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                launchSession?.let {
                    it.close(object : ResponseListener<Any?> {
                        override fun onSuccess(`object`: Any?) {
                            launchSession = null
                            emitter.onNext(true)
                            emitter.onComplete()
                        }

                        override fun onError(error: ServiceCommandError?) {
                            // The session is dropped even when close fails, so a later call takes
                            // the HOME branch instead of retrying close. A null error becomes
                            // IOException("unknown error").
                            launchSession = null
                            emitter.onError(error ?: IOException("unknown error"))
                        }
                    })
                }
            }
        }
    }

    fun setManagerListener(managerListener: Community.ManagerListener) {
        this.managerListener = managerListener
    }

    fun setFlutterApi(flutterApi: Community.Api) {
        this.flutterApi = flutterApi
    }

    /**
     * Stops discovery only; the connected device, timer and subscriptions are left in place.
     */
    fun onDestroy() {
       DiscoveryManager.getInstance().stop()
    }

    /**
     * Sends a remote key through the cached capabilities. A command whose capability was not found
     * in setUpServices does nothing, and commands not listed below are ignored. Failures are
     * reported to flutterApi as "press_remote_fail" with the current device, when there is one.
     */
    fun postCommand(command: Command) {
        Timber.tag(TAG)
        Timber.i("info")
        // Shared by the volume commands; PLAY, PAUSE and MUTE build their own listeners because
        // they also update local state.
        val listener = object : ResponseListener<Any> {
            override fun onSuccess(`object`: Any?) {
                Timber.tag(TAG)
                Timber.i("info")
            }
            override fun onError(error: ServiceCommandError?) {
                Timber.tag(TAG)
                Timber.d("debug")
                val e = Community.ConnectionError().apply {
                    category = "press_remote_fail"
                    error?.message?.let { cause = it }
                    if (connectedDevice != null){
                        device = connectedDevice?.toDTODevice()
                        serviceType = (connectedDevice as ConnectableDevice).getServiceClass()
                    }
                }
                flutterApi?.notifyConnectionError(e)
            }
        }

        when (command) {
            Command.VOLUME_UP -> deviceVolumeControl?.volumeUp(listener)
            Command.VOLUME_DOWN -> deviceVolumeControl?.volumeDown(listener)
            Command.PLAY -> {
                deviceMediaControl?.play(object : ResponseListener<Any?>{
                    override fun onSuccess(`object`: Any?) {
                        Timber.tag(TAG)
                        Timber.i("info")
                        isPlaying = true
                    }

                    override fun onError(error: ServiceCommandError?) {
                        Timber.tag(TAG)
                        Timber.d("debug")
                        val e = Community.ConnectionError().apply {
                            category = "press_remote_fail"
                            error?.message?.let { cause = it }
                            if (connectedDevice != null){
                                device = connectedDevice?.toDTODevice()
                                serviceType = (connectedDevice as ConnectableDevice).getServiceClass()
                            }
                        }
                        flutterApi?.notifyConnectionError(e)
                    }
                })
            }
            Command.PAUSE -> {
                deviceMediaControl?.pause(object : ResponseListener<Any?>{
                    override fun onSuccess(`object`: Any?) {
                        Timber.tag(TAG)
                        Timber.i("info")
                        isPlaying = false
                    }

                    override fun onError(error: ServiceCommandError?) {
                        Timber.tag(TAG)
                        Timber.d("debug")
                        val e = Community.ConnectionError().apply {
                            category = "press_remote_fail"
                            error?.message?.let { cause = it }
                            if (connectedDevice != null){
                                device = connectedDevice?.toDTODevice()
                                serviceType = (connectedDevice as ConnectableDevice).getServiceClass()
                            }
                        }
                        flutterApi?.notifyConnectionError(e)
                    }
                })
            }

            // Chooses between play and pause based on the last state reported by the play-state
            // subscription, not on isPlaying.
            Command.PLAY_PAUSE -> playPause()
            Command.MUTE -> {
                // Example: the TV reports unmuted, so isMute is true, and MUTE sends
                // setMute(true). On success isMute flips to false, so the next MUTE sends
                // setMute(false).
                deviceVolumeControl?.setMute(isMute, object : ResponseListener<Any?>{
                    override fun onSuccess(`object`: Any?) {
                        isMute = !isMute
                    }

                    override fun onError(error: ServiceCommandError?) {
                        val e = Community.ConnectionError().apply {
                            category = "press_remote_fail"
                            error?.message?.let { cause = it }
                            if (connectedDevice != null){
                                device = connectedDevice?.toDTODevice()
                                serviceType = (connectedDevice as ConnectableDevice).getServiceClass()
                            }
                        }
                        flutterApi?.notifyConnectionError(e)
                    }
                })
            }

            else -> {}
        }
    }

    /**
     * Launches media on the TV and emits true for each successful launch. The stream never
     * completes, and a failure ends it with PlayMediaException. Unless inPlaylist is true, the
     * current session is closed first. The launch swaps deviceMediaControl for the one belonging
     * to the new media.
     */
    fun playMedia(
        url: String,
        mimeType: String,
        title: String,
        description: String,
        icon: String,
        loop: Boolean,
        inPlaylist: Boolean? = false
    ): Observable<Boolean> {
        // Position polling stops at call time, before subscription, so stale positions are not
        // reported while the new media loads.
        stopUpdating()
        return Observable.create<Boolean> { emitter ->
            if (inPlaylist == null || !inPlaylist){
                // Close runs asynchronously, and the 500 ms sleep blocks the subscribing thread to
                // give it time before the new launch.
                performCloseMedia()
                Thread.sleep(500)
            }

            val mediaInfo = MediaInfo.Builder(url, mimeType)
                .setTitle(title)
                .setDescription(description)
                .setIcon(icon)
                .build()
            deviceMediaPlayer?.playMedia(
                mediaInfo,
                loop,
                object : MediaPlayer.LaunchListener {
                    override fun onError(error: ServiceCommandError?) {
                        Timber.tag(TAG)
                        Timber.e("error")
                        val e = Community.ConnectionError().apply {
                            // The category starts as photo and is overridden by MIME prefix:
                            // "video/mp4" gives "cast_video_fail", "audio/mpeg" gives
                            // "cast_audio_fail", and "image/png" stays "cast_photo_fail".
                            category = "cast_photo_fail"
                            when {
                                mimeType.startsWith("video") -> category = "cast_video_fail"
                                mimeType.startsWith("audio") -> category = "cast_audio_fail"
                            }
                            error?.message?.let { cause = it }
                            if (connectedDevice != null){
                                device = connectedDevice?.toDTODevice()
                                serviceType = (connectedDevice as ConnectableDevice).getServiceClass()
                            }
                        }
                        flutterApi?.notifyConnectionError(e)

                        if (!emitter.isDisposed) {
                            emitter.tryOnError(PlayMediaException())
                        }
                    }

                    override fun onSuccess(launchObj: MediaPlayer.MediaLaunchObject?) {
                        // The duration is reset for the new media and is only refilled when the
                        // play state reaches Playing and the device has the Duration capability.
                        totalMilliSeconds = -1
                        launchSession = launchObj?.launchSession
                        // Later PLAY, PAUSE, seek and position polling use the launched media's
                        // control. A null launch object clears it, turning those calls into
                        // no-ops.
                        deviceMediaControl = launchObj?.mediaControl
                        emitter.onNext(true)
                    }
                })
        }
    }


    /**
     * A null text is sent as an empty string instead of being skipped.
     */
    fun sendText(text: String?) {
        if (text == null) {
            deviceTextInputControl?.sendText("")
        } else {
            deviceTextInputControl?.sendText(text)
        }
    }


    /**
     * The value is passed through unchanged, and failures are ignored without any notification.
     */
    fun setVolume(volume: Float) {
        deviceVolumeControl?.setVolume(volume, object : ResponseListener<Any?> {
            override fun onSuccess(`object`: Any?) {
                Timber.tag(TAG)
                Timber.i("info")
            }

            override fun onError(error: ServiceCommandError?) {}
        })
    }


    /**
     * Receives play-state changes from subscribePlayState in setUpServices. It records the state
     * for playPause and notifies both sinks. It then starts or stops position polling: only
     * Playing starts it, and every other state stops it.
     */
    private val playStateListener: MediaControl.PlayStateListener =
        object : MediaControl.PlayStateListener {
            override fun onError(error: ServiceCommandError?) {
                Timber.tag(TAG)
                Timber.e("error")
            }

            override fun onSuccess(playState: MediaControl.PlayStateStatus?) {
                Timber.tag(TAG)
                Timber.d("debug")
                if (playState != null) {
                    mPlayState = playState
                    val info = Community.StateInfo().apply {
                        // Buffering counts as playing, so the UI does not flip to paused while the
                        // stream fills.
                        isPlaying =
                            playState == MediaControl.PlayStateStatus.Playing || playState == MediaControl.PlayStateStatus.Buffering
                        isFinish = playState == MediaControl.PlayStateStatus.Finished
                    }
                    flutterApi?.notifyMediaPlayState(info)
                    managerListener?.notifyMediaPlayState(info)

                    when (playState) {
                        MediaControl.PlayStateStatus.Playing -> {
                            // A fresh timer replaces any running one, so repeated Playing events
                            // keep exactly one poller.
                            startUpdating()
                            if (deviceMediaControl != null && connectedDevice != null && connectedDevice!!.hasCapability(
                                    MediaControl.Duration
                                )
                            ) {
                                // The duration is fetched on every Playing event, which also
                                // refreshes it after a resume.
                                deviceMediaControl?.getDuration(durationListener)
                            }
                        }

                        MediaControl.PlayStateStatus.Paused -> {
                            stopUpdating()
                        }

                        MediaControl.PlayStateStatus.Finished -> {
                            stopUpdating()
                            val seeking = Community.SeekingInfo().apply {
                                // Position and duration are both sent as -1 to mark that nothing
                                // is playing.
                                totalMilliSeconds = -1
                                position = -1
                            }
                            // Short pause before reporting the reset position
                            Thread.sleep(1000)
                            managerListener?.notifyMediaSeeking(seeking)
                            flutterApi?.notifyMediaSeeking(seeking)
                        }

                        else -> {
                            stopUpdating()
                        }
                    }
                }
            }
        }

    /**
     * Stores the duration reported by getDuration. A null duration leaves the previous value,
     * which stays -1 after a new launch.
     */
    private val durationListener: MediaControl.DurationListener =
        object : MediaControl.DurationListener {
            override fun onError(error: ServiceCommandError?) {
                Timber.tag(TAG)
                Timber.e("error")
            }

            override fun onSuccess(duration: Long?) {
                Timber.tag(TAG)
                Timber.d("debug")
                if (duration != null) {
                    totalMilliSeconds = duration
                }
            }
        }


    /**
     * Acts only on Playing or Paused; Buffering, Finished, Idle and Unknown make this a no-op.
     * Errors are swallowed with no notification.
     */
    private fun playPause() {
        if (mPlayState == MediaControl.PlayStateStatus.Playing) {
            deviceMediaControl?.pause(object : ResponseListener<Any?> {
                override fun onSuccess(`object`: Any?) {
                    isPlaying = false
                }

                override fun onError(error: ServiceCommandError?) {

                }
            })
        } else if (mPlayState == MediaControl.PlayStateStatus.Paused) {
            deviceMediaControl?.play(object : ResponseListener<Any?> {
                override fun onSuccess(`object`: Any?) {
                    isPlaying = true
                }
                override fun onError(error: ServiceCommandError?) {

                }
            })
        }
    }


    /**
     * Starts a Timer thread that queries the position right away and then every
     * REFRESH_INTERVAL_MS. Each tick runs on that thread, not the main thread, and the results go
     * to both sinks.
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
                Timber.d("debug")
                // Ticks do nothing without a media control or the Position capability, but the
                // timer keeps running until stopUpdating.
                if (deviceMediaControl != null && connectedDevice != null && connectedDevice!!.hasCapability(
                        MediaControl.Position
                    )
                ) {
                    deviceMediaControl?.getPosition(object : MediaControl.PositionListener {
                        override fun onError(error: ServiceCommandError?) {
                            Timber.tag(TAG)
                            Timber.e("error")
                        }

                        override fun onSuccess(position: Long?) {
                            Timber.tag(TAG)
                            Timber.d("debug")
                            // Reports only when the known duration is at least the position.
                            // Example: total 120000 and position 30000 is reported. Total -1,
                            // before the duration arrives, is suppressed, and so is a null
                            // position, which compares -1 against 0.
                            if (totalMilliSeconds >= if (position != null) position.toInt() else 0) {
                                val seeking = Community.SeekingInfo().apply {
                                    totalMilliSeconds = this@VizioRepository.totalMilliSeconds
                                    this.position = position
                                }
                                managerListener?.notifyMediaSeeking(seeking)
                                flutterApi?.notifyMediaSeeking(seeking)
                            }
                        }
                    })
                }
            }
        }, 0, REFRESH_INTERVAL_MS.toLong())
    }


    /**
     * Safe to call repeatedly; a timer that is absent or already stopped is a no-op.
     */
    private fun stopUpdating() {
        if (refreshTimer == null) {
            return
        }
        refreshTimer?.cancel()
        refreshTimer = null
    }

    /**
     * Seeks the current media control, in the same units as the position and duration reports;
     * outcomes are only logged.
     */
    fun seek(position: Long) {
        Timber.tag(TAG)
        Timber.d("debug")
        deviceMediaControl?.seek(position, object : ResponseListener<Any?> {
            override fun onSuccess(`object`: Any?) {
                Timber.tag(TAG)
                Timber.d("debug")
            }

            override fun onError(error: ServiceCommandError?) {
                Timber.tag(TAG)
                Timber.d("debug")
            }
        })
    }

    /**
     * Caches every capability the device offers, with missing ones left null, reads the initial
     * volume and mute, and subscribes to play state. It must run after each successful connect,
     * because the other methods act only through these fields.
     */
    private fun setUpServices(device: ConnectableDevice) {

        deviceTVControl = device.getCapability(TVControl::class.java)
        devicePowerControl = device.getCapability(PowerControl::class.java)
        deviceKeyControl = device.getCapability(KeyControl::class.java)
        deviceVolumeControl = device.getCapability(VolumeControl::class.java)
        if (deviceVolumeControl != null) {
            deviceVolumeControl?.getVolume(object : VolumeControl.VolumeListener {
                override fun onSuccess(volume: Float?) {
                    if (volume != null) {
                        // Volume notifications are posted to the Android main thread, whichever
                        // thread the library uses for this callback.
                        Handler(Looper.getMainLooper()).post {
                            val volumeInfo = Community.VolumeInfo().apply {
                                this.volume = volume.toDouble()
                            }
                            flutterApi?.notifyVolumeState(volumeInfo)
                            managerListener?.notifyVolumeState(volumeInfo)
                        }
                    }
                }

                override fun onError(error: ServiceCommandError?) {}
            })
        }

        deviceLauncher = device.getCapability(Launcher::class.java)
        deviceMediaControl = device.getCapability(MediaControl::class.java)
        deviceMediaPlayer = device.getCapability(MediaPlayer::class.java)
        deviceTextInputControl = device.getCapability(TextInputControl::class.java)

        deviceWebAppLauncher = device.getCapability(WebAppLauncher::class.java)

        // A new subscription is added on each call, including the already-connected path in
        // connect.
        deviceMediaControl?.subscribePlayState(playStateListener)
        deviceVolumeControl?.getMute(object : VolumeControl.MuteListener {
            override fun onSuccess(mute: Boolean?) {
                // isMute holds the state to request on the next MUTE command
                if (mute != null) {
                    isMute = !mute
                }
            }

            override fun onError(error: ServiceCommandError?) {}
        })
    }

    /**
     * Sends a raw key command as a JSON PUT over HTTPS to the connected device's IP address on
     * port 7345. It bypasses the library's capabilities and does not depend on what setUpServices
     * found. Any exception, such as a connection or TLS failure, goes to the
     * CoroutineExceptionHandler and is logged.
     */
    fun sendCommand(codeSet: String, code: String, action: String) {
        GlobalScope.launch(CoroutineExceptionHandler { _, throwable ->
            Timber.tag(TAG)
            Timber.e(throwable)
        }) {
            // The body is
            // {"KEYLIST":[{"CODESET":…},{"CODE":…},{"ACTION":…}]}. The coroutine runs in
            // GlobalScope and is not tied to this object's lifetime.
            val url = URL("https://${connectedDevice?.ipAddress}:7345/key_command")
            // openConnection only builds the request object; the connection is made when the
            // output stream is opened below.
            val con = url.openConnection() as HttpURLConnection
            con.requestMethod = "PUT"
            con.setRequestProperty("Content-Type", "application/json; utf-8")
            val jsonInputString = JSONArray()
            val codeSetJson = JSONObject()
            codeSetJson.put("CODESET", codeSet)
            val codeJson = JSONObject()
            codeJson.put("CODE", code)
            val act = JSONObject()
            act.put("ACTION", action)
            jsonInputString.put(codeSetJson)
            jsonInputString.put(codeJson)
            jsonInputString.put(act)
            val json = JSONObject()
            json.put("KEYLIST", jsonInputString)
            val wr = DataOutputStream(con.outputStream)
            wr.write(json.toString().toByteArray(Charsets.UTF_8))
            wr.flush()
            wr.close()
            // Reading responseCode waits for the reply and completes the exchange; its value is
            // not checked.
            con.responseCode
            Timber.tag(TAG)
            Timber.e("error")
        }
    }

    /**
     * Attached on every connect and left in place afterwards. It turns ready and disconnect events
     * into (device, error) pairs on deviceEmitter, with a null error for ready and
     * DeviceDisconnectedException for disconnect. Events with a null device are dropped, and
     * pairing, capability and failure events are ignored here.
     */
    private val localConnectListener = object: ConnectableDeviceListener{
        override fun onDeviceReady(device: ConnectableDevice?) {
            if (device != null) {
                deviceEmitter.onNext(Pair(deviceConverter(device), null))
            }
        }

        override fun onDeviceDisconnected(device: ConnectableDevice?) {
            if (device != null) {
                val exception = DeviceDisconnectedException()
                deviceEmitter.onNext(Pair(deviceConverter(device), exception))
            }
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

    /**
     * Starts closing the current launch session without waiting for the reply; launchSession is
     * cleared in either outcome. Without a session it does nothing.
     */
    private fun performCloseMedia() {
        launchSession?.let { currentLaunchSession ->
            currentLaunchSession?.close(object : ResponseListener<Any?> {
                override fun onSuccess(`object`: Any?) {
                    launchSession = null
                }

                override fun onError(error: ServiceCommandError?) {
                    launchSession = null
                }
            })
        }
    }
}
