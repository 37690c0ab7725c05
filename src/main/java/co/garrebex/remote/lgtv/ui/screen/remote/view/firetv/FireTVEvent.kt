/*
 * Defines the one event, a connection flag that onEventTriggered stores.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.firetv

public sealed class FireTVEvent {
    public data class UpdateConnected(val isConnected: Boolean) : FireTVEvent()
}
