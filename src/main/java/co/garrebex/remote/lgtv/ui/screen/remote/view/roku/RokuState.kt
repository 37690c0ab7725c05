/*
 * Immutable Roku remote view state. Its defaults describe a loading, disconnected TV with the
 * dialog hidden.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.roku

import androidx.compose.runtime.Stable

@Stable
data class RokuState(
    val isLoading: Boolean = true,
    val isConnected: Boolean = false,
    val isTV: Boolean = true,
    val isShowDialogSupport: Boolean = false
)
