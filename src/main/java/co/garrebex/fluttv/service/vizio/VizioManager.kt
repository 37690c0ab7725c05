/*
 * Controls a TV over HTTPS and reports to a listener. connect builds the base URL, then either
 * probes a stored auth token with checkTokenExist or starts pairing, and loads the app lists from
 * bundled JSON assets through getAppTv. Pairing goes startPairing, then sendPairCode with the
 * user's code, which saves the token and reconfigures the service; a Blocked start goes through
 * cancelPair, which restarts pairing when the cancel succeeds. postCommand turns a Command into a
 * key press or an app launch, and a 403 reply clears the stored token and reconnects. initContext
 * must run before connect, since getAppTv reads the context.
 */
package co.garrebex.fluttv.service.vizio

import android.content.Context
import kotlin.random.Random
import co.garrebex.fluttv.community.Channel
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.vizio.data.AppAvailability
import co.garrebex.fluttv.service.vizio.data.AppValue
import co.garrebex.fluttv.service.vizio.data.AppVizioRequest
import co.garrebex.fluttv.service.vizio.data.CommandRqt
import co.garrebex.fluttv.service.vizio.data.KeyList
import co.garrebex.fluttv.service.vizio.data.StartRequest
import co.garrebex.fluttv.service.vizio.data.StartResponse
import co.garrebex.fluttv.service.vizio.data.VizioApp
import co.garrebex.fluttv.service.vizio.data.toChannel
import co.garrebex.fluttv.service.vizio.network.VizioService
import co.garrebex.fluttv.storage.MLConnectSDKStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import timber.log.Timber

/**
 * Builds length characters drawn uniformly from 62 letters and digits. A length of 0 or less gives
 * an empty string, because 1..length is then empty.
 */
fun generateRandomString(length: Int): String {
    val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    return (1..length)
        .map { chars[Random.nextInt(chars.length)] }
        .joinToString("")
}

/**
 * Reads the asset into one buffer sized by available() and decodes it as UTF-8. If the file is
 * missing, open throws and the exception propagates to the caller.
 */
fun loadJSONFromAsset(fileName: String, context: Context): String {
    val `is` = context.getAssets().open(fileName)

    val size = `is`.available()
    val buffers = ByteArray(size)
    `is`.read(buffers)
    `is`.close()

    val json = String(buffers, Charsets.UTF_8)

    return json
}

class VizioManager {

    companion object {
        val TAG = "VizioManager"
        /**
         * Port used when connect is re-run after a 403. Outside callers of connect pass their own
         * port.
         */
        val PORT = 7345
        val instance: VizioManager = VizioManager()
    }

    private var DEVICE_NAME: String = "MAL_Device"
    /**
     * Set by connect. startPairing, cancelPair and sendPairCode read it, so they depend on connect
     * having run first.
     */
    private lateinit var DEVICE_ID: String
    /**
     * Null until startPairing receives a token, and sendPairCode returns at once while it is null.
     */
    private var PAIRING_REQ_TOKEN: Int? = null
    private var authToken: String? = null
    /**
     * Lets initContext take effect once; later calls keep the first Context.
     */
    private var wasInitialized: Boolean = false

    private lateinit var context: Context
    /**
     * Both lists are filled asynchronously by getAppTv and stay null until it finishes, so
     * listChannel can complete without emitting anything.
     */
    private var listVizioApp: List<VizioApp>? = null
    private var listTVApp: List<Channel>? = null
    /**
     * Set by connect before any configService call, and reused when sendPairCode stores a new
     * token.
     */
    private lateinit var url: String
    internal var deviceSelected: Device? = null
    internal var managerListener: Community.ManagerListener? = null
    internal val gson = Gson()
    /**
     * openChannel and openAppKeyboard look up ids in this list; before getAppTv fills it, both
     * lookups find nothing.
     */
    internal var listAvailabilityApp: List<AppAvailability>? = null

