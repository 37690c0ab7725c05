/*
 * Closed set of state-update events for the Roku view, each carrying a single Boolean flag.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.roku

sealed class RokuEvent {

    data class UpdateConnected(val isConnected: Boolean) : RokuEvent()

    data class UpdateDeviceSupport(val isTV: Boolean) : RokuEvent()

    data class UpdateShowDialogSupport(val isShow: Boolean) : RokuEvent()
}
