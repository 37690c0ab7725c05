/*
 * Defines the closed set of update messages for the cast screen. Each message carries new values
 * for one field, or for a pair of related fields.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel

import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.remote.lgtv.data.cast.FunctionData
import co.garrebex.remote.lgtv.data.model.media.LocalMedia

/**
 * Being sealed, a when over these events can be exhaustive without an else branch.
 */
sealed class CastEvent {
    data class UpdateLoading(val isLoading: Boolean) : CastEvent()

    data class UpdateListCast(val list: List<FunctionData>) : CastEvent()

    /**
     * Cast flag and current media travel together; media may be null.
     */
    data class UpdateShowCast(val isCast: Boolean, val media: LocalMedia?) : CastEvent()

    data class UpdateButtonActionCast(val isNext: Boolean, val isPrevious: Boolean) : CastEvent()

    data class UpdateConnected(val isConnected: Boolean) : CastEvent()

    data class UpdateDeviceConnected(val deviceConnected: Device?) : CastEvent()

    data class UpdateMediaStateInfo(val mediaStateInfo: Community.StateInfo?) : CastEvent()
}
