/*
 * Keeps the Roku remote screen's state and sends its key commands. At construction, two IO
 * coroutines collect the use case's TV-support and connected-device flows and turn each value into
 * an event. onEventTriggered copies the current RokuState and changes one field per event.
 * processAction forwards most keys straight to the use case. Power and volume keys are sent only
 * when isTV is true; otherwise they raise the support dialog flag, which CloseDialog clears.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.roku

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import co.garrebex.fluttv.community.Command
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class RokuViewModel @Inject constructor(
    private val connectSDKUseCase: ConnectSDKUseCase,
) : BaseViewModel<RokuState, RokuEvent, RokuAction>() {

    init {
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.isTV().collectLatest {
                postEvent(RokuEvent.UpdateDeviceSupport(it))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.deviceConnected().collectLatest {
                // Any non-null device counts as connected, and a null emission turns isConnected
                // back to false.
                postEvent(RokuEvent.UpdateConnected(it != null))
            }
        }
    }

    override fun initState() = RokuState()

    override fun onEventTriggered(event: RokuEvent) {
        // The state is read once so that each branch copies it and changes only its own field.
        val state = viewState.value
        when (event) {
            is RokuEvent.UpdateDeviceSupport -> {
                setState(state.copy(isTV = event.isTV))
            }

            is RokuEvent.UpdateConnected -> {
                setState(state.copy(isConnected = event.isConnected))
            }

            is RokuEvent.UpdateShowDialogSupport -> {
                setState(state.copy(isShowDialogSupport = event.isShow))
            }

            else -> {}
        }
    }

    override fun processAction(action: RokuAction) {
        when (action) {
            is RokuAction.ActionCommand -> {
                when (action.key.cmd) {
                    // These commands need a TV; otherwise the support dialog is shown
                    Command.POWER,
                    Command.VOLUME_UP,
                    Command.VOLUME_DOWN,
                    Command.MUTE,
                    -> {
                        // isTV is read at the moment of the key press, so it follows the latest
                        // value from the isTV flow.
                        if (viewState.value.isTV) {
                            connectSDKUseCase.postCommand(action.key.cmd ?: return)
                        } else {
                            postEvent(RokuEvent.UpdateShowDialogSupport(true))
                        }
                    }

                    else -> {
                        // A key with no command makes processAction return without sending
                        // anything.
                        connectSDKUseCase.postCommand(action.key.cmd ?: return)
                    }
                }
            }

            RokuAction.CloseDialog -> {
                postEvent(RokuEvent.UpdateShowDialogSupport(false))
            }
        }
    }
}
