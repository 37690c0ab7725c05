/*
 * Lists the state changes the remote view model applies. Each case carries the one value it copies
 * into the matching screen-state field.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.viewmodel

import co.garrebex.fluttv.community.Device

sealed class RemoteEvent {
    data class UpdateDeviceConnected(val deviceConnected: Device?) : RemoteEvent()
    data class UpdateConnected(val isConnected: Boolean) : RemoteEvent()
    data class UpdateDeviceSupport(val isTV: Boolean) : RemoteEvent()
    data class UpdateShowDialogSupport(val isShow: Boolean) : RemoteEvent()
}
