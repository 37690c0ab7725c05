/*
 * Screen state where isConnected is set by UpdateConnected events and both flags start false.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.firetv

public data class FireTVState(
    val isLoading: Boolean = false,
    val isConnected: Boolean = false,
)
