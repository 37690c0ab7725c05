/*
 * Declares the closed set of events for the video cast screen, each carrying one new value:
 * playback or seek state, URL, media, or autoplay, premium and support-dialog flags. Being sealed,
 * a `when` over it can be exhaustive.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.data.model.media.LocalMedia

sealed class CastVideoEvent {
    data class UpdateMediaStateInfo(val mediaStateInfo: Community.StateInfo?) : CastVideoEvent()
    data class UpdateSeekingInfo(val mediaSeekingInfo: Community.SeekingInfo?) : CastVideoEvent()
    data class UpdateListMediaCast(val localMedia: LocalMedia) : CastVideoEvent()
    data class UpdateUrlCurrent(val urlCurrent: String) : CastVideoEvent()
    data class UpdateShowCastAudio(val isCast: Boolean) : CastVideoEvent()
    /**
     * Media and index are separately nullable, and nothing here requires them to be null together.
     */
    data class UpdateMediaCurrent(val media: LocalMedia?, val indexMedia: Int?) : CastVideoEvent()
    data class UpdateAutoPlay(val isAutoPlay: Boolean) : CastVideoEvent()
    data class UpdatePremium(val isPremium: Boolean) : CastVideoEvent()
    data class UpdateShowDialogSupport(val isShow: Boolean) : CastVideoEvent()
}
