/*
 * Snapshot of the remote screen, which the view model updates by copying it with one field
 * replaced.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.viewmodel

import co.garrebex.fluttv.community.Device

data class RemoteState(
    var isLoading: Boolean = false,
    val deviceConnected: Device? = null,
    val isConnected: Boolean = false,
    val isTV: Boolean = true, // roku tv or not
    val isShowDialogSupport: Boolean = false
)
