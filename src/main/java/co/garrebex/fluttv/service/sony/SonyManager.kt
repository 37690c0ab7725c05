/*
 * Drives a Sony TV over HTTP through SonyService: pairing, remote keys, text input, launching apps
 * and listing installed apps as channels. Control starts in connect, which reads the stored token;
 * a blank token asks the listener to pair, and sendPreSharedKey stores the entered code and calls
 * connect again. A non-blank token is checked by checkTokenExist, which on success loads the app
 * list through getAppTv and tells the listener the device is allowed. A 403 from the token check,
 * key, app-list or text requests clears the stored token and reruns connect, which falls back to
 * pairing. deviceSelected, managerListener and listTVApp are shared by these coroutines, and
 * listChannel has data only once getAppTv has finished.
 */
package co.garrebex.fluttv.service.sony

import timber.log.Timber
import co.garrebex.fluttv.community.Channel
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.sony.data.SonyApp
import co.garrebex.fluttv.service.sony.data.SonyCommand
import co.garrebex.fluttv.service.sony.data.toChannel
import co.garrebex.fluttv.service.sony.network.SonyService
import co.garrebex.fluttv.storage.MLConnectSDKStorage
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import android.content.Context

class SonyManager {
    /**
     * Stays null until getAppTv gets a 200 reply; while null, listChannel emits no items.
     */
    private var listTVApp: List<Channel>? = null
    private var listSonyApp: List<SonyApp>? = null
    private var managerListener: Community.ManagerListener? = null
    private var context: Context? = null
    private var DEVICE_NAME = "MAL_Device"
    private var DEVICE_ID: String? = null
    private var wasInitialized = false
    /**
     * Assigned only by connect, and only after the address passed the blank check.
     */
    private lateinit var url: String
    private var authToken: String? = null
    private var deviceSelected: Device? = null
    private val gson = Gson()
    private var PAIRING_REQ_TOKEN: Int? = null

    companion object {
        /**
         * One shared manager, so pairing state and the app list survive across callers.
         */
        val instance = SonyManager()
        val PORT = 37944

        val TAG = "SonyManager"
    }

    /**
     * Only the first call stores a context; later calls return without changing it.
     */
    fun initContext(context: Context) {
        if (wasInitialized) {
            return
        }
        this.context = context
        wasInitialized = true
    }

    fun listChannel(): Observable<List<Channel>> {
        Timber.tag(TAG)
        Timber.e("error")
        // The lambda runs on each subscription, so every subscriber gets the list cached at that
        // moment (or nothing), then completion.
        return Observable.create<List<Channel>> { emitter ->
            listTVApp?.let { emitter.onNext(it) }
            emitter.onComplete()
        }
    }


    /**
     * Emits true or false once, from the IO thread, and never calls onComplete.
     */
    fun openChannel(channelID: String): Observable<Boolean> {
        return Observable.create<Boolean> { emitter -> openChannel(channelID, { emitter.onNext(true) }, { emitter.onNext(false) }) }
    }

