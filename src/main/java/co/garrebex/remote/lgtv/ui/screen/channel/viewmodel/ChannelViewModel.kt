/*
 * Keeps the list of TV apps shown as channels and opens a chosen one through ConnectSDKUseCase.
 * The Init action starts watching the connected device, and each device it reports posts
 * UpdateDeviceConnected. That event stores the device, empties the channel list and posts
 * GetListChannel, which starts collecting channels on the IO dispatcher. Each channel whose id is
 * not yet listed is posted back as UpdateChannel, which appends it to the state. Nothing loads
 * until Init has been processed.
 */
package co.garrebex.remote.lgtv.ui.screen.channel.viewmodel

import androidx.lifecycle.viewModelScope
import co.garrebex.fluttv.community.Community.TVApp
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class ChannelViewModel @Inject constructor(private val connectSDKUseCase: ConnectSDKUseCase) : BaseViewModel<ChannelState, ChannelEvent, ChannelAction>() {
    /**
     * Reset to an empty list each time a device connection is reported.
     */
    private var listChanelFirebase: List<TVApp> = arrayListOf()

    /**
     * The screen starts from a default ChannelState, before any device or channel is known.
     */
    override fun initState(): ChannelState {
        return ChannelState()
    }

    override fun onEventTriggered(event: ChannelEvent) {
        when (event) {
            is ChannelEvent.UpdateChannel -> {
                Timber.tag(TAG)
                Objects.toString(event.channel)
                viewState.value.listChannels.size
                Timber.d("debug")
                // indexOfFirst gives -1 when no listed channel shares the id; with ids a and b
                // listed, an incoming c yields -1 and is appended, while a second b yields 1 and
                // is dropped. The check is repeated here so a duplicate stays out even if the same
                // id is posted twice before the list updates.
                val isExisted = viewState.value.listChannels.indexOfFirst {
                    it.id == event.channel.id
                }
                if (isExisted < 0) {
                    // toMutableList copies the current list, so the new state gets a new list
                    // instead of a changed old one.
                    setState(viewState.value.copy(listChannels = viewState.value.listChannels.toMutableList().apply { add(event.channel) }))
                }
            }

            is ChannelEvent.UpdateFavorite -> {
            }

            is ChannelEvent.UpdateDeviceConnected -> {
                setState(viewState.value.copy(deviceConnected = event.device))
                Timber.tag(TAG)
                Timber.d("debug")
                listChanelFirebase = arrayListOf()
                // ClearChannel is posted before GetListChannel so channels from an earlier device
                // are removed before the new device's channels are added.
                postEvent(ChannelEvent.ClearChannel)
                postAction(ChannelAction.GetListChannel)
            }

            is ChannelEvent.ClearChannel -> {
                Timber.tag(TAG)
                Timber.d("debug")
                setState(viewState.value.copy(listChannels = arrayListOf()))
            }
        }
    }

    override fun processAction(action: ChannelAction) {
        when (action) {
            is ChannelAction.GetListChannel -> {
                getListChannel()
            }

            is ChannelAction.OpenChannelAction -> {
                // Opening the app is handed entirely to the use case; the state is not changed
                // here.
                connectSDKUseCase.openApp(app = action.channel)
            }

            is ChannelAction.Init -> {
                init()
            }
        }
    }

    private fun fetchTVChannel() {
        viewModelScope.launch(Dispatchers.IO) {
           // collectLatest cancels the handling of a list that is still in progress when a newer
           // list arrives.
           connectSDKUseCase.getChannel().collectLatest{ list ->
               list.forEach {
                   // return@forEach skips only this null entry and moves on to the next one.
                   if (it == null) return@forEach
                   val isExisted = viewState.value.listChannels.indexOfFirst { channel ->
                       it.id == channel.id
                   }
                   if (isExisted < 0) {
                       // Channels are not added directly; they go through the UpdateChannel event,
                       // which checks the id again.
                       postEvent(ChannelEvent.UpdateChannel(it))
                   }
               }
           }
        }
    }

    // This would generate fake data that will return by LG device
    private fun generateMockLGApps(): List<TVApp> {
        // Each entry has its own id, so every one would pass the duplicate check; some leave
        // appType null.
        val mockApps = arrayOf(
            TVApp(
                id = "com.lg.netflix",
                name = "Netflix",
                iconURL = "https://upload.wikimedia.org/wikipedia/commons/thumb/7/75/Netflix_icon.svg/1200px-Netflix_icon.svg.png",
                appType = 1
            ),
            TVApp(
                id = "com.lg.youtube",
                name = "YouTube",
                iconURL = "https://static.vecteezy.com/system/resources/previews/018/910/794/non_2x/youtube-logo-youtube-icon-youtube-symbol-free-free-vector.jpg",
                appType = 1
            ),
            TVApp(
                id = "com.lg.plex",
                name = "Plex",
                iconURL = "https://static-00.iconduck.com/assets.00/plex-new-icon-2048x2048-6fbtai37.png",
                appType = 1
            ),
            TVApp(
                id = "com.lg.webos.settings",
                name = "Settings",
                iconURL = "https://cdn.creazilla.com/icons/3235326/grey-settings-icon-lg.png",
                appType = 2
            ),
            TVApp(
                id = "com.lg.game.tetris",
                name = "Tetris",
                iconURL = "https://cdn-icons-png.flaticon.com/512/566/566312.png",
                appType = 3
            ),

            TVApp(
                id = "com.lg.browser",
                name = "Web Browser",
                iconURL = "https://icon-library.com/images/icon-broser/icon-broser-22.jpg",
                appType = 2
            ),
            TVApp(
                id = "com.lg.music",
                name = "Music Player",
                iconURL = "https://downloadr2.apkmirror.com/wp-content/uploads/2018/10/ic_launcher_quickcircle_music.png",
                appType = null
            ),
            TVApp(
                id = "com.lg.amazonprime",
                name = "Amazon Prime Video",
                iconURL = "https://static.vecteezy.com/system/resources/previews/019/614/399/non_2x/amazon-logo-amazon-icon-free-free-vector.jpg",
                appType = 1
            ),
            TVApp(
                id = "com.lg.gallery",
                name = "Photo Gallery",
                iconURL = "https://cdn-icons-png.flaticon.com/512/6176/6176346.png",
                appType = null
            )

            // Add more mock apps as needed
        )
        // Turns the fixed array into a read-only List.
        return mockApps.toList()
    }

    private fun getConnectionDevice() {
        viewModelScope.launch(Dispatchers.IO) {
            // Every device value emitted, even a repeated one, triggers a full reset and a new
            // channel fetch.
            connectSDKUseCase.deviceConnected().collectLatest {
                postEvent(ChannelEvent.UpdateDeviceConnected(it))
            }
        }
    }

    private fun getListChannel() {
        Timber.tag(TAG)
        Timber.d("debug")
        fetchTVChannel()
    }

    private fun init() {
        // Only the device observation starts here; channel loading follows from the first device
        // emission.
        getConnectionDevice()
    }

    companion object {
        /**
         * Tag passed to Timber for this class's log lines.
         */
        private const val TAG = "ChannelViewModel"
    }
}
