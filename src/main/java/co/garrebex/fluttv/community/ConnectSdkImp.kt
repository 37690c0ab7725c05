/*
 * Forwards calls from a Flutter-facing API to a TVConnectionService and reports outcomes back two
 * ways: through the Community.Api callbacks in flutterApi and through an optional ManagerListener.
 * Constructing the object subscribes to a device-event Observable, and that Observable's create
 * block builds the connection service, so the service exists as soon as the constructor returns.
 * Most operations subscribe to a service stream on the io scheduler and deliver results on the
 * Android main thread to small private handlers. The connect path depends on device type: Fire TV
 * runs an ADB step before connecting, Chromecast connects and then runs the ADB step, and other
 * types connect directly.
 */
package co.garrebex.fluttv.community

import android.annotation.SuppressLint
import android.content.Context

import co.garrebex.fluttv.ConnectSDK
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.networkhandler.ConnectionLiveData
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.fluttv.service.TVConnectionService
import co.garrebex.fluttv.service.roku.data.MediaRoku
import co.garrebex.fluttv.storage.MLConnectSDKStorage

import com.connectsdk.service.CastService

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import org.json.JSONObject

import timber.log.Timber

/**
 * When appCastServiceID is non-blank, it is applied once to CastService during construction.
 */
internal class ConnectSdkImp (private val context: Context, private val appCastServiceID: String?) : ConnectSDK {

    /**
     * This is assigned inside deviceObservable's create block. That block runs synchronously when
     * subscribeBy is called during property initialization, so every public method can use it once
     * construction finishes.
     */
    private lateinit var connectionService: TVConnectionService

    /**
     * This stays null until setManagerListener is called. Until then, every
     * managerListener?.notify call is skipped, and only flutterApi hears about events.
     */
    private var managerListener: Community.ManagerListener? = null

    // Subscribing creates the connection service with the emitter for device events
    private val deviceObservable: Disposable = Observable.create<Pair<Device, Throwable?>> { emitter ->
        connectionService = TVConnectionService(emitter)
        // The create block emits nothing itself. Device events reach handleDeviceEvent only
        // through what the service does with the emitter it receives.
        connectionService.initContext(context)
        MLConnectSDKStorage.getInstance().setup(context)
    }.subscribeBy(
        onError = { throwable -> deviceObservableError(throwable) },
        onComplete = { logDeviceObservableDone() },
        onNext = { result -> handleDeviceEvent(result) }
    )

    private val TAG = "ConnectSdkImp"
    private val flutterApi = Community.Api()

    init {
        // A null, empty or whitespace-only ID skips the call, so CastService keeps whatever
        // application ID it already had.
        if (!appCastServiceID.isNullOrBlank()) {
            setCastServiceID(appCastServiceID)
        }
    }


    @SuppressLint("CheckResult")
    override fun discover(filter: Community.DeviceFilter) {
        // If no DeviceType has a type equal to filter.type, this stays NONE, and NONE is still
        // passed to discoverDevices.
        var deviceType: DeviceType = DeviceType.NONE
        DeviceType.values().find { it.type == filter.type }?.let { found ->
            deviceType = found
        }
        // For ALL, the repositories are initialized before discovery starts, the same as
        // initRepository does.
        if (deviceType == DeviceType.ALL) {
            connectionService.initAllRepositoryContext(context)
        }

        // The returned Disposable is not kept, so this class cannot cancel the subscription. Each
        // call starts a new one. Found devices go only to managerListener, not to flutterApi.
        connectionService
            .discoverDevices(deviceType, filter.services)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { throwable ->
                Timber.tag(TAG).w("${throwable.message} ${Thread.currentThread().name}")
            }
            .subscribeBy(
                onError = { err -> discoverError(err) },
                onComplete = { discoverFallback() },
                onNext = { device -> discoverDeviceFound(device) }
            )
    }

    override fun stopDiscover() {
        connectionService.stopDiscover()
    }

    /**
     * The ApiResult(true) is returned at once, before the asynchronous connection finishes. The
     * real outcome arrives later through notifyDeviceConnected or notifyConnectionFailed.
     */
    override fun connect(device: Device, isUniversal: Boolean?): Community.ApiResult {
        Timber.tag(TAG).d(device.toString())
        // A Fire TV with isUniversal null or false takes the ADB-first path. A Fire TV with
        // isUniversal true falls through to the plain connect branch.
        if (device.deviceType == DeviceType.FIRETV && isUniversal != true) {
            connectionService.sendAdbConnect(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { throwable -> connectFailedHandler(throwable) },
                    onComplete = { connectAfterAdb(device) }
                )
        } else if (device.deviceType == DeviceType.CHROMECAST) {
            // For Chromecast, the ADB step runs only after connectDevice succeeds, inside
            // connectChromecast. The device is reported connected only when that second step
            // completes.
            connectionService.connectDevice(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { err -> connectErrorFallback(err) },
                    onSuccess = { connectChromecast(device) }
                )
        } else {
            connectionService.connectDevice(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { err -> connectErrorHandler(err) },
                    onSuccess = { connectSuccess(device) }
                )
        }
        return Community.ApiResult(true)
    }

