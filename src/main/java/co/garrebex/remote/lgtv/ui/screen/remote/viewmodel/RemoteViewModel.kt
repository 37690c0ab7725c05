/*
 * Drives the remote control screen. At construction, two coroutines collect the connected device
 * and its TV flag from the use case and post matching events. onEventTriggered turns each event
 * into a copy of RemoteState with one field changed. processAction either forwards text and
 * power-off commands to the use case or posts events that toggle the support dialog.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope

import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class RemoteViewModel @Inject constructor(
    private val connectSDKUseCase: ConnectSDKUseCase
) : BaseViewModel<RemoteState, RemoteEvent, RemoteAction>() {

    override fun initState(): RemoteState {
        return RemoteState()
    }

    init {
        // Each flow gets its own coroutine because collecting suspends until the flow ends, so a
        // second collect in the same coroutine would wait on the first.
        viewModelScope.launch(Dispatchers.IO){
            connectSDKUseCase.deviceConnected().collectLatest {
                postEvent(RemoteEvent.UpdateDeviceConnected(it))
                // A null device means no connection, so isConnected is kept in step with
                // deviceConnected.
                if (it != null) {
                    postEvent(RemoteEvent.UpdateConnected(true))
                } else {
                    postEvent(RemoteEvent.UpdateConnected(false))
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.isTV().collectLatest {
                postEvent(RemoteEvent.UpdateDeviceSupport(it))
            }
        }

    }

    /**
     * Each case replaces only its own field through copy and leaves the rest of the current state
     * as it was.
     */
    override fun onEventTriggered(event: RemoteEvent) {
        when (event) {
            is RemoteEvent.UpdateDeviceConnected -> {
                setState(viewState.value.copy(deviceConnected = event.deviceConnected))
            }
            is RemoteEvent.UpdateConnected -> {
                setState(viewState.value.copy(isConnected = event.isConnected))
            }
            is RemoteEvent.UpdateDeviceSupport ->
                setState(viewState.value.copy(isTV = event.isTV))

            is RemoteEvent.UpdateShowDialogSupport ->
                setState(viewState.value.copy(isShowDialogSupport = event.isShow))
        }
    }

    override fun processAction(action: RemoteAction) {
        when (action) {
            is RemoteAction.SendTextAction -> {
                connectSDKUseCase.sendText(
                    Community.SendTextRequest(
                        text = action.text
                    )
                )
            }

            // Only hides the dialog and sends nothing to the device.
            RemoteAction.CloseDialog -> {
                postEvent(RemoteEvent.UpdateShowDialogSupport(false))
            }

            // Until the isTV flow emits, isTV keeps its default of true, so a Roku device powers
            // off. With no device, deviceType is null, so the outer else branch calls powerOff.
            RemoteAction.PowerOff -> {
                // A Roku device that is not a TV gets the support dialog instead of a power off
                if (viewState.value.deviceConnected?.deviceType == DeviceType.ROKU) {
                    if (!viewState.value.isTV) {
                        postEvent(RemoteEvent.UpdateShowDialogSupport(true))
                    } else {
                        connectSDKUseCase.powerOff()
                    }
                } else {
                    connectSDKUseCase.powerOff()
                }
            }
        }
    }

}
