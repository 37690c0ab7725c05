/*
 * Holds an immutable snapshot of the cast screen: loading and connection status, cast functions,
 * current media, playback controls and the offAds flags.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel

import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.remote.lgtv.data.cast.FunctionData
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import java.util.ArrayList

/**
 * Defaults give the initial screen: nothing loading or connected, an empty list, no media or
 * device, and every offAds flag true.
 */
data class CastState(
    val isLoading: Boolean = false,
    val listCast: List<FunctionData> = ArrayList(),
    val isCast: Boolean = false,
    val mediaCurrent: LocalMedia? = null,
    val isNext: Boolean = false,
    val isPrevious: Boolean = false,
    val mediaStateInfo: Community.StateInfo? = null,
    val isConnected: Boolean = false,
    val deviceConnected: Device? = null,
    val offAdsMiro: Boolean = true,
    val offAdsImage: Boolean = true,
    val offAdsVideo: Boolean = true,
    val offAdsMusic: Boolean = true,
    val offAdsBrowser: Boolean = true,
)
