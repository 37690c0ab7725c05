/*
 * Runs home-screen remote button presses against a TV through a repository and preference service
 * that are built lazily and held in this singleton. handleAction is the entry point. If setup is
 * missing, it only starts init and returns without acting on that key. Otherwise it reads the last
 * saved device and sends free users to MainActivity. For premium users it connects first when
 * needed, then onConnected turns the key into an app launch or a command. init tracks the
 * connected device and starts fetchTVChannel once, filling listChannels for the by-name app
 * lookups.
 */
package co.garrebex.remote.lgtv.remotewidget

import android.content.Context
import android.content.Intent
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.ConnectSdkImp
import co.garrebex.fluttv.community.Device
import co.garrebex.remote.lgtv.activity.MainActivity
import co.garrebex.remote.lgtv.connectmanager.ConnectSDKService
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.data.repository.ConnectSDKRepositoryImp
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import co.garrebex.remote.lgtv.domain.repository.ConnectSDKRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

object WidgetStateHelper {

    /**
     * Created once by initConnectSDK; while it is null, handleAction does nothing but start init.
     */
    private var connectSDKRepository: ConnectSDKRepository? = null

    /**
     * Apps reported by the TV, kept unique by id; onConnected searches it by name for the
     * streaming keys.
     */
    private var listChannels: MutableList<Community.TVApp> = arrayListOf()

    private var connectedDevice: Device? = null

    private var sharePreferenceService: SharePreferenceService? = null

    /**
     * Channel collector; once it is set, fetchTVChannel and init never start a second one.
     */
    private var job: Job? = null

    /**
     * Set by init so that repeated presses during setup do not launch init again.
     */
    private var initJob: Job? = null

    private fun fetchTVChannel() {
        if (job != null) return
        job = CoroutineScope(Dispatchers.IO).launch {
            connectSDKRepository?.getChannel()?.collectLatest {
                it.forEach {
                    if (it != null) {
                        // Only ids not yet present are added, so repeated emissions of the same
                        // list leave it unchanged; null entries are skipped.
                        if (listChannels.none { tv -> tv.id == it.id }) {
                            listChannels.add(it)
                        }
                    }
                }
            }
        }
    }

    private fun initConnectSDK(context: Context) {
        if (connectSDKRepository == null) {
            connectSDKRepository =
                ConnectSDKRepositoryImp(ConnectSDKService(ConnectSdkImp(context, null)))
        }
    }

    private fun initSharePreference(context: Context) {
        if (sharePreferenceService == null)
            sharePreferenceService = SharePreferenceService(context)
    }

    /**
     * System keys open fixed app ids through openApp. Streaming keys look up listChannels by name
     * and fall back to a fixed TVApp when nothing matches. OK sends ENTER's command instead of its
     * own.
     */
    private fun onConnected(action: RemoteKey) {
        when (action) {
            RemoteKey.GUIDE -> {
                openApp("com.webos.app.livemenu")
            }

            RemoteKey.WEB -> {
                openApp("com.webos.app.browser")
            }

            RemoteKey.INFO -> {
                openApp("com.webos.app.tvuserguide")
            }

            RemoteKey.INPUT -> {
                openApp("com.webos.app.inputmgr")
            }

            RemoteKey.LIVE -> {
                openApp("com.webos.app.livetv")
            }

            RemoteKey.SETTING -> {
                openApp("com.palm.app.settings")
            }

            RemoteKey.SEARCH, RemoteKey.KEYBOARD -> {
                openApp("com.webos.app.voice")
            }

            RemoteKey.NETFLIX -> {
                val tvApp = listChannels.firstOrNull { it.name == "Netflix" }
                connectSDKRepository?.openApp(tvApp ?: Community.TVApp("11101200001", "", ""))
            }

            RemoteKey.DISNEY -> {
                val tvApp =
                    listChannels.firstOrNull { it.name.lowercase().startsWith("disney") }
                // Any name starting with "disney", in any case, matches; the fallback TVApp has an
                // empty id.
                connectSDKRepository?.openApp(tvApp ?: Community.TVApp("", "", ""))
            }

            RemoteKey.APPLE -> {
                val tvApp = listChannels.firstOrNull { it.name == "Apple TV" }
                connectSDKRepository?.openApp(tvApp ?: Community.TVApp("3201807016597", "", ""))

            }

            RemoteKey.PRIME -> {
                val tvApp =
                    listChannels.firstOrNull { it.name == "Prime Video" }
                connectSDKRepository?.openApp(tvApp ?: Community.TVApp("3201512006785", "", ""))
            }

            RemoteKey.OK -> {
                RemoteKey.ENTER.cmd?.let {
                    connectSDKRepository?.postCommand(it)
                }
            }

            else -> {
                // Keys whose cmd is null do nothing.
                action.cmd?.let { connectSDKRepository?.postCommand(it) }
            }
        }
    }

    private fun openApp(appId: String) {
        // The id is passed as both the first and second TVApp field.
        connectSDKRepository?.openApp(Community.TVApp(appId, appId, ""))
    }

    fun getDeviceName(): String {
        // Falls back to the fixed label when preferences are not initialized or no device was
        // saved.
        return sharePreferenceService?.getLastDeviceConnected?.name ?: "[TV] LG Remote"
    }

    fun gotoApp(context: Context) {
        val intent = Intent(context, MainActivity::class.java).apply {
            // Android requires NEW_TASK when starting an activity from a context that is not an
            // activity, such as a widget's.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    fun handleAction(
        context: Context,
        action: RemoteKey,
        onNoLatestDevice: () -> Unit = {},
    ) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            if (connectSDKRepository == null || sharePreferenceService == null) {
                if (initJob == null) {
                    init(context)
                }
                return@launch

            }
            try {
                // get last device connected
                val lastDeviceConnected =
                    sharePreferenceService?.getLastDeviceConnected

                if (lastDeviceConnected == null) {
                    // The callback runs on an IO thread, not the main thread.
                    onNoLatestDevice()
                    return@launch
                }

                if (!isPremium()) {
                    // free user
                    gotoApp(context)
                } else {
                    // premium user
                    val currentDevice = connectSDKRepository?.deviceConnected()?.first()

                    // A null device and a device with a null address both count as not connected.
                    if (currentDevice?.address == null) {
                        // not connected
                        connectSDKRepository?.connectDevice(lastDeviceConnected)
                        // Waits a fixed second after requesting the connection and then sends the
                        // key without checking whether the connection succeeded.
                        delay(1000)
                        onConnected(action)
                    } else {
                        // connected
                        onConnected(action)
                    }
                }

            }
            catch (e: Exception) {
                // Any failure is only printed, so the caller gets no error.
                println("handle action exception: $e")
            }
        }
    }

    fun init(context: Context) {
        // connected device
        initJob = CoroutineScope(Dispatchers.Main).launch {
            // Both services must exist before the device flow is collected, because handleAction
            // checks for them.
            initConnectSDK(context)
            initSharePreference(context)
            connectSDKRepository?.deviceConnected()?.collectLatest {
                connectedDevice = it
                // Fetching starts only on the first device emission while no channels are known.
                if (listChannels.isEmpty() && job == null) {
                    // not fetch channel, then fetch
                    fetchTVChannel()
                }
            }
        }
    }


    fun isPremium(): Boolean {
        // Returns false until the preference service has been created.
        return sharePreferenceService?.isPremium ?: false
    }
}