    private fun openChannel(
        channelID: String, onSuccess: () -> Unit, onFailure: () -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                SonyService.instance.launchApp(channelID)
            }.onSuccess {
                Timber.tag(TAG)
                Timber.e("error")
                onSuccess()
            }.onFailure { throwable ->
                Timber.tag(TAG)
                Timber.e(throwable.message)
                onFailure()
            }
        }
    }

    fun postCommand(command: Command) {
        // Commands without a Sony mapping become null; the request is then skipped and the success
        // branch logs, since the response is null.
        val keyCommand = when (command) {
           Command.POWER -> SonyCommand.Power
           Command.BACK -> SonyCommand.Back
           Command.HOME -> SonyCommand.Home
           Command.VOLUME_UP -> SonyCommand.VolumeUp
           Command.VOLUME_DOWN -> SonyCommand.VolumeDown
           Command.CH_UP -> SonyCommand.ChannelUp
           Command.CH_DOWN -> SonyCommand.ChannelDown
           Command.MUTE -> SonyCommand.Mute
           Command.SEEK_BACKWARD -> SonyCommand.Prev
           Command.PLAY -> SonyCommand.Play
           Command.PAUSE -> SonyCommand.Pause
           Command.SEEK_FORWARD -> SonyCommand.Next
           Command.KEY_NUMBER_0 -> SonyCommand.Num0
           Command.KEY_NUMBER_1 -> SonyCommand.Num1
           Command.KEY_NUMBER_2 -> SonyCommand.Num2
           Command.KEY_NUMBER_3 -> SonyCommand.Num3
           Command.KEY_NUMBER_4 -> SonyCommand.Num4
           Command.KEY_NUMBER_5 -> SonyCommand.Num5
           Command.KEY_NUMBER_6 -> SonyCommand.Num6
           Command.KEY_NUMBER_7 -> SonyCommand.Num7
           Command.KEY_NUMBER_8 -> SonyCommand.Num8
           Command.KEY_NUMBER_9 -> SonyCommand.Num9
           Command.DOT -> SonyCommand.Dot
            Command.KEY_RED -> SonyCommand.Red
           Command.KEY_GREEN -> SonyCommand.Green
           Command.KEY_YELLOW -> SonyCommand.Yellow
           Command.KEY_BLUE -> SonyCommand.Blue
            Command.KEY_INPUT -> SonyCommand.Input
            Command.KEY_HDMI -> SonyCommand.Hdmi1
           Command.KEY_GUIDE -> SonyCommand.Help
           Command.UP -> SonyCommand.Up
           Command.DOWN -> SonyCommand.Down
           Command.LEFT -> SonyCommand.Left
           Command.RIGHT -> SonyCommand.Right
           Command.OK -> SonyCommand.Confirm
            Command.KEY_TV -> SonyCommand.TV
            Command.KEY_VOICE -> SonyCommand.Rec
            Command.APP -> SonyCommand.ApplicationLauncher
            Command.SETTING -> SonyCommand.ActionMenu
            Command.JUMP -> SonyCommand.Jump
            Command.KEYBOARD -> SonyCommand.OneTouchView
            else -> null
        }
        // Each call launches its own IO coroutine, so two quick key presses are not guaranteed to
        // reach the TV in order.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                keyCommand?.let { SonyService.instance.keyCommand(it) }
            }.onSuccess { response ->
                // 403: the stored token was rejected, clear it and connect again
                if (response?.raw()?.code == 403) {
                    MLConnectSDKStorage.getInstance().setSonyToken("")
                    deviceSelected?.let { connect(it) }
                } else {
                    Timber.tag(TAG)
                    Timber.e("error")
                }
            }.onFailure { throwable ->
                Timber.tag(TAG)
                Timber.e(throwable.message)
            }
        }
    }

    /**
     * Stores the device before the address check, so a blank address also ends every later
     * reconnect at that check.
     */
    suspend fun connect(device: Device) {
        DEVICE_ID = "Remote_123456"
        deviceSelected = device
        val address = device.address
        if (address.isBlank()) return
        url = "http://${address}"
        Timber.tag(TAG)
        Timber.e("error")
        // Suspends until the storage flow emits its first token value.
        val token = MLConnectSDKStorage.getInstance().getSonyToken().first()
        if (token.isNotBlank()) {
            authToken = token
            SonyService.instance.configService(url = url, token = authToken)
            checkTokenExist()
        } else {
            // With no token, the service is configured anyway, so the pairing exchange can reach
            // the TV.
            SonyService.instance.configService(url = url, token = null)
            managerListener?.notifyPairRequire(Int.MAX_VALUE)
        }
    }

    fun setManagerListener(managerListener: Community.ManagerListener) {
        this.managerListener = managerListener
    }

    /**
     * Uses a power-on request as a probe: only a 403 is treated as a rejected token.
     */
    private fun checkTokenExist() {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                SonyService.instance.setPowerStatus(true)
            }.onSuccess { response ->
                if (response.raw().code == 403) {
                    // Clearing the token first makes the following connect take the pairing branch
                    // instead of repeating the same check.
                    MLConnectSDKStorage.getInstance().setSonyToken("")
                    deviceSelected?.let {
                        managerListener?.notifyConnectionFailed(response.raw().message)
                        connect(it)
                    }
                } else {
                    Timber.tag(TAG)
                    Timber.e("error")
                    deviceSelected?.let {
                        // The app list loads in a separate coroutine, so the listener may hear
                        // notifyAllowConnect before any notifyChannelFound.
                        getAppTv()
                        managerListener?.notifyAllowConnect(it)
                    }
                }
            }.onFailure { throwable ->
                Timber.tag(TAG)
                Timber.e(throwable.message)
            }
        }
    }

    private fun getAppTv() {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                SonyService.instance.getSonyApp()
            }.onSuccess { response ->
                if (response.raw().code == 403) {
                    MLConnectSDKStorage.getInstance().setSonyToken("")
                    deviceSelected?.let { connect(it) }
                } else {
                    if (response.raw().code == 200) {
                        // Only the first element of result is read; each map gives title, uri and
                        // icon, and a missing key turns into the text "null" through toString.
                        listSonyApp = response.body()?.result?.first()?.map { app ->
                            SonyApp(app?.get("title").toString(), app?.get("uri").toString(), app?.get("icon").toString())
                        }
                        listTVApp = listSonyApp?.map { it.toChannel() }
                        listTVApp?.forEach {
                            // The listener gets one notification per app rather than the whole
                            // list.
                            managerListener?.notifyChannelFound(it.toTVApp())
                        }
                        Timber.tag(TAG)
                        Timber.i("info")
                    }
                }
            }.onFailure { throwable ->
                Timber.tag(TAG)
                Timber.e(throwable.message)
            }
        }
    }

    /**
     * The entered code becomes the stored token, so the next connect checks it with
     * checkTokenExist; a wrong code gets a 403 there and sends the flow back to pairing.
     */
    fun sendPreSharedKey(code: String) {
        CoroutineScope(Dispatchers.IO).launch {
            MLConnectSDKStorage.getInstance().setSonyToken(code)
            deviceSelected?.let { connect(it) }
        }
    }

    fun sendText(text: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                // A null text is sent as an empty string.
                SonyService.instance.sendText(text ?: "")
            }.onSuccess { response ->
                if (response.raw().code == 403) {
                    MLConnectSDKStorage.getInstance().setSonyToken("")
                    deviceSelected?.let { connect(it) }
                } else if (response.raw().code == 200) {
                    Timber.tag(TAG)
                    Timber.i("info")
                }
            }.onFailure { throwable ->
                Timber.tag(TAG)
                Timber.e(throwable.message)
            }
        }
    }
}
