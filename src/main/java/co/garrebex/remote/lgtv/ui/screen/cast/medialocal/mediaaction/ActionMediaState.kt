/*
 * Immutable snapshot of media playback: a loading flag plus state, seeking and volume info, each
 * null until set.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction

import co.garrebex.fluttv.community.Community

data class ActionMediaState(
    val isLoading: Boolean = false,
    val mediaStateInfo: Community.StateInfo? = null,
    val mediaSeekingInfo: Community.SeekingInfo? = null,
    val volumeInfo: Community.VolumeInfo? = null
    )
