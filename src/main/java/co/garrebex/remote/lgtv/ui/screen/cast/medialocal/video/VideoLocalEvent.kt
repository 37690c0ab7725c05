/*
 * Defines a closed set of immutable event messages for the local video screen, each wrapping
 * flags, media lists, albums or playback info; being sealed, a when over them can be exhaustive.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video

import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia

sealed class VideoLocalEvent {
    data class UpdateShowCastVideo(val isCast: Boolean) : VideoLocalEvent()

    data class UpdateVideos(val videos: List<LocalMedia>) : VideoLocalEvent()

    data class UpdateAlbumsVideo(val albums: List<Album>) : VideoLocalEvent()

    /**
     * Groups LocalMedia lists under Long keys, with no check against the album list.
     */
    data class UpdateMapAlbumVideos(val mapAlbums: Map<Long, List<LocalMedia>>) : VideoLocalEvent()

    data class UpdateAlbumCurrent(val albumCurrent: Album?) : VideoLocalEvent()

    data class UpdateShowAlbum(val isShowAlbum: Boolean) : VideoLocalEvent()

    /**
     * Both values are nullable and independent, so they may disagree or both be null.
     */
    data class UpdateVideoCurrent(val video: LocalMedia?, val indexVideo: Int?) : VideoLocalEvent()

    data class UpdateShowDialogSupport(val isShow: Boolean) : VideoLocalEvent()

    data class UpdateMediaStateInfo(val mediaStateInfo: Community.StateInfo?) : VideoLocalEvent()

    data class UpdateSeekingInfo(val mediaSeekingInfo: Community.SeekingInfo?) : VideoLocalEvent()

    data class UpdateLoading(val isLoading: Boolean) : VideoLocalEvent()

    data class UpdateAutoPlay(val isAutoPlay: Boolean) : VideoLocalEvent()

}