    override fun disconnect(device: Device) {
        Timber.tag(TAG).w(device.toString())
        // A successful disconnect notifies both flutterApi and managerListener. A failed one is
        // only logged.
        connectionService.disconnectDevice(device)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { err -> disconnectError(err) },
                onSuccess = { disconnectResult(device) }
            )
    }

    /**
     * Events with a null throwable are logged and dropped. Only a DeviceDisconnectedException
     * produces a notification, and that notification goes to flutterApi only, unlike
     * disconnectResult, which also tells managerListener.
     */
    private fun handleDeviceEvent(deviceEvent: Pair<Device, Throwable?>) {
        Timber.tag(TAG).i("${deviceEvent.first} ${deviceEvent.second}")

        val error = deviceEvent.second
        if (error != null) {
            when (error) {
                is DeviceDisconnectedException -> {
                    val device = deviceEvent.first
                    Timber.tag(TAG).i(device.name)
                    flutterApi.notifyDeviceDisconnected(device)
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    override fun initRepository() {
        connectionService.initAllRepositoryContext(context)
    }

    /**
     * Each call registers a new ConnectionLiveData observer with observeForever and keeps no
     * reference to it, so repeated calls add more observers. Each observer forwards Wi-Fi changes
     * to whatever listener is current.
     */
    override fun setManagerListener(listener: Community.ManagerListener) {
        managerListener = listener
        connectionService.setManagerListener(listener)

        ConnectionLiveData(context).observeForever { isWifiConnected ->
            setManagerListenerResult(isWifiConnected)
        }
    }

    /**
     * The stream is returned unsubscribed. The caller chooses the threads and must subscribe for
     * anything to happen.
     */
    fun displayImage(url: String, mineType: String): Observable<Boolean>? {
        return connectionService.displayImage(url, mineType)
    }

    fun onDestroy() {
        connectionService.onDestroy()
    }


    fun isSupportBrowser(deviceType: String): Boolean {
        return connectionService.isSupportBrowser(deviceType)
    }

    override fun keyHold(command: Command) {
        connectionService.keyHold(command)
    }

    override fun keyRelease(command: Command) {
        connectionService.keyRelease(command)
    }

    /**
     * Each emitted list is passed to handleAppList. Completion produces no output, and errors are
     * only logged.
     */
    override fun listApp() {
        Timber.tag(TAG).i("list app")
        connectionService.listChannel()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { err -> listAppError(err) },
                onComplete = { listAppDone() },
                onNext = { channels -> handleAppList(channels) }
            )
    }

    override fun openApp(arg: Community.TVApp) {
        // A non-null appType selects the two-argument openChannel. Without it, only the id is
        // sent.
        if (arg.appType != null) {
            connectionService
                .openChannel(arg.id, arg.appType!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { err -> openAppError(err) },
                    onComplete = { openAppComplete() },
                    onNext = { success -> openAppResult(success) }
                )

        } else {
            connectionService
                .openChannel(arg.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { err -> openAppError(err) },
                    onComplete = { openAppComplete() },
                    onNext = { success -> openAppResult(success) }
                )

        }
    }

    override fun openBrowser(request: Community.OpenAppRequest) {
        connectionService.openBrowser(request.content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { err -> openBrowserError(err) },
                onComplete = { openBrowserDone() },
                onNext = { result -> openBrowserResult(result) }
            )
    }

    /**
     * Putting observeOn before subscribeOn does not change threading: subscribeOn still moves the
     * upstream subscription to io, and results still arrive on the main thread.
     */
    override fun openHulu(request: Community.OpenAppRequest) {
        connectionService.openHulu(request.content)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { err -> openHuluError(err) },
                onComplete = { openHuluDone() },
                onNext = { result -> openHuluResult(result) }
            )
    }

    override fun openNetflix(arg: Community.OpenAppRequest) {
        connectionService.openNetflix(arg.content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { err -> openNetflixError(err) },
                onComplete = { openNetflixDone() },
                onNext = { result -> openNetflixResult(result) }
            )
    }

    override fun openYoutube(arg: Community.OpenAppRequest) {
        // A missing startTime starts playback at 0f. Otherwise the value is converted, so 12
        // becomes 12.0f.
        val time: Float = if (arg.startTime != null) {
            arg.startTime!!.toFloat()
        } else 0f
        connectionService.openYoutube(arg.content, time)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { err -> openYoutubeError(err) },
                onComplete = { openYoutubeDone() },
                onNext = { result -> openYoutubeResult(result) }
            )
    }

    override fun playMedia(mediaRoku: MediaRoku) {
        connectionService.playMedia(mediaRoku)
    }

    /**
     * Every field except inPlaylist must be non-null. A null one throws NullPointerException
     * before the service is called. The outcome reaches flutterApi only through the error and
     * completion handlers.
     */
    override fun playMedia(request: Community.PlayMediaRequest) {
        connectionService.playMedia(
            request.url!!,
            request.mimeType!!,
            request.title!!,
            request.description!!,
            request.icon!!,
            request.loop!!,
            request.inPlaylist
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable -> playMediaError(throwable) },
                onComplete = { playMediaDone() },
                onNext = { isSuccess -> playMediaResult(isSuccess) }
            )
    }

    override fun playPauseMedia() {
        connectionService.playPauseMedia()
    }

    override fun postCommand(command: Command) {
        connectionService.postCommand(command)
    }

    override fun postCommandSocket(command: SocketCommand) {
        connectionService.postSocketCommand(command)
    }

    override fun seek(request: Community.SeekingInfo) {
        // A null position sends no seek. Otherwise toLong() truncates any fractional part, so 12.7
        // becomes 12.
        request.position?.let { position ->
            connectionService.seek(position.toLong())
        }
    }

    override fun sendFrameData(arg: Community.FrameInfo) {
        // The payload is built as {"type":"iframe","url":...}. If frameUrl is null, JSONObject.put
        // removes the key, and only "type" is sent.
        val json = JSONObject()
        json.put("type", "iframe")
        json.put("url", arg.frameUrl)
        connectionService.sendData(json.toString())
    }

    override fun sendPairKey(request: Community.PairKeyRequest) {
        Timber.tag(TAG).w("send pair key")
        connectionService.sendPairKey(request.key)
    }

    override fun sendText(arg: Community.SendTextRequest) {
        connectionService.sendText(arg.text)
    }

    override fun setVolume(request: Community.VolumeRequest) {
        // volume must be non-null, or `!!` throws before setVolume runs.
        connectionService.setVolume(request.volume!!.toFloat())
    }

    fun stopBroadcast() {
        connectionService.stopBroadcast()
    }

    override fun connectBroadcast(arg: Community.OpenAppRequest) {
        connectionService.connectBroadcast(arg.content)
    }

    override fun closeMedia() {
        connectionService
            .closeMedia()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { err -> closeMediaError(err) },
                onComplete = { closeMediaDone() },
                onNext = { isSuccess -> closeMediaResult(isSuccess) }
            )
    }

    /**
     * Success reaches managerListener only. flutterApi gets connection callbacks only on failure.
     */
    private fun connectSuccess(device: Device) {
        Timber.tag(TAG).i(device.toString())
        managerListener?.notifyDeviceConnected(device)
    }

    /**
     * Used for the plain connect branch. It sends the same failure report as connectErrorFallback
     * and connectFailedHandler, and differs only in logging.
     */
    private fun connectErrorHandler(throwable: Throwable) {
        val result = Community.ApiResult(false)
        flutterApi.notifyConnectionFailed(result)
        managerListener?.notifyConnectionFailed(throwable.message.orEmpty())
    }

    /**
     * Handles a failure of the Chromecast's first connect step. It builds the failed result by
     * setting isSuccess after construction, rather than through the constructor.
     */
    private fun connectErrorFallback(throwable: Throwable) {
        Timber.tag(TAG).i("connect failed")
        val result = Community.ApiResult()
        result.isSuccess = false
        flutterApi.notifyConnectionFailed(result)
        managerListener?.notifyConnectionFailed(throwable.message.orEmpty())
    }

    /**
     * Completes the Chromecast path once the ADB step finishes.
     */
    private fun connectAdb(device: Device) {
        Timber.tag(TAG).i("adb connected")
        managerListener?.notifyDeviceConnected(device)
    }

    private fun disconnectResult(device: Device) {
        Timber.tag(TAG).i(device.toString())
        flutterApi.notifyDeviceDisconnected(device)
        managerListener?.notifyDeviceDisconnected(device)
    }

    private fun discoverDeviceFound(device: Device) {
        Timber.tag(TAG).i(device.toString())
        managerListener?.notifyDeviceFound(device)
    }

    /**
     * This is the second step of the Fire TV path. A failure here is reported through the same
     * handler as a failed ADB step, so listeners cannot tell which step failed.
     */
    private fun connectAfterAdb(device: Device) {
        connectionService
            .connectDevice(device)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { throwable -> connectFailedHandler(throwable) },
                onSuccess = {
                    Timber.tag(TAG).d(device.toString())
                    managerListener?.notifyDeviceConnected(device)
                }
            )
    }

    private fun connectChromecast(device: Device) {
        Timber.tag(TAG).i("chromecast connected")
        // The catch covers only exceptions thrown while building or subscribing to the chain.
        // Asynchronous ADB errors go to connectFailedHandler instead.
        try {
            connectionService.sendAdbConnect(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { throwable -> connectFailedHandler(throwable) },
                    // The device is reported connected once, when the ADB step completes.
                    onComplete = { connectAdb(device) }
                )
        } catch (e: Exception) {
            managerListener?.notifyConnectionFailed(e.message.orEmpty())
            Timber.tag(TAG).i("adb connect failed")
        }
    }

    /**
     * Items that are neither Channel nor String are logged and skipped.
     */
    private fun handleAppList(channels: List<*>) {
        channels.forEach { channel ->
            Timber.tag("PluginHandler").d("%s", channel)
            when (channel) {
                is Channel -> {
                    flutterApi.notifyAppFound(channel.toTVApp())
                    managerListener?.notifyChannelFound(channel.toTVApp())
                }

                is String -> {
                    // For "key=a.b.c", appId is "a.b.c" and appName is "c". If the string has no
                    // "=" or no ".", indexOf returns -1, and the whole string is used for that
                    // part.
                    val appId = channel.substring(channel.indexOf("=") + 1)
                    val appName = channel.substring(channel.lastIndexOf(".") + 1)
                    val tvApp = Community.TVApp(appId, appName, "")
                    flutterApi.notifyAppFound(tvApp)
                    managerListener?.notifyChannelFound(tvApp)
                }
            }
        }
    }

    private fun closeMediaError(throwable: Throwable) {

    }

    private fun closeMediaResult(isSuccess: Boolean) {

    }

    private fun closeMediaDone() {

    }

    /**
     * Media loading reports false on error and true on completion. The onNext value does not
     * affect what flutterApi receives.
     */
    private fun playMediaError(throwable: Throwable) {
        Timber.tag(TAG).i(throwable.message)
        flutterApi.notifyMediaLoading(Community.MediaResult(false))
    }

    private fun playMediaDone() {
        flutterApi.notifyMediaLoading(Community.MediaResult(true))
    }

    private fun playMediaResult(isSuccess: Boolean) {

    }

    private fun openBrowserError(err: Throwable) {

    }

    private fun openBrowserDone() {

    }

    private fun openBrowserResult(isSuccess: Boolean) {

    }

    private fun openHuluError(err: Throwable) {

    }

    private fun openHuluDone() {

    }

    private fun openHuluResult(isSuccess: Boolean) {

    }

    private fun openNetflixError(err: Throwable) {

    }

    private fun openNetflixDone() {

    }

    private fun openNetflixResult(isSuccess: Boolean) {

    }

    private fun openYoutubeError(err: Throwable) {

    }

    private fun openYoutubeDone() {

    }

    private fun openYoutubeResult(isSuccess: Boolean) {

    }

    private fun openAppError(err: Throwable) {
    }

    private fun openAppComplete() {

    }

    private fun openAppResult(isSuccess: Boolean) {

    }

    private fun listAppError(throwable: Throwable) {
        Timber.tag("PluginHandler").w(throwable.message)
    }

    private fun listAppDone() {

    }

    private fun discoverError(throwable: Throwable) {
        Timber.tag(TAG).w("$throwable ${Thread.currentThread().name}")
    }

    private fun discoverFallback() {
        Timber.tag("PluginHandler").w("discover completed")
    }

    /**
     * Shared by the Fire TV ADB step, the connect that follows it, and the Chromecast ADB step.
     * Each failure sends ApiResult(false) to flutterApi and the throwable's message, or "" if it
     * has none, to managerListener.
     */
    private fun connectFailedHandler(throwable: Throwable) {
        Timber.tag(TAG).e("connect failed")
        val result = Community.ApiResult(false)
        flutterApi.notifyConnectionFailed(result)
        managerListener?.notifyConnectionFailed(throwable.message.orEmpty())
    }

    private fun disconnectError(throwable: Throwable) {
        Timber.tag("PluginHandler").w(throwable.message)
    }

    private fun deviceObservableError(throwable: Throwable) {
        Timber.w("${throwable.message} ${Thread.currentThread().name}")
    }

    private fun logDeviceObservableDone() {
        Timber.d("device observable completed")
    }


    private fun setManagerListenerResult(isWifiConnected: Boolean?) {
        // Because of the safe call, the `!!` is evaluated only when a listener is set. With a
        // listener set, a null Wi-Fi value throws NullPointerException.
        managerListener?.notifyWifiConnecting(isWifiConnected!!)
    }

    @Suppress("deprecation")
    private fun setCastServiceID(appID: String) {
        // This sets a class-level ID on CastService, shared by all instances, not state held by
        // this object.
        CastService.setApplicationID(appID)
    }
}