    /**
     * Must be called before connect, because getAppTv reads the lateinit context.
     */
    fun initContext(context: Context) {
        if (wasInitialized) {
            return
        }
        wasInitialized = true
        this.context = context
    }

    fun setManagerListener(managerListener: Community.ManagerListener) {
        this.managerListener = managerListener
    }

    /**
     * Each call resets DEVICE_ID and the selected device. A blank address returns here and leaves
     * url and the service configuration from any earlier connect as they were.
     */
    suspend fun connect(device: Device, port: Int) {
        DEVICE_ID = "Client_123456"
        this.deviceSelected = device

        if (device.address.isBlank()) {
            return
        }

        url = "https://${device.address}:$port"
        Timber.tag(TAG)
        Timber.e("error")

        // Suspends for the first stored token value. A non-blank token is tried first; otherwise
        // the service is configured with a null token and pairing starts.
        val vizioTokenSync = MLConnectSDKStorage.getInstance().getVizioToken().first()
        if (vizioTokenSync.isBlank().not()) {
            authToken = vizioTokenSync
            VizioService.instance.configService(url, authToken)
            // checkTokenExist launches its own coroutine, so getAppTv starts before the probe gets
            // a reply.
            checkTokenExist()
        } else {
            VizioService.instance.configService(url, null)
            startPairing()
        }

        // Runs on every connect that passes the address check, including re-runs after a 403, so
        // the asset lists are reloaded each time.
        getAppTv()
    }

