/*
 * Links the remote screen to the connection use case. A background collector turns each
 * connected-device emission into a connection event. The event handler copies that flag into
 * screen state. Command actions are passed on to the use case as socket commands.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.samsung

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@HiltViewModel
class SamSungViewModel @Inject constructor(private val connectSDKUseCase: ConnectSDKUseCase): BaseViewModel<SamSungState, SamSungEvent, SamSungAction>() {
    init {
        // Runs for the view model's lifetime on the IO dispatcher; collectLatest drops handling of
        // an older emission once a newer one arrives.
        viewModelScope.launch (Dispatchers.IO){
            connectSDKUseCase.deviceConnected().collectLatest {
                // Any non-null device counts as connected: a device gives true, null gives false.
                val event = if (it != null) {
                    SamSungEvent.UpdateConnected(true)
                } else {
                    SamSungEvent.UpdateConnected(false)
                }
                postEvent(event)
            }
        }
    }
    override fun initState(): SamSungState {
        return SamSungState()
    }

    override fun onEventTriggered(event: SamSungEvent) {
        when (event) {
            is SamSungEvent.UpdateConnected -> {
                // Copying the current state keeps isLoading and changes only isConnected.
                setState(viewState.value.copy(isConnected = event.isConnected))
            }
        }
    }

    override fun processAction(action: SamSungAction) {
        when (action) {
            is SamSungAction.ActionCommand -> {
                // A null command is dropped without calling the use case.
                action.socketCommand?.let { connectSDKUseCase.postCommandSocket(it) }
            }
        }
    }
}
