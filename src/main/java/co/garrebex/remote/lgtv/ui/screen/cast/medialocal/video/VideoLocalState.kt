/*
 * Holds a local video screen's state in one data class whose defaults describe an idle start with
 * no albums, no video list, nothing cast and index zero.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video

import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia

/**
 * Every field has a default, so VideoLocalState() builds the starting state and copy changes only
 * named fields; videos and indexVideo are nullable, so null differs from an empty list or zero.
 */
data class VideoLocalState(
    val isLoading: Boolean = false,
    val isShowAlbum: Boolean = false,
    val albums: MutableList<Album> = mutableListOf(),
    val videos: MutableList<LocalMedia>? = null,
    val albumCurrent: Album? = null,
    val mapAlbums: Map<Long, List<LocalMedia>> = hashMapOf(),
    val isCast: Boolean = false,
    val videoCurrent: LocalMedia? = null,
    val mediaStateInfo: Community.StateInfo? = null,
    val mediaSeekingInfo: Community.SeekingInfo? = null,
    val indexVideo: Int? = 0,
    val enableNext: Boolean = false,
    val enablePrevious: Boolean = false,
    val isAutoPlay: Boolean = false,
    val isShowDialogSupport: Boolean = false
)