    /**
     * App keys launch an app by availability id instead of sending a key press. If that id is not
     * in the availability asset, nothing is sent.
     */
    fun postCommand(command: Command) {
        if (command == Command.KEY_VUDU) {
            openAppKeyboard("6")
            return
        }
        else if (command == Command.KEY_NETFLIX) {
            openAppKeyboard("34")
            return
        }
        else if (command == Command.KEY_PRIME_VIDEO) {
            openAppKeyboard("33")
            return
        }
        else if (command == Command.KEY_XUMO) {
            openAppKeyboard("27")
            return
        }
        else if (command == Command.KEY_HULU) {
            openAppKeyboard("19")
            return
        }
        else if (command == Command.KEY_IHEART_RADIO) {
            openAppKeyboard("11")
            return
        }

        // Each command maps to a fixed codeset and code pair, and any unmapped command falls back
        // to 0, 0.
        val _command = when (command) {
            Command.LEFT -> keyCommand(3, 1)
            Command.RIGHT -> keyCommand(3, 7)
            Command.UP -> keyCommand(3, 8)
            Command.DOWN -> keyCommand(3, 0)
            Command.OK -> keyCommand(3, 2)
            Command.BACK -> keyCommand(4, 0)
            Command.EXIT -> keyCommand(9, 0)
            Command.KEY_MENU -> keyCommand(4, 8)
            Command.HOME -> keyCommand(4, 15)
            Command.VOLUME_UP -> keyCommand(5, 1)
            Command.VOLUME_DOWN -> keyCommand(5, 0)
            Command.MUTE -> keyCommand(5, 4)
            Command.KEY_PIC -> keyCommand(6, 0)
            Command.KEY_INPUT -> keyCommand(7, 1)
            Command.KEY_WIDE -> keyCommand(6, 2)
            Command.CH_UP -> keyCommand(8, 1)
            Command.CH_DOWN -> keyCommand(8, 0)
            Command.KEY_RELOAD -> keyCommand(8, 2)
            Command.KEY_CC -> keyCommand(13, 1)
            Command.POWER -> keyCommand(11, 2)
            Command.KEY_NUMBER_0 -> keyCommand(0, 48)
            Command.KEY_NUMBER_1 -> keyCommand(0, 49)
            Command.KEY_NUMBER_2 -> keyCommand(0, 50)
            Command.KEY_NUMBER_3 -> keyCommand(0, 51)
            Command.KEY_NUMBER_4 -> keyCommand(0, 52)
            Command.KEY_NUMBER_5 -> keyCommand(0, 53)
            Command.KEY_NUMBER_6 -> keyCommand(0, 54)
            Command.KEY_NUMBER_7 -> keyCommand(0, 55)
            Command.KEY_NUMBER_8 -> keyCommand(0, 56)
            Command.KEY_NUMBER_9 -> keyCommand(0, 57)
            Command.KEY_MINUS -> keyCommand(0, 45)
            else -> keyCommand(0, 0)
        }
        val rqt = CommandRqt(
            keyList = mutableListOf(_command),
        )
        // Each call launches on a new IO scope, so postCommand returns before the TV answers, and
        // outcomes appear only in logs or listener callbacks.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                VizioService.instance.vizioClient.keyCommand(rqt)
            }.onSuccess { response ->
                if (response.code() == 403) {
                    // The stored token was rejected: drop it and pair again
                    MLConnectSDKStorage.getInstance().setVizioToken("")
                    // connect runs inside this coroutine and, with the token now blank, takes the
                    // pairing path. reconnect fires once connect returns, which is before pairing
                    // completes, since startPairing launches separately.
                    deviceSelected?.let { device ->
                        connect(device, PORT)
                    }
                    managerListener?.reconnect()
                } else {
                    Timber.tag(TAG)
                    Timber.e("error")
                }
            }.onFailure { e ->
                Timber.tag(TAG)
                // Only exceptions from the request itself, such as network errors, reach this
                // point; the listener is not told.
                Timber.e(e.message)
            }
        }
    }

    /**
     * Submits the user's code together with the token from startPairing. On SUCCESS it stores
     * AUTH_TOKEN, reconfigures the service and calls notifyAllowConnect.
     */
    fun sendPairCode(code: String) {
        if (PAIRING_REQ_TOKEN == null) return
        CoroutineScope(Dispatchers.IO).launch {
            val rqt = StartRequest(
                deviceId = DEVICE_ID,
                PAIRING_REQ_TOKEN = PAIRING_REQ_TOKEN,
                CHALLENGE_TYPE = 1,
                RESPONSE_VALUE = code
            )
            runCatching {
                VizioService.instance.vizioClient.pairingPair(rqt)
            }.onSuccess { response ->
                response.body()?.let { resp ->
                    val body = resp.string()
                    // getJSONObject and getString throw when a key is missing. They run in
                    // onSuccess, outside runCatching, so such a throw ends this coroutine instead
                    // of reaching onFailure.
                    val json = JSONObject(body)
                    val rspStatus = json.getJSONObject("STATUS")
                    if (rspStatus.getString("RESULT") == PairingStatus.Success.value) {
                        // The token is read from ITEM.AUTH_TOKEN; a blank one is ignored and the
                        // old configuration stays.
                        authToken = json.getJSONObject("ITEM").getString("AUTH_TOKEN")
                        authToken?.let { token ->
                            if (!token.isBlank()) {
                                Timber.tag(TAG)
                                Timber.e("error")

                                MLConnectSDKStorage.getInstance().setVizioToken(token)

                                VizioService.instance.configService(url, authToken)
                                deviceSelected?.let { managerListener?.notifyAllowConnect(it) }
                            }
                        }
                    } else if (rspStatus.getString("RESULT") == PairingStatus.Blocked.value) {
                        // Blocked and Denied both forward DETAIL to the listener; any other RESULT
                        // gets no callback.
                        managerListener?.notifyError(rspStatus.getString("DETAIL"))
                    } else if (rspStatus.getString("RESULT") == PairingStatus.Denied.value) {
                        managerListener?.notifyError(rspStatus.getString("DETAIL"))
                    }
                }
            }.onFailure { e ->
                Timber.tag(TAG)
                Timber.e(e.message)
            }
        }
    }

    /**
     * Asks the TV to start pairing with DEVICE_NAME and DEVICE_ID, then on a returned token tells
     * the listener a code is needed.
     */
    private fun startPairing() {
        CoroutineScope(Dispatchers.IO).launch {
            val rqt = StartRequest(
                deviceName = DEVICE_NAME,
                deviceId = DEVICE_ID
            )
            runCatching {
                VizioService.instance.vizioClient.pairingStart(rqt)
            }.onSuccess { response ->
                val startResponse = response.body() as? StartResponse
                // cancelPair calls startPairing again after a successful cancel, so the start,
                // Blocked, cancel sequence can repeat.
                if (startResponse?.sTATUS?.result == PairingStatus.Blocked.value) {
                    // A previous pairing is still pending on the TV: cancel it first
                    cancelPair()
                } else {
                    startResponse?.iTEM?.pAIRINGREQTOKEN?.let { token ->
                        MLConnectSDKStorage.getInstance().setPairingReqToken(token)
                        // cancelPair reads the stored copy, while sendPairCode reads this field.
                        PAIRING_REQ_TOKEN = token
                        managerListener?.notifyPairRequire(4)
                    }
                    Timber.tag(TAG)
                    Timber.e("${startResponse?.iTEM?.pAIRINGREQTOKEN}")
                }
            }.onFailure { e ->
                Timber.tag(TAG)
                Timber.e(e.message)
            }
        }
    }

    /**
     * Takes the request token from storage, not from PAIRING_REQ_TOKEN, so the token saved by an
     * earlier start is the one cancelled.
     */
    private fun cancelPair() {
        CoroutineScope(Dispatchers.IO).launch {
            val rqt = StartRequest(
                deviceId = DEVICE_ID,
                PAIRING_REQ_TOKEN = MLConnectSDKStorage.getInstance().getPairingReqToken().first(),
                CHALLENGE_TYPE = 1,
                RESPONSE_VALUE = "1111"
            )
            runCatching {
                VizioService.instance.vizioClient.pairingCancel(rqt)
            }.onSuccess { response ->
                response.body()?.let { resp ->
                    val body = resp.string()
                    val json = JSONObject(body)
                    val rspStatus = json.getJSONObject("STATUS")
                    // Only SUCCESS restarts pairing; any other result just logs.
                    if (rspStatus.getString("RESULT") == PairingStatus.Success.value) {
                        startPairing()
                    }
                    Timber.tag(TAG)
                    resp.toString()
                    Timber.e("error")
                }
            }.onFailure { e ->
                Timber.tag(TAG)
                Timber.e(e.message)
            }
        }
    }

    /**
     * Any reply other than 403 counts as a valid token. Unlike postCommand, a 403 here sends no
     * reconnect callback.
     */
    private fun checkTokenExist() {
        // Probe the stored token with a volume-up key press
        val _command = keyCommand(5, 1)
        val rqt = CommandRqt(
            keyList = mutableListOf(_command),
        )
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                VizioService.instance.vizioClient.keyCommand(rqt)
            }.onSuccess { response ->
                if (response.code() == 403) {
                    // Clearing the token makes the re-run connect take the pairing path.
                    MLConnectSDKStorage.getInstance().setVizioToken("")
                    deviceSelected?.let { device ->
                        connect(device, PORT)
                    }
                } else {
                    // Auth token is still valid; undo the probe's volume step
                    postCommand(Command.VOLUME_DOWN)

                    Timber.tag(TAG)
                    Timber.e("error")

                    // Reached for every non-403 status, so a 500 reply also ends in
                    // notifyAllowConnect.
                    deviceSelected?.let {
                        managerListener?.notifyAllowConnect(it)
                    }
                }
            }.onFailure { e ->
                Timber.tag(TAG)
                Timber.e(e.message)
            }
        }

    }

    /**
     * Builds one KEYPRESS entry, which postCommand and checkTokenExist wrap in a single-item
     * CommandRqt.
     */
    private fun keyCommand(codeSet: Int, code: Int) : KeyList {
        return  KeyList(
            codeset = codeSet,
            code = code,
            action = "KEYPRESS"
        )
    }

    /**
     * The emitter body runs at subscription, emitting the current list once and completing. If
     * getAppTv has not finished, it completes with no item.
     */
    fun listChannel(): Observable<List<Channel>> {
        Timber.tag(TAG)
        "${listTVApp?.size}"
        Timber.e("error")
        return Observable.create<List<Channel>> { emitter ->
            listTVApp?.let { emitter.onNext(it) }
            emitter.onComplete()
        }
    }

    /**
     * Parses both assets with Gson, then builds listTVApp by converting each app with toChannel. A
     * missing asset or bad JSON throws in this coroutine; lists assigned before the throw keep
     * their new values, and the rest stay unchanged.
     */
    private fun getAppTv() {
        CoroutineScope(Dispatchers.IO).launch {
            val listJson = loadJSONFromAsset("vizio_apps.json", context)
            val listJsonAppAvailability = loadJSONFromAsset("vizio_apps_availability.json", context)

            // The TypeToken keeps the List element type, which Gson needs to build VizioApp
            // objects rather than maps.
            val typeVizioApp = object : TypeToken<List<VizioApp>>() { }.type
            listVizioApp = gson.fromJson<List<VizioApp>>(listJson, typeVizioApp)

            val typeAvailabilityApp = object : TypeToken<List<AppAvailability>>() { }.type
            listAvailabilityApp = gson.fromJson<List<AppAvailability>>(listJsonAppAvailability, typeAvailabilityApp)

            listTVApp = listVizioApp?.map { app -> app.toChannel() }?.toMutableList()
        }
    }

    /**
     * Emits false when no payload is found. Otherwise it emits true after the launch call, even if
     * the call threw or the TV returned an error status. onComplete is never called, and each
     * subscription sends its own launch.
     */
    fun openChannel(channelID: String): Observable<Boolean> = Observable.create<Boolean> { emitter ->
        CoroutineScope(Dispatchers.IO).launch {
            // If the list is not loaded, or no id matches, this gives null and leads to the false
            // path.
            val appAvailability = listAvailabilityApp?.firstOrNull { it.id == channelID }
            // Only the first firmware range under "*" is used.
            val json = appAvailability?.chipsets?.x?.firstOrNull()?.appTypePayload
            if (json.isNullOrBlank()) {
                emitter.onNext(false)
                return@launch
            }

            // The payload is itself a JSON string; it is parsed into AppValue and wrapped under
            // VALUE.
            val data = gson.fromJson<AppValue>(json, AppValue::class.java)
            val rqt = AppVizioRequest(data)
            try {
                VizioService.instance.vizioClient.appLaunch(rqt)

                Timber.tag(TAG)
                Timber.e("error")
            } catch (e: Throwable) {
                Timber.tag(TAG)
                Timber.e(e.message)
            }

            emitter.onNext(true)
        }
    }

    /**
     * Does the same lookup and launch as openChannel but gives no result, and an unknown id
     * returns silently.
     */
    private fun openAppKeyboard(channelID: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val appAvailability = listAvailabilityApp?.firstOrNull { it.id == channelID }
            val json = appAvailability?.chipsets?.x?.firstOrNull()?.appTypePayload
            if (json.isNullOrBlank()) {
                return@launch
            }

            val data = gson.fromJson<AppValue>(json, AppValue::class.java)
            val rqt = AppVizioRequest(data)
            try {
                VizioService.instance.vizioClient.appLaunch(rqt)

                Timber.tag(TAG)
                Timber.e("error")
            } catch (e: Throwable) {
                Timber.tag(TAG)
                Timber.e(e.message)
            }
        }
    }
}
