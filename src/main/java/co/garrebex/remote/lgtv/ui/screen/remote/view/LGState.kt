/*
 * Immutable screen state; both flags start false and change only through copies.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view

data class LGState(
    val isLoading: Boolean = false,
    val isConnected: Boolean = false,
)
