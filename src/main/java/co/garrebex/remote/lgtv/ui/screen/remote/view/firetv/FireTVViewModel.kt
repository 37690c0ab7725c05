/*
 * Links device connection and key presses to ConnectSDKUseCase. On creation it collects the
 * connected-device flow on the IO dispatcher and turns each value into an UpdateConnected event,
 * which onEventTriggered copies into isConnected. Key actions go the other way: processAction
 * sends the key's command through postCommand.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.firetv

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import co.garrebex.fluttv.community.Command
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@HiltViewModel
public class FireTVViewModel @Inject constructor(
    private val connectSDKUseCase: ConnectSDKUseCase
) : BaseViewModel<FireTVState, FireTVEvent, FireTVAction>() {

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // A null device maps to false and any other device to true; collectLatest cancels
            // unfinished handling of an older value when a newer one arrives.
            connectSDKUseCase.deviceConnected().collectLatest { device ->
                if (device != null) {
                    postEvent(FireTVEvent.UpdateConnected(true))
                } else {
                    postEvent(FireTVEvent.UpdateConnected(false))
                }
            }
        }
    }

    override fun initState(): FireTVState = FireTVState()

    override fun onEventTriggered(event: FireTVEvent) {
        when(event) {
            is FireTVEvent.UpdateConnected -> {
                // Copying the current state leaves isLoading as it was.
                setState(viewState.value.copy(isConnected = event.isConnected))
            }
        }
    }

    override fun processAction(action: FireTVAction) {
        when(action) {
            is FireTVAction.ActionCommand -> {
                val cmd = action.key.cmd
                // A key with no command sends nothing.
                if (cmd != null) {
                    when (cmd) {
                        // OK is sent as ENTER, and every other command passes through unchanged.
                        Command.OK -> {
                            connectSDKUseCase.postCommand(Command.ENTER)
                        }
                        else -> {
                            connectSDKUseCase.postCommand(cmd)
                        }
                    }
                }
            }
        }
    }
}
