/*
 * Events that each carry one nullable piece of playback info (state, seeking or volume), matching
 * a same-named field of ActionMediaState.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction

import co.garrebex.fluttv.community.Community

sealed class ActionMediaEvent {
    /**
     * The payload may be null, which matches that field's null default in ActionMediaState.
     */
    data class UpdateMediaStateInfo(val mediaStateInfo: Community.StateInfo?) : ActionMediaEvent()
    data class UpdateSeekingInfo(val mediaSeekingInfo: Community.SeekingInfo?) : ActionMediaEvent()
    data class UpdateVolumeInfo(val volumeInfo: Community.VolumeInfo?) : ActionMediaEvent()
}
