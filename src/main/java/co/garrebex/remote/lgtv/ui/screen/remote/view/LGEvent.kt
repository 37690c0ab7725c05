/*
 * Events carrying the TV connection flag, which the view model folds into its state.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view

sealed class LGEvent {
    data class UpdateConnected(val isConnected: Boolean) : LGEvent()
}
