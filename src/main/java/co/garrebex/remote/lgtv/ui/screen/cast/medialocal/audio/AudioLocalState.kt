/*
 * Holds the audio screen's UI state as one immutable value. It covers loading and visibility
 * flags, albums with their tracks, the current track and index, next and previous availability,
 * playback, seek and volume info, and replay mode.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio

import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia

/**
 * The defaults describe a screen that is still loading with nothing selected, and every nullable
 * field starts null. albums and mapAlbums are built as mutable collections but are exposed through
 * read-only List and Map types.
 */
data class AudioLocalState(
    val isLoading: Boolean = true,
    val albums: List<Album> = mutableListOf(),
    val isShowAlbum: Boolean = false,
    val audios: List<LocalMedia>? = null,
    val allAudios: List<LocalMedia>? = null,
    val mediaStateInfo: Community.StateInfo? = null,
    val mediaSeekingInfo: Community.SeekingInfo? = null,
    val albumCurrent: Album? = null,
    val mapAlbums: Map<Long, List<LocalMedia>> = hashMapOf(),
    val isCast: Boolean = false,
    val audioCurrent: LocalMedia? = null,
    val indexAudio: Int? = null,
    val enableNext: Boolean = false,
    val enablePrevious: Boolean = false,
    val isShuffle: Boolean = false,
    val volumeInfo: Community.VolumeInfo? = null,
    val isShowDialogSupport: Boolean = false,
    val replayAudio: ReplayAudio = ReplayAudio.NONE,
    val closeListMusic: Boolean = false,
)
