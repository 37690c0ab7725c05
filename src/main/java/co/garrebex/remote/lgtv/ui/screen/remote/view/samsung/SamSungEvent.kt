/*
 * Carries the latest connected flag for the remote screen's state.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.samsung

sealed class SamSungEvent {
    data class UpdateConnected(val isConnected: Boolean) : SamSungEvent()
}
