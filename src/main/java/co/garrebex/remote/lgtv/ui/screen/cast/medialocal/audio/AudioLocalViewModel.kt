/*
 * Drives the screen that lists local audio grouped into albums and casts a chosen track to a
 * connected TV through ConnectSDKUseCase. UI intents arrive as AudioLocalAction values in
 * processAction, which reads the current viewState and turns each intent into AudioLocalEvent
 * values or into further actions. Every field of the screen state is written only in
 * onEventTriggered, one event type per field or small group of fields. Playback state, seek
 * position and volume flow the other way: collectors started in init forward them as events.
 * Navigation (next, previous, replay, shuffle) always ends in ShowCastAudioPosition, which
 * resolves an index against the current audios list and casts that track.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio

import android.content.Context
import androidx.lifecycle.viewModelScope
import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import co.garrebex.remote.lgtv.util.MediaLocal
import co.garrebex.remote.lgtv.util.file.FileUtil
import co.garrebex.remote.lgtv.util.server.KtorSever
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * Injected by Hilt; the single use case is both the source of playback, seek and volume updates
 * and the target of every cast, seek, play/pause and close command.
 */
@HiltViewModel
class AudioLocalViewModel @Inject constructor(
    val connectSDKUseCase: ConnectSDKUseCase
) : BaseViewModel<AudioLocalState, AudioLocalEvent, AudioLocalAction>() {
    private val TAG = "AudioLocalViewModel"

    /**
     * Starts three independent collectors on the IO dispatcher for the life of viewModelScope;
     * each one forwards every emission as an event, so the TV's state reaches the UI through
     * onEventTriggered like any other change.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels the block for an older value when a newer one arrives, and a
            // null value is passed on too.
            connectSDKUseCase.mediaPlayState().collectLatest {
                postEvent(AudioLocalEvent.UpdateMediaStateInfo(it))
                Timber.tag(TAG)
                it?.toString()
                Timber.d("debug")
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.mediaSeeking().collectLatest {
                postEvent(AudioLocalEvent.UpdateSeekingInfo(it))
                Timber.tag(TAG)
                it?.position
                it?.totalMilliSeconds
                Timber.d("debug")
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Volume updates are forwarded unchanged, null included.
            connectSDKUseCase.volumeInfo().collectLatest {
                postEvent(AudioLocalEvent.UpdateVolumeInfo(it))
            }
        }
    }

    override fun initState(): AudioLocalState {
        return AudioLocalState()
    }

    /**
     * The only place that writes screen state; each branch copies viewState.value and replaces one
     * or two fields, so later setState calls in the same branch see the earlier ones.
     */
    override fun onEventTriggered(event: AudioLocalEvent) {
        when (event) {
            is AudioLocalEvent.UpdateAlbumsAudio -> {
                // The albums are copied into a new ArrayList rather than stored as the list the
                // event carries.
                setState(
                    viewState.value.copy(
                        albums = ArrayList<Album>().apply {
                            addAll(event.albums)
                        })
                )
            }

            is AudioLocalEvent.UpdateCloseListMusic -> {
                setState(
                    viewState.value.copy(
                        closeListMusic = event.closeListMusic
                    )
                )
            }

            is AudioLocalEvent.UpdateReplayAudio -> {
                setState(
                    viewState.value.copy(
                        replayAudio = event.replayAudio
                    )
                )
            }

            is AudioLocalEvent.UpdateShowDialogSupport -> {
                setState(
                    viewState.value.copy(
                        isShowDialogSupport = event.isShow
                    )
                )
            }

            is AudioLocalEvent.UpdateVolumeInfo -> {
                setState(
                    viewState.value.copy(
                        volumeInfo = event.volumeInfo
                    )
                )
            }

            is AudioLocalEvent.UpdateShuffle -> {
                // Turning shuffle on forces enableNext to true, since any track can then come
                // next; turning it off leaves enableNext unchanged, and ShuffleAction recomputes
                // it by re-posting the current track.
                setState(
                    viewState.value.copy(
                        isShuffle = event.isShuffle
                    )
                )
                if (event.isShuffle) {
                    setState(
                        viewState.value.copy(
                            enableNext = true
                        )
                    )
                }
            }

            is AudioLocalEvent.UpdateSeekingInfo -> {
                // A null or negative position is stored as 0 while the total duration is passed
                // through as given; for example a reported position of -1.5 becomes 0 and a null
                // seeking info becomes a total of null with position 0.
                setState(
                    viewState.value.copy(
                        mediaSeekingInfo = Community.SeekingInfo(
                            event.mediaSeekingInfo?.totalMilliSeconds,
                            if (event.mediaSeekingInfo?.position != null) {
                                if (event.mediaSeekingInfo!!.position!! < 0f) {
                                    0
                                } else {
                                    event.mediaSeekingInfo!!.position!!
                                }
                            } else {
                                0
                            }
                        )
                    )
                )
            }

            is AudioLocalEvent.UpdateMediaStateInfo -> {
                setState(
                    viewState.value.copy(
                        mediaStateInfo = event.mediaStateInfo
                    )
                )
            }

            is AudioLocalEvent.UpdateAudioCurrent -> {
                // Next and previous buttons are computed only when both track and index are known,
                // otherwise both are disabled.
                if (event.audio != null && event.indexAudio != null) {
                    setState(
                        viewState.value.copy(
                            enableNext = if (viewState.value.isShuffle || viewState.value.replayAudio == ReplayAudio.ONE_SHOT || viewState.value.replayAudio == ReplayAudio.TWO_SHOT) {
                                true
                            } else viewState.value.audios?.let { list ->
                                list.size - 1 > event.indexAudio!!
                            } ?: false,
                            enablePrevious = event.audio != null && event.indexAudio!! > 0
                        )
                    )
                } else {
                    setState(
                        viewState.value.copy(
                            enableNext = false,
                            enablePrevious = false
                        )
                    )
                }

                // The track and index are stored after the button flags, which read the index from
                // the event rather than from state.
                setState(
                    viewState.value.copy(
                        audioCurrent = event.audio,
                        indexAudio = event.indexAudio
                    )
                )

            }

            is AudioLocalEvent.UpdateShowCastAudio -> {
                setState(
                    viewState.value.copy(
                        isCast = event.isCast
                    )
                )
            }

            is AudioLocalEvent.UpdateAlbumCurrent -> {
                setState(
                    viewState.value.copy(
                        albumCurrent = event.albumCurrent
                    )
                )
            }

            is AudioLocalEvent.UpdateAudios -> {
                setState(
                    viewState.value.copy(
                        audios = event.audios
                    )
                )
            }

            is AudioLocalEvent.UpdateAllAudios -> {
                setState(
                    viewState.value.copy(
                        allAudios = event.allAudios
                    )
                )
            }

            is AudioLocalEvent.UpdateShowAlbum -> {
                setState(
                    viewState.value.copy(
                        isShowAlbum = event.isShowAlbum
                    )
                )
            }

            is AudioLocalEvent.UpdateMapAlbumAudios -> {
                setState(
                    viewState.value.copy(
                        mapAlbums = event.mapAlbums
                    )
                )
            }
        }
    }

    /**
     * Translates UI intents into events or follow-up actions, reading the current state to decide.
     */
    override fun processAction(action: AudioLocalAction) {
        when (action) {
            is AudioLocalAction.FetchGetAudio -> {
                getAlbum(action.context)
            }

            is AudioLocalAction.ShowListAlbum -> {
                postEvent(AudioLocalEvent.UpdateShowAlbum(action.isShow))
            }

            is AudioLocalAction.SelectAlbum -> {
                // A chosen album shows its own audios from mapAlbums keyed by album id, closes the
                // album list and becomes the current album; an album id missing from the map
                // leaves the shown audios unchanged.
                if (action.album != null) {
                    val audios = viewState.value.mapAlbums[action.album.id]
                    if (audios != null) {
                        postEvent(AudioLocalEvent.UpdateAudios(audios))
                    }
                    postEvent(AudioLocalEvent.UpdateShowAlbum(false))
                    postEvent(AudioLocalEvent.UpdateAlbumCurrent(action.album))
                } else {
                    // A null album shows all audios again, without touching the album list
                    // visibility or the current album.
                    val audios = viewState.value.allAudios
                    if (audios != null) {
                        postEvent(AudioLocalEvent.UpdateAudios(audios))
                    }
                }

            }

            is AudioLocalAction.ShowCastAudio -> {
                // Casting a given track first clears the old play and seek state, then casts only
                // when both audio and context are present, but still shows the cast view and
                // records the track and index.
                if (action.isCast) {
                    setDefaultStateInfo()
                    if (action.audio != null && action.context != null) {
                        createServerPathAudio(action.audio, action.context)
                    }
                    postEvent(AudioLocalEvent.UpdateShowCastAudio(true))
                    postEvent(
                        AudioLocalEvent.UpdateAudioCurrent(
                            action.audio,
                            action.audioIndex
                        )
                    )
                } else {
                    postEvent(AudioLocalEvent.UpdateShowCastAudio(false))
                }
            }

            is AudioLocalAction.ShowCastAudioPosition -> {
                // Every cast by position resets media and seek state first, so stale progress from
                // the previous track is not shown.
                setDefaultStateInfo()
                if (action.indexAudio != null && action.context != null) {
                    // An index outside the current list yields no audio, so nothing is cast.
                    val audio = viewState.value.audios?.getOrNull(action.indexAudio!!)
                    if (audio != null) {
                        createServerPathAudio(audio, action.context!!)
                        postEvent(
                            AudioLocalEvent.UpdateAudioCurrent(
                                audio,
                                action.indexAudio
                            )
                        )
                    }
                } else {
                    // A null index or context means closing: the cast view is hidden and the
                    // current track is cleared, which also disables Next and Previous. ClearCast
                    // relies on this path.
                    postEvent(AudioLocalEvent.UpdateShowCastAudio(false))
                    postEvent(AudioLocalEvent.UpdateAudioCurrent(null, null))
                }
            }

            AudioLocalAction.CloseDialog -> {
                postEvent(AudioLocalEvent.UpdateShowDialogSupport(false))
            }

            is AudioLocalAction.ChangeSeek -> {
                // The block passed to setSeek posts the event that shows the support dialog.
                connectSDKUseCase.setSeek(action.rqt) {
                    postEvent(AudioLocalEvent.UpdateShowDialogSupport(true))
                }
            }

            is AudioLocalAction.PlayPauseMedia -> {
                // When the last track has finished, play restarts it by casting the same index
                // again instead of toggling.
                if (viewState.value.mediaStateInfo?.isFinish == true) {
                    postAction(
                        AudioLocalAction.ShowCastAudioPosition(
                            action.context,
                            viewState.value.indexAudio
                        )
                    )
                } else {
                    // The current playing flag is passed so the use case can choose between play
                    // and pause.
                    connectSDKUseCase.playPauseMedia(
                        viewState.value.mediaStateInfo?.isPlaying == true
                    )
                }

            }

            is AudioLocalAction.CloseMedia -> {
                // The local cast state is cleared by action before the use case is asked to close
                // the media.
                postAction(AudioLocalAction.ClearCast)
                connectSDKUseCase.closeMedia()
            }

            is AudioLocalAction.ClearCast -> {
                postAction(AudioLocalAction.ShowCastAudioPosition(null, null))
                // Closing also turns shuffle off.
                postEvent(AudioLocalEvent.UpdateShuffle(false))
            }

            is AudioLocalAction.ReOpenCastAudio -> {
                postEvent(AudioLocalEvent.UpdateCloseListMusic(true))
                postEvent(AudioLocalEvent.UpdateShowCastAudio(true))
            }

            is AudioLocalAction.NextMedia -> {
                // Picks the next index for the current replay mode and always casts through
                // ShowCastAudioPosition.
                when (viewState.value.replayAudio) {
                    ReplayAudio.NONE -> {
                        postAction(
                            AudioLocalAction.ShowCastAudioPosition(
                                action.context,
                                if (viewState.value.isShuffle) {
                                    // randomIndex can return the current index again.
                                    randomIndex(viewState.value.audios?.size ?: 0)
                                } else {
                                    // A null current index starts from 0; at the end of the list
                                    // the current index is kept, e.g. 3 audios and index 2 gives
                                    // 3, not below 3, so track 2 is cast again.
                                    val index = (viewState.value.indexAudio?.plus(1)) ?: 0
                                    if (index < (viewState.value.audios?.size ?: 0)) {
                                        index
                                    } else {
                                        viewState.value.indexAudio
                                    }
                                }
                            )
                        )
                    }

                    // In TWO_SHOT the same track is cast again.
                    ReplayAudio.TWO_SHOT -> {
                        postAction(
                            AudioLocalAction.ShowCastAudioPosition(
                                action.context,
                                viewState.value.indexAudio
                            )
                        )
                    }

                    // In ONE_SHOT the list wraps: 4 audios and index 3 jumps to 0, index 1 goes to
                    // 2. With no current index nothing is cast.
                    ReplayAudio.ONE_SHOT -> {
                        viewState.value.indexAudio?.let { index ->
                            if (index == (viewState.value.audios?.let { list ->
                                    list.size - 1
                                } ?: 0)) {
                                postAction(AudioLocalAction.ShowCastAudioPosition(action.context, 0))
                            } else {
                                val index2 = (viewState.value.indexAudio?.plus(1)) ?: 0
                                postAction(
                                    AudioLocalAction.ShowCastAudioPosition(
                                        action.context,
                                        if ((index2) < (viewState.value.audios?.size
                                                ?: 0)
                                        ) {
                                            index2
                                        } else {
                                            viewState.value.indexAudio
                                        }
                                    )
                                )
                            }
                        }

                    }
                }

            }

            is AudioLocalAction.PreviousMedia -> {
                // Steps back one track; at index 0 or with no current index nothing happens, so
                // the list does not wrap backwards.
                viewState.value.indexAudio?.let { index ->
                    val indexPrevious = index - 1
                    if (indexPrevious >= 0) {
                        postAction(
                            AudioLocalAction.ShowCastAudioPosition(
                                action.context,
                                indexPrevious
                            )
                        )
                    }
                }
            }

            is AudioLocalAction.UpdateAllAudio -> {
                // Shows the full audio list again, or an empty list if none was loaded.
                postEvent(AudioLocalEvent.UpdateAudios(viewState.value.allAudios ?: ArrayList()))
            }

            is AudioLocalAction.ShuffleAction -> {
                postEvent(AudioLocalEvent.UpdateShuffle(action.isShuffle))
                // After shuffle is switched off, re-posting the current track recomputes
                // enableNext from its position in the list.
                if (!action.isShuffle) {
                    postEvent(
                        AudioLocalEvent.UpdateAudioCurrent(
                            viewState.value.audioCurrent,
                            viewState.value.indexAudio
                        )
                    )
                }

            }

            is AudioLocalAction.ReplayAudioAction -> {
                // Each press advances the replay mode through NONE, ONE_SHOT, TWO_SHOT and back to
                // NONE.
                when (viewState.value.replayAudio) {
                    ReplayAudio.NONE -> {
                        postEvent(AudioLocalEvent.UpdateReplayAudio(ReplayAudio.ONE_SHOT))
                    }

                    ReplayAudio.ONE_SHOT -> {
                        postEvent(AudioLocalEvent.UpdateReplayAudio(ReplayAudio.TWO_SHOT))
                    }

                    ReplayAudio.TWO_SHOT -> {
                        postEvent(AudioLocalEvent.UpdateReplayAudio(ReplayAudio.NONE))
                    }
                }
            }

            is AudioLocalAction.CloseListMusic -> {
                postEvent(AudioLocalEvent.UpdateCloseListMusic(action.closeListMusic))
            }
        }
    }

    /**
     * Returns a value in 0 until maxSize; maxSize must be positive, since Random.nextInt throws
     * for zero, which an empty or null audios list would pass here.
     */
    private fun randomIndex(maxSize: Int): Int {
        return Random.nextInt(maxSize)
    }

    /**
     * Clears both media state and seek info so the UI shows no progress until the TV reports new
     * values.
     */
    private fun setDefaultStateInfo() {
        postEvent(AudioLocalEvent.UpdateMediaStateInfo(null))
        postEvent(AudioLocalEvent.UpdateSeekingInfo(null))
    }

    /**
     * Builds URLs for the audio file and its thumbnail from the content URI through KtorSever,
     * then hands them with the file's name, extension, artist and URI to castAudioLocal.
     */
    private fun createServerPathAudio(audio: LocalMedia, context: Context) {

        val filePath = KtorSever.getUrlVideoFromUri(
            context,
            audio.contentUri
        )
        val thumnailMedia = KtorSever.getUrlThumbAudioFormUri(
            context,
            audio.contentUri
        )
        connectSDKUseCase.castAudioLocal(
            FileUtil.nameFromUri(context, audio.contentUri),
            FileUtil.getExt(audio.contentUri, context),
            thumnailMedia,
            audio.artist,
            audio.contentUri,
            filePath
        )

        Timber.tag(TAG)
        Timber.d("debug")
    }

    /**
     * Loads albums and audio on the IO dispatcher; zip pairs emissions of the two flows one to
     * one, and collect() is what makes the pipeline run.
     */
    private fun getAlbum(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            MediaLocal.getAudioAlbums(context).zip(
                MediaLocal.getAllAudio(context)
            ) { albumAudios, allAudios ->
                if (allAudios.isNotEmpty()) {
                    postEvent(AudioLocalEvent.UpdateAudios(allAudios))
                    postEvent(AudioLocalEvent.UpdateAllAudios(allAudios))
                    Timber.tag(TAG)
                    allAudios.toString()
                    Timber.d("debug")
                    // Groups audios by idOfAlbum so each album can be matched to its tracks by id.
                    val videoGroupedById = allAudios.groupBy { it.idOfAlbum }.mapValues { it.value.toList() }
                    videoGroupedById.let { map ->
                        for (album in albumAudios) {
                            val videos = map[album.id]
                            // The album objects are changed in place: an album with no tracks gets
                            // a null count and keeps its cover, otherwise the first track's
                            // thumbnail becomes the cover.
                            album.countMedia = videos?.size
                            if (!videos.isNullOrEmpty()) {
                                album.stringCover = videos[0].thumbnail
                            }
                        }
                        // Albums and the id map are posted after the loop so the UI receives them
                        // already filled in.
                        postEvent(AudioLocalEvent.UpdateAlbumsAudio(albumAudios))
                        postEvent(AudioLocalEvent.UpdateMapAlbumAudios(videoGroupedById))
                    }
                }
            }.collect()
        }

    }
}
