/*
 * Remote screen state, starting as loading and not connected.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.samsung

data class SamSungState(
    val isLoading: Boolean = true,
    val isConnected: Boolean = false
)
