/*
 * Lists every action the local video screen can send as a sealed hierarchy, so a when over it can
 * be exhaustive; actions that need input are data classes, and the rest are argument-free data
 * objects.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video

import android.content.Context
import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia

sealed class VideoLocalAction {
    data class FetchGetVideos(val context: Context) : VideoLocalAction()
    data class ShowListAlbum(val isShow: Boolean):VideoLocalAction()
    /**
     * Only isCast is non-null; video, videoIndex and context may each be null, so handlers must
     * allow for that.
     */
    data class ShowCastVideo(val isCast: Boolean,val video: LocalMedia?,val videoIndex: Int?,val context: Context?):VideoLocalAction()
    data object CloseMedia: VideoLocalAction()
    data object ClearCast: VideoLocalAction()
    data object CloseDialog: VideoLocalAction()
    data object ReOpenCastVideo: VideoLocalAction()
    data class PlayPauseMedia(val context: Context?): VideoLocalAction()
    data class NextMedia(val context: Context?): VideoLocalAction()
    data class PreviousMedia(val context: Context?): VideoLocalAction()
    /**
     * Both the context and the index are nullable here as well.
     */
    data class ShowCastVideoPosition(val context: Context?,val indexVideo: Int?): VideoLocalAction()
    data class ChangeSeek(val rqt :Community.SeekingInfo): VideoLocalAction()
    data class AutoPlayAction(val isAutoPlay :Boolean): VideoLocalAction()
    data class SelectAlbum(val album: Album): VideoLocalAction()
}
