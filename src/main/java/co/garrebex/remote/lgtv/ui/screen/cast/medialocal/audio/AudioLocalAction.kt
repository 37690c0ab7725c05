/*
 * Defines the closed set of actions for the local audio cast screen, so a Kotlin `when` over them
 * can be exhaustive. Data classes carry payloads such as a Context, Album, LocalMedia or index,
 * while objects are payload-free singletons.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio

import android.content.Context
import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia

sealed class AudioLocalAction {
    /**
     * Unlike the playback actions below, fetching requires a non-null Context.
     */
    data class FetchGetAudio(val context: Context) : AudioLocalAction()

    data class ShowListAlbum(val isShow: Boolean) : AudioLocalAction()

    data class SelectAlbum(val album: Album?) : AudioLocalAction()

    object ClearCast : AudioLocalAction()

    /**
     * These three playback actions accept a null Context.
     */
    data class NextMedia(val context: Context?) : AudioLocalAction()
    data class PlayPauseMedia(val context: Context?) : AudioLocalAction()
    data class PreviousMedia(val context: Context?) : AudioLocalAction()

    /**
     * Wraps the Community.SeekingInfo request unchanged.
     */
    data class ChangeSeek(val rqt: Community.SeekingInfo) : AudioLocalAction()

    data class ShuffleAction(val isShuffle : Boolean) : AudioLocalAction()
    object ReplayAudioAction : AudioLocalAction()

    object CloseMedia: AudioLocalAction()
    data class CloseListMusic(val closeListMusic: Boolean) : AudioLocalAction()

    /**
     * Every field except isCast is nullable.
     */
    data class ShowCastAudio(val isCast: Boolean, val audio: LocalMedia?, val context: Context?, val audioIndex: Int?) : AudioLocalAction()

    data class ShowCastAudioPosition(val context: Context?, val indexAudio: Int?) : AudioLocalAction()

    object ReOpenCastAudio : AudioLocalAction()

    object CloseDialog : AudioLocalAction()


    object UpdateAllAudio : AudioLocalAction()
}
