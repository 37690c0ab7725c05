/*
 * Drives the TV discovery screen. On creation it starts a scan and subscribes to the connection
 * use case's flows and callbacks, turning each emission into DiscoverEvent values.
 * onEventTriggered applies each event to DiscoverState by copying it. User intents arrive as
 * DiscoverAction values in processAction, which either calls the use case or posts further events
 * and actions. Only LG devices reach the list, and Wi-Fi loss empties it. The pairing, Samsung and
 * Fire TV prompts are switched on and off from both the flow side and the action side.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType
import androidx.lifecycle.viewModelScope
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.di.service.SharePreferenceInterface
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

/**
 * Returns false for a null receiver, since null?.deviceType is null and never equals the non-null
 * type argument.
 */
fun Device?.checkDeviceType(type: DeviceType): Boolean {
    return this?.deviceType == type
}

@HiltViewModel
class DiscoverViewModel @Inject constructor(
    private val connectSDKUseCase: ConnectSDKUseCase, private val localStorage: SharePreferenceInterface
) : BaseViewModel<DiscoverState, DiscoverEvent, DiscoverAction>() {
    /**
     * Starting discovery and registering every listener here means the scan begins as soon as the
     * view model is created, before any screen action.
     */
    init {
        connectSDKUseCase.discover()
        connect()
    }

    companion object {
        private const val TAG = "DiscoverViewModel"
    }

    override fun initState(): DiscoverState {
        return DiscoverState()
    }

    /**
     * Each branch copies the current state with only the fields carried by the event changed, so
     * the other flags survive. UpdateDeviceConnectedCurrent also saves a non-null device to local
     * storage, while null clears the current device without touching storage.
     */
    override fun onEventTriggered(event: DiscoverEvent) {
        when (event) {
            is DiscoverEvent.UpdateDeviceDiscover -> {
                setState(viewState.value.copy(listDevices = event.devices.toMutableList()))
            }
            is DiscoverEvent.UpdateDeviceConnectedCurrent -> {
                event.device?.let { localStorage.setLastDeviceConnected(it) }
                setState(viewState.value.copy(deviceCurrent = event.device))
            }
            is DiscoverEvent.UpdatePairRequireLG -> {
                setState(viewState.value.copy(isPairRequireLG = event.isPairRequireLG))
            }
            is DiscoverEvent.UpdateConnectSuccess -> {
                setState(viewState.value.copy(isConnectSuccess = event.isConnectSuccess))
            }
            is DiscoverEvent.UpdateAllowRequireSamSung -> {
                setState(viewState.value.copy(isAllowRequireSamSung = event.isAllowRequireSamSung))
            }
            is DiscoverEvent.UpdatePairCodeLength -> {
                setState(viewState.value.copy(verifyCodeLength = event.pairCodeLength))
            }
            is DiscoverEvent.UpdateConnectFail -> {
                setState(viewState.value.copy(connectFail = event.connectFail))
            }
            is DiscoverEvent.UpdateAllowRequireFireTV -> {
                setState(viewState.value.copy(isAllowRequireFireTV = event.isAllowRequireFireTV))
            }
            is DiscoverEvent.UpdateWifiDisconnect -> {
                setState(viewState.value.copy(isWifiDisconnect = event.isWifiDisconnect))
            }
            is DiscoverEvent.ClearListDiscover -> {
                setState(viewState.value.copy(listDevices = ArrayList()))
            }
            is DiscoverEvent.UpdateConnectError -> {
                // This branch and the localized one both set isErrorDialog but write different
                // fields. A text error leaves errorMessCode unchanged, and a code error leaves
                // errorMess unchanged.
                setState(
                    viewState.value.copy(
                        isErrorDialog = event.isErrorDialog,
                        errorMess = event.errorMess
                    )
                )
            }
            is DiscoverEvent.UpdateConnectErrorLocalize -> {
                setState(
                    viewState.value.copy(
                        isErrorDialog = event.isErrorDialog,
                        errorMessCode = event.errorMessCode
                    )
                )
            }
            is DiscoverEvent.UpdateShowDialogSupport -> {
                setState(
                    viewState.value.copy(
                        isShowDialogSupport = event.isShow
                    )
                )
            }
            is DiscoverEvent.UpdateIsAllow -> {
                setState(
                    viewState.value.copy(
                        isAllow = event.isAllow
                    )
                )
            }
        }
    }

    /**
     * Launches five independent collectors on Dispatchers.IO inside viewModelScope, so they end
     * when the view model is cleared. collectLatest cancels an unfinished block when a newer value
     * arrives. Three callback listeners are registered afterwards, outside the coroutines.
     */
    private fun connect() {
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.wifiConnecting().collectLatest {
                // True means Wi-Fi is up. False also empties the device list, so stale entries are
                // not offered while offline.
                if (it) {
                    postEvent(DiscoverEvent.UpdateWifiDisconnect(false))
                } else {
                    postEvent(DiscoverEvent.UpdateWifiDisconnect(true))
                    postEvent(DiscoverEvent.ClearListDiscover)
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.getDeviceFound().collectLatest {
                // Any arriving device list is taken as proof of connectivity, so an earlier
                // Wi-Fi-lost flag is cleared first.
                if (viewState.value.isWifiDisconnect) {
                    postEvent(DiscoverEvent.UpdateWifiDisconnect(false))
                }
                // Only LG devices are listed
                val temp = ArrayList<Device>()
                for (item in it) {
                    if (item.deviceType == DeviceType.LG) {
                        temp.add(item)
                    }
                }
                postEvent(DiscoverEvent.UpdateDeviceDiscover(temp))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.pairRequire().collectLatest {
                // The value is the required pairing code length. For example, 6 opens the LG
                // pairing prompt and stores 6, while 0 closes it and stores 0, which lets the next
                // LG connect attempt go straight to connectDevice.
                if (it > 0) {
                    postEvent(DiscoverEvent.UpdatePairRequireLG(true))
                } else {
                    postEvent(DiscoverEvent.UpdatePairRequireLG(false))
                }
                postEvent(DiscoverEvent.UpdatePairCodeLength(it))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.isAllowConnect().collectLatest { device ->
                postEvent(DiscoverEvent.UpdateIsAllow(device != null))
                // Any non-null device enables isAllow. A Samsung device is also marked as the
                // connected current device here, because the deviceConnected collector skips the
                // success step for Samsung.
                if (device?.deviceType == DeviceType.SAMSUNG) {
                    postEvent(DiscoverEvent.UpdateIsAllow(true))
                    postEvent(DiscoverEvent.UpdateDeviceConnectedCurrent(device))
                    postEvent(DiscoverEvent.UpdateConnectSuccess(true))
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.deviceConnected().collectLatest { device ->
                postAction(DiscoverAction.ActionDismissDialog)
                // Every emission first posts ActionDismissDialog, closing the Samsung and Fire TV
                // prompts. A non-null device marks success for every type except Samsung, and an
                // LG device also closes the pairing prompt. Null resets the current device and the
                // success flag.
                if (device != null) {
                    if (device.deviceType != DeviceType.SAMSUNG) {
                        postEvent(DiscoverEvent.UpdateConnectSuccess(true))
                        postEvent(DiscoverEvent.UpdateDeviceConnectedCurrent(device))
                    }
                    if (device.deviceType == DeviceType.LG) {
                        postEvent(DiscoverEvent.UpdatePairRequireLG(false))
                    }
                } else {
                    postEvent(DiscoverEvent.UpdateDeviceConnectedCurrent(null))
                    postEvent(DiscoverEvent.UpdateConnectSuccess(false))
                }
            }
        }
        // Blank messages and code 0 are ignored, so these two listeners only raise the error
        // dialog and never close it. PaidCodeErrorAction is what clears it.
        connectSDKUseCase.connectionError { error ->
            if (!error.isBlank()) {
                postEvent(DiscoverEvent.UpdateConnectError(error, true))
            }
        }
        connectSDKUseCase.connectionErrorLocalize { errorCode ->
            if (errorCode != 0) {
                postEvent(DiscoverEvent.UpdateConnectErrorLocalize(errorCode, true))
            }
        }
        // Marks connection success for whatever device the callback delivers, regardless of its
        // type.
        connectSDKUseCase.allowConnect { device ->
            Timber.tag(TAG).d("allowConnect")
            postEvent(DiscoverEvent.UpdateIsAllow(true))
            postEvent(DiscoverEvent.UpdateDeviceConnectedCurrent(device))
            postEvent(DiscoverEvent.UpdateConnectSuccess(true))
        }
    }

    /**
     * Most branches only post events. Connect, disconnect, pair code, clear-code and
     * stop-discovery are the ones that reach the use case.
     */
    override fun processAction(action: DiscoverAction) {
        when (action) {
            is DiscoverAction.ActionConnectDevice -> {
                val deviceType = action.device.deviceType
                when (deviceType) {
                    // Only these four types go on to connect. Any other type shows the support
                    // dialog instead.
                    DeviceType.LG, DeviceType.SAMSUNG, DeviceType.ROKU, DeviceType.FIRETV -> {
                        if (action.device.checkDeviceType(DeviceType.FIRETV)
                        ) {
                            postEvent(DiscoverEvent.UpdateAllowRequireFireTV(true))
                        }
                        if (action.device.checkDeviceType(DeviceType.SAMSUNG)
                        ) {
                            postEvent(DiscoverEvent.UpdateAllowRequireSamSung(true))
                        }
                        if (action.device.checkDeviceType(DeviceType.LG)
                        ) {
                            // For LG, a stored code length above 0 only opens the pairing prompt
                            // and returns without connecting. Because the state starts at 6, an LG
                            // tap just shows the prompt until pairRequire has emitted 0 or less.
                            if (viewState.value.verifyCodeLength > 0) {
                                postEvent(DiscoverEvent.UpdatePairRequireLG(true))
                                return
                            } else {
                                postEvent(DiscoverEvent.UpdatePairRequireLG(false))
                            }

                        }
                        connectSDKUseCase.connectDevice(action.device)
                    }
                    else -> {
                        postEvent(DiscoverEvent.UpdateShowDialogSupport(true))
                    }
                }
            }
            is DiscoverAction.ActionDisconnectDevice -> {
                connectSDKUseCase.disconnectDevice()
            }
            is DiscoverAction.ActionSendPairCode -> {
                // A null or blank code is not sent, but the pairing prompt is closed either way.
                if (!action.pairCode.isNullOrBlank()) {
                    connectSDKUseCase.sendPaidCode(action.pairCode)
                }
                postEvent(DiscoverEvent.UpdatePairRequireLG(false))
            }
            is DiscoverAction.ActionDismissDialog -> {
                postEvent(DiscoverEvent.UpdateAllowRequireSamSung(false))
                postEvent(DiscoverEvent.UpdateAllowRequireFireTV(false))
            }
            is DiscoverAction.PaidCodeErrorAction -> {
                postEvent(DiscoverEvent.UpdatePairRequireLG(false))
                postEvent(DiscoverEvent.UpdateConnectError("", false))
            }
            is DiscoverAction.CloseDialog -> {
                postEvent(DiscoverEvent.UpdateShowDialogSupport(false))
            }
            is DiscoverAction.DisconnectAndConnectDevice -> {
                // Clears the current device and the success flag first, then posts the disconnect
                // action ahead of the connect action for the new device.
                postEvent(DiscoverEvent.UpdateDeviceConnectedCurrent(null))
                postEvent(DiscoverEvent.UpdateConnectSuccess(false))
                postAction(DiscoverAction.ActionDisconnectDevice)
                postAction(DiscoverAction.ActionConnectDevice(action.deviceConnect))
            }
            is DiscoverAction.ClearVerifyCode -> {
                connectSDKUseCase.clearVerifyCode()
            }
            is DiscoverAction.StopDiscover -> {
                connectSDKUseCase.stopDiscover()
            }
        }
    }

}
