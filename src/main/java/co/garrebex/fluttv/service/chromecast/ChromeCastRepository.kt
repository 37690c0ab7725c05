/*
 * Drives a Cast device through Connect SDK and reports back through Rx emitters and the two
 * Community callbacks. discover registers the device services once and hands discovery events to a
 * DiscoverListener. connect looks the device up in listDevice and attaches the connection
 * listeners. setUpServices caches the device's capability objects, and every remote, media,
 * launcher, volume and text call goes through these. Connection changes go out on deviceEmitter as
 * a pair of device and error. While media plays, a timer polls the position each second; keys
 * without an SDK capability go out as HTTP POSTs. initContext has to run before discover, since it
 * is what calls DiscoveryManager.init.
 */
package co.garrebex.fluttv.service.chromecast

import android.content.Context
import android.util.Log
import co.garrebex.fluttv.community.Channel
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.equalWith
import co.garrebex.fluttv.community.getPort
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ChannelOpenException
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.error.DeviceNotFoundException
import co.garrebex.fluttv.service.firetv.AdbUtils
import co.garrebex.fluttv.service.firetv.devconn.DeviceConnection
import co.garrebex.fluttv.service.firetv.devconn.DeviceConnectionListener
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
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.WebAppLauncher
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.command.ServiceSubscription
import com.connectsdk.service.sessions.LaunchSession
import com.connectsdk.service.sessions.WebAppSession
import com.tananaev.adblib.AdbCrypto
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Google Cast devices through Connect SDK's CastService, in the shape of the other repositories:
 * the listeners of this package report back through the fields below. The play state of the
 * current media comes to this repository itself (subscribePlayState(this)).
 */
