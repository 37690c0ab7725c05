/*
 * Defines a closed set of update events for a local audio screen, where each subclass carries one
 * new value, such as a track list, an album, a flag, or playback, volume or seeking info from
 * Community. Because the class is sealed, a `when` over these events can cover every case without
 * an else branch.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio

import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia

sealed class AudioLocalEvent {
    /**
     * Both fields are nullable, so one event can set the current audio and its index, or clear
     * them.
     */
    data class UpdateAudioCurrent(val audio: LocalMedia?, val indexAudio: Int?) :
        AudioLocalEvent()

    data class UpdateAudios(val audios: List<LocalMedia>) : AudioLocalEvent()

    data class UpdateAlbumsAudio(val albums: List<Album>) : AudioLocalEvent()

    data class UpdateAllAudios(val allAudios: List<LocalMedia>) : AudioLocalEvent()

    data class UpdateReplayAudio(val replayAudio: ReplayAudio) : AudioLocalEvent()

    data class UpdateShuffle(val isShuffle: Boolean) : AudioLocalEvent()

    data class UpdateShowCastAudio(val isCast: Boolean) : AudioLocalEvent()

    data class UpdateCloseListMusic(val closeListMusic: Boolean) : AudioLocalEvent()

    data class UpdateShowAlbum(val isShowAlbum: Boolean) : AudioLocalEvent()

    data class UpdateAlbumCurrent(val albumCurrent: Album?) : AudioLocalEvent()

    data class UpdateShowDialogSupport(val isShow: Boolean) : AudioLocalEvent()

    /**
     * Each Long key maps to a list of LocalMedia.
     */
    data class UpdateMapAlbumAudios(val mapAlbums: Map<Long, List<LocalMedia>>) : AudioLocalEvent()

    /**
     * The state, volume and seeking events below all take nullable Community values.
     */
    data class UpdateMediaStateInfo(val mediaStateInfo: Community.StateInfo?) : AudioLocalEvent()

    data class UpdateVolumeInfo(val volumeInfo: Community.VolumeInfo?) : AudioLocalEvent()

    data class UpdateSeekingInfo(val mediaSeekingInfo: Community.SeekingInfo?) : AudioLocalEvent()
}
