/*
 * Holds one immutable set of values for casting video, covering loading, the current media and
 * URL, a media list, playback and seek info, and navigation, autoplay, premium and dialog flags.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import java.util.ArrayList

/**
 * Every field has a default, so CastVideoState() builds a starting value, and the data class copy
 * makes changed values.
 */
data class CastVideoState(
    val isLoading: Boolean = false,
    val mediaCurrent: LocalMedia? = null,
    val urlCurrent: String = "https://www.youtube.com/",
    val listVideo: List<LocalMedia> = ArrayList(),
    val mediaStateInfo: Community.StateInfo? = null,
    val mediaSeekingInfo: Community.SeekingInfo? = null,
    val isCast: Boolean = false,
    val indexMedia: Int? = null,
    val enableNext: Boolean = false,
    val enablePrevious: Boolean = false,
    val isAutoPlay: Boolean = false,
    val isPremium: Boolean = false,
    val isShowDialogSupport: Boolean = false,
)