class ChromeCastRepository(
    val deviceEmitter: ObservableEmitter<Pair<Device, Throwable?>>,
    internal val listDevice: MutableList<ConnectableDevice>
) : MediaControl.PlayStateListener {

    /**
     * These fields are internal so that the listener classes of this package, which are handed
     * this repository, can read and set them.
     */
    internal var flutterApi: Community.Api? = null
    internal var managerListener: Community.ManagerListener? = null
    /**
     * The device that connect last bound; connect and disconnect compare the given device against
     * it with equalWith.
     */
    internal var connectedDevice: ConnectableDevice? = null
    internal var deviceMediaControl: MediaControl? = null
    /**
     * closeMedia unsubscribes this and clears it, so no play state arrives for media that has been
     * closed.
     */
    internal var subscriptionPlayerState: ServiceSubscription<MediaControl.PlayStateListener>? = null
    /**
     * closeMedia closes this session, or sends HOME instead when it is null.
     */
    internal var launchSession: LaunchSession? = null
    internal var deviceWebAppSession: WebAppSession? = null
    /**
     * stopBroadcast sets this back to false.
     */
    internal var isLaunched: Boolean = false
    /**
     * Starts at -1, before any duration has been read.
     */
    internal var playingDurationInSec: Long = -1

    /**
     * These are set by setUpServices and stay null before a connect or when the device lacks the
     * capability. The safe calls that use them then do nothing.
     */
    private var deviceMediaPlayer: MediaPlayer? = null
    private var deviceLauncher: Launcher? = null
    private var deviceKeyControl: KeyControl? = null
    private var deviceVolumeControl: VolumeControl? = null
    private var deviceTextInputControl: TextInputControl? = null
    private var deviceWebAppLauncher: WebAppLauncher? = null
    /**
     * This is the last state that onSuccess received. PLAY_PAUSE in postCommand toggles on it.
     */
    private var mPlayState: MediaControl.PlayStateStatus = MediaControl.PlayStateStatus.Idle
    /**
     * Non-null only while the position is being polled.
     */
    private var refreshTimer: Timer? = null
    /**
     * Makes initContext run once; later calls are ignored, even with another context.
     */
    private var wasInitialized = false
    /**
     * Lets discover register device services only once per repository.
     */
    private var servicesRegistered = false
    /**
     * The application context, so no Activity is held; sendAdbConnect reads the adb key files from
     * its filesDir.
     */
    private var context: Context? = null
    /**
     * Each sendAdbConnect closes this and replaces it.
     */
    private var adbConnection: DeviceConnection? = null

    fun setFlutterApi(flutterApi: Community.Api) {
        this.flutterApi = flutterApi
    }

    fun setManagerListener(managerListener: Community.ManagerListener) {
        this.managerListener = managerListener
    }

    /**
     * The first call wins, and DiscoveryManager is initialised only then.
     */
    fun initContext(context: Context) {
        if (wasInitialized) return
        this.context = context.applicationContext
        DiscoveryManager.init(context.applicationContext)
        wasInitialized = true
    }

    /**
     * DIAL entries of these makers are Cast-capable TVs that are also listed under their own
     * brand.
     */
    internal fun checkSpecialDevice(device: ConnectableDevice): Boolean {
        // A null manufacturer gives false. Example: manufacturer "Samsung Electronics" under
        // service class DIALService gives true, but the same maker under another service class
        // gives false.
        val manufacturer = device.manufacturer?.lowercase() ?: return false
        return device.getServiceClass() == "DIALService" &&
            (manufacturer.contains("vizio") || manufacturer.contains("google") || manufacturer.contains("samsung"))
    }

    /**
     * The Observable is never completed here; it emits through DiscoverListener until the
     * subscriber disposes it.
     */
    fun discover(services: Map<String, String>): Observable<Device> = Observable.create { emitter ->
        // Services are registered on the first discover only, as in the other repositories.
        if (!servicesRegistered) {
            // Connect SDK's ON pairing level lets services that need pairing be connected.
            DiscoveryManager.getInstance().pairingLevel = DiscoveryManager.PairingLevel.ON
            // An empty map registers only CastService with CastDiscoveryProvider.
            if (services.isEmpty()) {
                DiscoveryManager.getInstance().registerDeviceService(CastService::class.java, CastDiscoveryProvider::class.java)
            } else {
                // Each key is a class name under com.connectsdk.service and each value one under
                // com.connectsdk.discovery.provider; for example "CastService" to
                // "CastDiscoveryProvider". An unknown name makes Class.forName throw, which
                // Observable.create turns into onError. servicesRegistered then stays false, so
                // the next discover tries every entry again.
                services.forEach {
                    DiscoveryManager.getInstance().registerDeviceService(
                        Class.forName("com.connectsdk.service." + it.key) as Class<DeviceService>?,
                        Class.forName("com.connectsdk.discovery.provider." + it.value) as Class<DiscoveryProvider>?
                    )
                }
            }
            // Set only after every entry has registered.
            servicesRegistered = true
        }
        val listener = DiscoverListener(this, emitter)
        DiscoveryManager.getInstance().addListener(listener)
        // Disposing only removes this listener; discovery keeps running until stopDiscover or
        // onDestroy.
        emitter.setCancellable { DiscoveryManager.getInstance().removeListener(listener) }
        DiscoveryManager.getInstance().start()
    }

    /**
     * Stops discovery only; a connected device stays connected.
     */
    fun stopDiscover() {
        DiscoveryManager.getInstance().stop()
    }

    /**
     * Does the same as stopDiscover and does not disconnect the device.
     */
    fun onDestroy() {
        DiscoveryManager.getInstance().stop()
    }

    /**
     * Only devices that discovery put in listDevice can be connected. Any other device fails with
     * DeviceNotFoundException.
     */
    fun connect(device: Device): Single<Boolean> = Single.create { emitter ->
        val checkDevice = listDevice.firstOrNull { it.equalWith(device) }
            ?: return@create emitter.onError(DeviceNotFoundException("no such device: ${device.address}"))
        // A different device that is still bound is dropped first. Its listeners are removed
        // before disconnect, so localConnectListener does not report that disconnect on
        // deviceEmitter.
        val oldDevice = connectedDevice
        if (oldDevice != null && !oldDevice.equalWith(device)) {
            oldDevice.listeners.toList().forEach { oldDevice.removeListener(it) }
            oldDevice.disconnect()
        }
        // An already connected device succeeds at once, without waiting for any callback.
        if (checkDevice.isConnected) {
            connectedDevice = checkDevice
            setUpServices(checkDevice)
            emitter.onSuccess(true)
            return@create
        }
        // Listeners left from earlier attempts are removed, so no old emitter is called again.
        checkDevice.listeners.toList().forEach { checkDevice.removeListener(it) }
        // localConnectListener reports to deviceEmitter, and ConnectDeviceListener is given this
        // Single's emitter.
        checkDevice.addListener(localConnectListener)
        checkDevice.addListener(ConnectDeviceListener(this, emitter))
        checkDevice.connect()
    }

    /**
     * Succeeds with true only when the given device is the connected one, else with false.
     */
    fun disconnect(device: Device): Single<Boolean> = Single.create { emitter ->
        val current = connectedDevice
        // Removing the listeners first keeps this disconnect from being reported on deviceEmitter.
        if (current != null && current.equalWith(device)) {
            current.listeners.toList().forEach { listener -> current.removeListener(listener) }
            current.disconnect()
            emitter.onSuccess(true)
        } else {
            emitter.onSuccess(false)
        }
    }

    fun pair(device: Device): Observable<Boolean> = Observable.create { _ -> }

    /**
     * getCapability gives null for a capability the device lacks, so the matching calls later do
     * nothing.
     */
    internal fun setUpServices(device: ConnectableDevice) {
        deviceKeyControl = device.getCapability(KeyControl::class.java)
        deviceVolumeControl = device.getCapability(VolumeControl::class.java)
        deviceLauncher = device.getCapability(Launcher::class.java)
        deviceMediaControl = device.getCapability(MediaControl::class.java)
        deviceMediaPlayer = device.getCapability(MediaPlayer::class.java)
        deviceTextInputControl = device.getCapability(TextInputControl::class.java)
        deviceWebAppLauncher = device.getCapability(WebAppLauncher::class.java)
        // The current volume and mute state are read right after the capabilities are cached;
        // SetUpServicesVolumeListener and GetMuteListener get the results.
        deviceVolumeControl?.getVolume(SetUpServicesVolumeListener(this))
        deviceVolumeControl?.getMute(GetMuteListener())
    }

    /**
     * This is the play-state subscription callback. A null state is dropped and leaves mPlayState
     * as it was.
     */
    override fun onSuccess(state: MediaControl.PlayStateStatus?) {
        if (state == null) return
        mPlayState = state
        val stateInfo = Community.StateInfo().apply {
            // Buffering counts as playing, and only Finished counts as finished.
            isPlaying = state == MediaControl.PlayStateStatus.Playing || state == MediaControl.PlayStateStatus.Buffering
            isFinish = state == MediaControl.PlayStateStatus.Finished
        }
        flutterApi?.notifyMediaPlayState(stateInfo)
        managerListener?.notifyMediaPlayState(stateInfo)
        // Only Playing fetches the duration and polls. Buffering still stops the timer, even
        // though isPlaying was true above.
        if (state == MediaControl.PlayStateStatus.Playing) {
            deviceMediaControl?.getDuration(ChromeCastDurationListener(this))
            startUpdating()
        } else {
            stopUpdating()
        }
    }

    /**
     * Only logs; mPlayState and the timer stay as they were.
     */
    override fun onError(error: ServiceCommandError?) {
        Timber.tag("ChromeCastRepository").e("playState error: " + error?.message)
    }

    /** Polls the position each second while the media plays. */
    private fun startUpdating() {
        // Stopping first keeps repeated Playing states from stacking timers.
        stopUpdating()
        refreshTimer = Timer()
        // A delay of 0 polls at once, then every 1000 ms on the Timer's thread;
        // ChromeCastPositionListener gets each result.
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                deviceMediaControl?.getPosition(ChromeCastPositionListener(this@ChromeCastRepository))
            }
        }, 0, 1000)
    }

    private fun stopUpdating() {
        refreshTimer?.cancel()
        refreshTimer = null
    }

    /**
     * Image MIME types go to displayImage, which takes no loop flag. For example, "image/jpeg" is
     * displayed, and "video/mp4" is played with loop.
     */
    fun playMedia(url: String, mimeType: String, title: String, description: String, icon: String, loop: Boolean, inPlaylist: Boolean? = false): Observable<Boolean> = Observable.create { emitter ->
        val mediaInfo = MediaInfo.Builder(url, mimeType).setTitle(title).setDescription(description).setIcon(icon).build()
        if (mimeType.startsWith("image")) {
            deviceMediaPlayer?.displayImage(mediaInfo, DisplayImageLaunchListener(emitter))
        } else {
            deviceMediaPlayer?.playMedia(mediaInfo, loop, PlayMediaLaunchListener(mimeType, this, emitter))
        }
    }

    /**
     * Polling and the play-state subscription are ended before closing, so no updates arrive for
     * media that has been closed.
     */
    fun closeMedia(): Observable<Boolean> = Observable.create { emitter ->
        stopUpdating()
        subscriptionPlayerState?.unsubscribe()
        subscriptionPlayerState = null
        val session = launchSession
        // With nothing launched there is nothing to close, so HOME is sent, as the other repositories do.
        if (session == null) {
            postCommand(Command.HOME)
            emitter.onNext(true)
            emitter.onComplete()
            return@create
        }
        // launchSession is cleared whether or not the close succeeded, and the flag from
        // PerformCloseMediaListener is passed on.
        session.close(PerformCloseMediaListener { closed ->
            launchSession = null
            emitter.onNext(closed)
            emitter.onComplete()
        })
    }

    /**
     * Nothing reaches the caller; SeekResponseListener gets the outcome.
     */
    fun seek(position: Long) {
        deviceMediaControl?.seek(position, SeekResponseListener())
    }

    /**
     * Connect SDK takes the volume as a fraction from 0.0 to 1.0. SetVolumeResponseListener is
     * given the value and this repository.
     */
    fun setVolume(volume: Float) {
        deviceVolumeControl?.setVolume(volume, SetVolumeResponseListener(volume, this))
    }

    fun listChannel(): Observable<List<Channel>> = Observable.create { emitter ->
        deviceLauncher?.getAppList(ListChannelListener(emitter, this))
    }

    fun openChannel(channelID: String): Observable<Boolean> = Observable.create { emitter ->
        deviceLauncher?.launchApp(channelID, launchListener(emitter, "openChannel"))
    }

    fun openBrowser(url: String?): Observable<Boolean> = Observable.create { emitter ->
        deviceLauncher?.launchBrowser(url, OpenBrowserLaunchListener(emitter))
    }

    fun openYoutube(contentID: String?, startTime: Float): Observable<Boolean> = Observable.create { emitter ->
        deviceLauncher?.launchYouTube(contentID, startTime, OpenYoutubeLaunchListener(emitter))
    }

    fun openNetflix(contentID: String?): Observable<Boolean> = Observable.create { emitter ->
        deviceLauncher?.launchNetflix(contentID, launchListener(emitter, "openNetflix"))
    }

    fun openHulu(contentID: String?): Observable<Boolean> = Observable.create { emitter ->
        deviceLauncher?.launchHulu(contentID, launchListener(emitter, "openHulu"))
    }

    /**
     * openChannel, openNetflix and openHulu share this listener. name only labels the log line,
     * and every failure turns into ChannelOpenException, with the SDK's message logged.
     */
    private fun launchListener(emitter: ObservableEmitter<Boolean>, name: String) = object : Launcher.AppLaunchListener {
        override fun onSuccess(session: LaunchSession?) {
            emitter.onNext(true)
            emitter.onComplete()
        }

        override fun onError(error: ServiceCommandError?) {
            Timber.tag("ChromeCastRepository").e("$name error: " + error?.message)
            emitter.onError(ChannelOpenException())
        }
    }

    /**
     * Launches the receiver web app, joins it and hands it the url (ConnectBroadcastSuccessListener).
     */
    fun connectBroadcast(url: String) {
        // The web app launched is CastService's receiver application. Nothing is returned; results
        // reach Flutter through notifyWebAppState.
        deviceWebAppLauncher?.launchWebApp(CastService.getApplicationID(), object : WebAppSession.LaunchListener {
            override fun onSuccess(webAppSession: WebAppSession?) {
                // ConnectBroadcastSuccessListener gets the joined session and the url.
                webAppSession?.connect(ConnectBroadcastSuccessListener(this@ChromeCastRepository, webAppSession, url))
            }

            override fun onError(error: ServiceCommandError?) {
                Timber.tag("ChromeCastRepository").e("connectBroadcast error: " + error?.message)
                flutterApi?.notifyWebAppState(Community.WebAppState().apply {
                    launched = false
                    hasError = true
                })
            }
        })
    }

    /**
     * The close result is ignored, and the state is cleared at once without waiting for it.
     */
    fun stopBroadcast() {
        deviceWebAppSession?.launchSession?.close(PerformCloseMediaListener { })
        deviceWebAppSession = null
        isLaunched = false
    }

    /**
     * With no web app session stored, the message is dropped.
     */
    fun sendData(data: String) {
        deviceWebAppSession?.sendMessage(data, SendDataResponseListener())
    }

    /** The spoken request goes to the TV as typed text. */
    fun sendVoidAssistant(text: String?) {
        // A null text is sent as an empty string.
        deviceTextInputControl?.sendText(text ?: "")
    }

    /**
     * The single listener serves every branch. A failure goes to Flutter as a press_remote_fail
     * connection error, with the device and service class added when one is bound.
     */
    fun postCommand(command: Command) {
        val listener = object : ResponseListener<Any> {
            override fun onSuccess(response: Any?) {
                Log.i("ChromeCastRepository", "postCommand success")
            }

            override fun onError(error: ServiceCommandError?) {
                val connectionError = Community.ConnectionError()
                connectionError.category = "press_remote_fail"
                connectionError.cause = error?.message
                connectedDevice?.let {
                    connectionError.device = it.toDTODevice()
                    connectionError.serviceType = it.getServiceClass()
                }
                flutterApi?.notifyConnectionError(connectionError)
            }
        }
        // Keys with an SDK capability go through it; any other command goes out as an HTTP
        // keypress using its chromeCastKey.
        when (command) {
            Command.LEFT -> deviceKeyControl?.left(listener)
            Command.RIGHT -> deviceKeyControl?.right(listener)
            Command.UP -> deviceKeyControl?.up(listener)
            Command.DOWN -> deviceKeyControl?.down(listener)
            Command.OK -> deviceKeyControl?.ok(listener)
            Command.BACK -> deviceKeyControl?.back(listener)
            Command.HOME -> deviceKeyControl?.home(listener)
            Command.VOLUME_UP -> deviceVolumeControl?.volumeUp(listener)
            Command.VOLUME_DOWN -> deviceVolumeControl?.volumeDown(listener)
            // Playing pauses; any other last state, Paused and Buffering included, sends play.
            Command.PLAY_PAUSE -> if (mPlayState == MediaControl.PlayStateStatus.Playing) {
                deviceMediaControl?.pause(listener)
            } else {
                deviceMediaControl?.play(listener)
            }
            Command.SEEK_BACKWARD -> deviceMediaControl?.rewind(listener)
            Command.SEEK_FORWARD -> deviceMediaControl?.fastForward(listener)
            else -> sendHttp("keypress", command.chromeCastKey)
        }
    }

    /**
     * A hold always goes over HTTP, even for keys that postCommand sends through a capability, and
     * it is paired with keyRelease's keyup.
     */
    fun keyHold(command: Command) {
        sendHttp("keydown", command.chromeCastKey)
    }

    fun keyRelease(command: Command) {
        sendHttp("keyup", command.chromeCastKey)
    }

    private fun sendHttp(action: String, key: String) {
        GlobalScope.launch {
            val url = URL("http://${connectedDevice?.ipAddress}:${connectedDevice?.getPort()}/$action/$key")
            val urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.requestMethod = "POST"
            try {
                // Reading responseCode is what sends the request; the body is never read.
                urlConnection.responseCode
            } catch (e: IOException) {
                Timber.tag("ChromeCastRepository").e(e)
            } finally {
                // Releases the connection whether the request succeeded or failed.
                urlConnection.disconnect()
            }
        }
    }

    /**
     * Opens an adb connection to the device's address (port 5555) as the Fire TV repository does;
     * completes once the shell is open, fails when it can't be opened.
     */
    fun sendAdbConnect(device: Device): Observable<Boolean> = Observable.create { emitter ->
        adbConnection?.close()
        // loadAdbCrypto gives null before initContext or when the key files are missing, and
        // DeviceConnection then reports a failure.
        adbConnection = DeviceConnection(object : DeviceConnectionListener {
            override fun loadAdbCrypto(devConn: DeviceConnection?): AdbCrypto? =
                context?.let { AdbUtils.readCryptoConfig(it.filesDir) }

            override fun notifyConnectionEstablished(devConn: DeviceConnection?) {
                emitter.onNext(true)
                emitter.onComplete()
            }

            override fun notifyConnectionFailed(devConn: DeviceConnection?, e: Exception?) {
                // The isDisposed check keeps a late failure from reaching a disposed emitter,
                // which RxJava would route to its global error handler.
                if (!emitter.isDisposed) emitter.onError(e ?: IOException("adb connect failed"))
            }

            // The emitter has already completed by the time stream events come, so they are
            // ignored.
            override fun notifyStreamClosed(devConn: DeviceConnection?) {}

            override fun notifyStreamFailed(devConn: DeviceConnection?, e: Exception?) {}

            override fun receivedData(devConn: DeviceConnection?, data: ByteArray, offset: Int, length: Int) {}
        }, device.address, 5555)
        // Connects on DeviceConnection's own thread; the result comes through the listener above.
        adbConnection?.startConnect()
    }

    /**
     * Only ready and disconnected events are mapped: ready pairs the device with a null error, and
     * disconnected pairs it with DeviceDisconnectedException. Every other event is ignored here.
     */
    private val localConnectListener: ConnectableDeviceListener = object : ConnectableDeviceListener {
        override fun onDeviceReady(device: ConnectableDevice?) {
            if (device != null) deviceEmitter.onNext(Pair(device.toDTODevice(), null))
        }

        override fun onDeviceDisconnected(device: ConnectableDevice?) {
            if (device != null) deviceEmitter.onNext(Pair(device.toDTODevice(), DeviceDisconnectedException()))
        }

        override fun onPairingRequired(device: ConnectableDevice?, service: DeviceService?, pairingType: DeviceService.PairingType?) {}

        override fun onCapabilityUpdated(device: ConnectableDevice?, added: MutableList<String>?, removed: MutableList<String>?) {}

        override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {}
    }
}
