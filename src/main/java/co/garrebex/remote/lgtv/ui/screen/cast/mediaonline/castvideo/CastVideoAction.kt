/*
 * Defines the closed set of actions for the cast video screen; because the class is sealed, a when
 * over CastVideoAction can be exhaustive without an else branch, so adding a subclass forces every
 * such when to handle it.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import com.yausername.youtubedl_android.mapper.VideoInfo

sealed class CastVideoAction {
    data class ActionCastVideoInfo(val videoInfo: VideoInfo?) : CastVideoAction()

    data class GetUrlVideo(val url: String) : CastVideoAction()
    /**
     * Both localMedia and indexMedia are nullable, so whatever handles this action must cope with
     * either being absent.
     */
    data class ShowCastMedia(
        val isCast: Boolean,
        val localMedia: LocalMedia?,
        val indexMedia: Int?,
    ) : CastVideoAction()

    data class ShowCastMediaPosition(
        val indexMedia: Int?,
    ) : CastVideoAction()

    data class AutoPlayAction(val isAutoPlay: Boolean) : CastVideoAction()

    data class ChangeSeek(val rqt: Community.SeekingInfo) : CastVideoAction()

    /**
     * Actions without data are singleton objects, so every use of one refers to the same instance.
     */
    object CloseCast : CastVideoAction()

    object PauseVideo : CastVideoAction()

    object NextMedia : CastVideoAction()

    object PreviousMedia : CastVideoAction()

    object PlayPauseMedia : CastVideoAction()

    object CloseMedia : CastVideoAction()

    object ClearCast : CastVideoAction()

    object ReOpenCastVideoOnline : CastVideoAction()

    object CloseDialog : CastVideoAction()
}
