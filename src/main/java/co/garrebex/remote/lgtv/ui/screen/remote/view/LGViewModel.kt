/*
 * Turns remote-key actions into TV calls and keeps the screen's connected flag in step with the
 * device flow. The init block collects deviceConnected on the IO dispatcher and posts an
 * UpdateConnected event for each emission, and onEventTriggered copies that flag into the current
 * state. processAction sends some keys to app launches by id and the rest as key commands.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class LGViewModel @Inject constructor(
    private val connectSDKUseCase: ConnectSDKUseCase
) : BaseViewModel<LGState, LGEvent, LGAction>() {

    init {
        // collectLatest drops the handling of an older emission when a newer device value arrives,
        // and the collector runs for as long as viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.deviceConnected().collectLatest { device ->
                if (device != null) {
                    postEvent(LGEvent.UpdateConnected(true))
                } else {
                    postEvent(LGEvent.UpdateConnected(false))
                }
            }
        }
    }

    private fun openApp(id: String) {
        // The id fills both of the first two fields, and the third is empty.
        connectSDKUseCase.openApp(Community.TVApp(id, id, ""))
    }

    override fun initState(): LGState {
        return LGState()
    }

    override fun onEventTriggered(event: LGEvent) {
        when (event) {
            is LGEvent.UpdateConnected -> {
                // Copying from the current value keeps isLoading as it was.
                setState(viewState.value.copy(isConnected = event.isConnected))
            }
        }
    }

    override fun processAction(action: LGAction) {
        when (action) {
            is LGAction.ActionCommand -> {
                when (action.key) {
                    // These keys launch an app by id instead of sending a key command.
                    RemoteKey.GUIDE -> openApp("com.webos.app.livemenu")
                    RemoteKey.WEB -> openApp("com.webos.app.browser")
                    RemoteKey.INFO -> openApp("com.webos.app.tvuserguide")
                    RemoteKey.INPUT -> openApp("com.webos.app.inputmgr")
                    RemoteKey.LIVE -> openApp("com.webos.app.livetv")
                    RemoteKey.SETTING -> openApp("com.palm.app.settings")
                    // Both keys open the same app.
                    RemoteKey.KEYBOARD, RemoteKey.SEARCH -> openApp("com.webos.app.voice")
                    // OK sends ENTER's command in place of its own, and nothing is sent if ENTER's
                    // cmd is null.
                    RemoteKey.OK -> RemoteKey.ENTER.cmd?.let { cms ->
                        connectSDKUseCase.postCommand(
                            cms
                        )
                    }

                    else -> action.key.cmd?.let { connectSDKUseCase.postCommand(it) }
                }
            }
        }
    }
}
