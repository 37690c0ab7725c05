/*
 * Backs a screen that lists local videos by album and casts a chosen one to a TV through
 * ConnectSDKUseCase. User actions arrive in processAction, which turns them into events, other
 * actions or use-case calls, and onEventTriggered folds each event into a new VideoLocalState
 * copy. Loading runs on the IO dispatcher: device albums and videos are paired, grouped per album
 * and stored together with a prepended all-videos album. Casting reads the selected album's list
 * and current index from state, so SelectAlbum must fill videos before positional casting, next or
 * previous can find anything. Two long-lived collectors started at creation keep playback state
 * and seek progress current.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video

import android.content.Context
import androidx.lifecycle.viewModelScope
import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.data.model.media.createAlbumAllVideo
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import co.garrebex.remote.lgtv.util.MediaLocal
import co.garrebex.remote.lgtv.util.file.FileUtil
import co.garrebex.remote.lgtv.util.server.KtorSever
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

/**
 * Hilt injects the use case; every state change goes through copy of the current viewState value,
 * so each handler keeps the fields it does not name.
 */
@HiltViewModel
class VideoLocalViewModel @Inject constructor(
    private val mediaUseCase: ConnectSDKUseCase
) : BaseViewModel<VideoLocalState, VideoLocalEvent, VideoLocalAction>() {

    companion object {
        private const val TAG = "VideoLocalViewModel"
    }

    /**
     * Both collectors live for the whole viewModelScope, and collectLatest drops the work for an
     * older value when a newer one arrives.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            mediaUseCase.mediaPlayState()
                .collectLatest {
                    postEvent(VideoLocalEvent.UpdateMediaStateInfo(it))
                }
        }

        viewModelScope.launch(Dispatchers.IO) {
            mediaUseCase.mediaSeeking()
                .collectLatest {
                    postEvent(VideoLocalEvent.UpdateSeekingInfo(it))

                    Timber.tag(TAG)
                    it?.position
                    it?.totalMilliSeconds
                    Timber.d("debug")
                }
        }
    }

    override fun initState(): VideoLocalState {
        return VideoLocalState()
    }

    /**
     * Applies each posted event to state; UpdateLoading currently changes nothing.
     */
    override fun onEventTriggered(event: VideoLocalEvent) {
        when (event) {
            is VideoLocalEvent.UpdateLoading -> {}

            is VideoLocalEvent.UpdateAlbumsVideo -> {
                // Copies the incoming albums into a new list so state does not hold the list
                // object carried by the event.
                setState(viewState.value.copy(albums = mutableListOf<Album>().apply {
                    addAll(event.albums)
                }))
            }

            is VideoLocalEvent.UpdateVideos -> {
                setState(viewState.value.copy(videos = event.videos.toMutableList()))
            }

            is VideoLocalEvent.UpdateMapAlbumVideos -> {
                setState(viewState.value.copy(mapAlbums = event.mapAlbums))
            }

            is VideoLocalEvent.UpdateShowAlbum -> {
                setState(viewState.value.copy(isShowAlbum = event.isShowAlbum))
            }

            is VideoLocalEvent.UpdateAlbumCurrent -> {
                setState(viewState.value.copy(albumCurrent = event.albumCurrent))
            }

            is VideoLocalEvent.UpdateShowCastVideo -> {
                setState(viewState.value.copy(isCast = event.isCast))
            }

            is VideoLocalEvent.UpdateVideoCurrent -> {
                // The enable flags are worked out against the videos list that is in state now, so
                // it must already hold the selected album's list.
                val video = event.video
                val indexVideo = event.indexVideo
                if (video != null && indexVideo != null) {
                    setState(viewState.value.copy(
                        enableNext = if (viewState.value.videos != null) {
                            // With 5 videos, index 3 gives 4 > 3, so next is enabled; index 4
                            // gives 4 > 4, so next is disabled.
                            viewState.value.videos!!.size - 1 > indexVideo.toInt()
                        } else { false },
                        enablePrevious = indexVideo.toInt() > 0
                    ))
                } else {
                    setState(viewState.value.copy(
                        enableNext = false,
                        enablePrevious = false
                    ))
                }
                // Stores the video and index even when they are null, which is how the current
                // selection is cleared.
                setState(
                    viewState.value.copy(
                        videoCurrent = video,
                        indexVideo = indexVideo
                    )
                )
            }

            is VideoLocalEvent.UpdateMediaStateInfo -> {
                setState(
                    viewState.value.copy(
                        mediaStateInfo = event.mediaStateInfo
                    )
                )
            }

            is VideoLocalEvent.UpdateSeekingInfo -> {
                setState(
                    viewState.value.copy(
                        mediaSeekingInfo = Community.SeekingInfo(
                            position = if (event.mediaSeekingInfo?.position != null) {
                                if ((event.mediaSeekingInfo?.position?.compareTo(
                                        0
                                    )?.toFloat() ?: 0f) < 0f
                                ) 0 else event.mediaSeekingInfo?.position
                            } else { 0 },
                            totalMilliSeconds = event.mediaSeekingInfo?.totalMilliSeconds
                        )
                    )
                )
            }

            is VideoLocalEvent.UpdateAutoPlay -> {
                setState(
                    viewState.value.copy(
                        isAutoPlay = event.isAutoPlay
                    )
                )
            }

            is VideoLocalEvent.UpdateShowDialogSupport -> {
                setState(
                    viewState.value.copy(
                        isShowDialogSupport = event.isShow
                    )
                )
            }
        }
    }

    override fun processAction(action: VideoLocalAction) {
        when (action) {
            is VideoLocalAction.FetchGetVideos -> {
                getAlbum(action.context)
            }

            is VideoLocalAction.ShowListAlbum -> {
                postEvent(VideoLocalEvent.UpdateShowAlbum(action.isShow))
            }

            is VideoLocalAction.SelectAlbum -> {
                // If the album id has no entry in the map, the shown videos stay as they were, but
                // the album is still marked current and the album list is closed.
                viewState.value.mapAlbums[action.album.id]?.let { videoList ->
                    postEvent(VideoLocalEvent.UpdateVideos(videoList))
                }
                postEvent(VideoLocalEvent.UpdateAlbumCurrent(action.album))
                postEvent(VideoLocalEvent.UpdateShowAlbum(false))
            }

            is VideoLocalAction.ShowCastVideo -> {
                if (action.isCast) {
                    // Clears the old playback and seek info before the new cast, so the previous
                    // video's progress is not shown.
                    setDefaultStateInfo()
                    // The cast itself needs both a video and a context, but the cast view is
                    // opened and the current video set even if either is missing.
                    action.video?.let {
                        action.context?.let { it1 ->
                            createServerPathVideo(
                                it,
                                it1
                            )
                        }
                    }
                    postEvent(VideoLocalEvent.UpdateShowCastVideo(true))
                    postEvent(VideoLocalEvent.UpdateVideoCurrent(action.video, action.videoIndex))
                } else {
                    postEvent(VideoLocalEvent.UpdateShowCastVideo(false))
                }
            }
            is VideoLocalAction.ShowCastVideoPosition -> {
                // A null index or context closes the cast view and clears the selection; ClearCast
                // uses exactly this path.
                if (action.indexVideo == null || action.context == null) {
                    postEvent(VideoLocalEvent.UpdateShowCastVideo(false))
                    postEvent(VideoLocalEvent.UpdateVideoCurrent(null, null))
                    return
                }
                setDefaultStateInfo()
                val videos = viewState.value.videos
                // The index is looked up in the currently selected album's list, not in the full
                // list. An index outside that list yields no video, so nothing is cast.
                val video = videos?.getOrNull(action.indexVideo)
                video?.let {
                    action.context.let { it2 ->
                        createServerPathVideo(
                            it,
                            it2
                        )
                        postEvent(
                            VideoLocalEvent.UpdateVideoCurrent(
                                video,
                                action.indexVideo
                            )
                        )
                    }
                }
            }
            is VideoLocalAction.PlayPauseMedia -> {
                // A finished video is cast again from its stored index, and otherwise the current
                // playing flag is passed so the use case can toggle it.
                if(viewState.value.mediaStateInfo?.isFinish == true) {
                    postAction(VideoLocalAction.ShowCastVideoPosition(action.context, viewState.value.indexVideo))
                } else {
                    mediaUseCase.playPauseMedia(viewState.value.mediaStateInfo?.isPlaying == true)
                }
            }

            is VideoLocalAction.CloseMedia -> {
                // The cast state is cleared through ClearCast, which also turns auto-play off, and
                // then the TV media is closed.
                postAction(VideoLocalAction.ClearCast)
                mediaUseCase.closeMedia()
            }

            is VideoLocalAction.ClearCast -> {
                postAction(VideoLocalAction.ShowCastVideoPosition(null, null))
                postAction(VideoLocalAction.AutoPlayAction(false))
            }

            is VideoLocalAction.ReOpenCastVideo -> {
                postEvent(VideoLocalEvent.UpdateShowCastVideo(true))
            }

            is VideoLocalAction.NextMedia -> {
                // Only the lower bound is checked in PreviousMedia; for next, an index past the
                // end simply finds no video in ShowCastVideoPosition.
                viewState.value.indexVideo?.toInt()?.let {
                    val index = it + 1
                    postAction(
                        VideoLocalAction.ShowCastVideoPosition(
                            action.context,
                            index
                        )
                    )
                }
            }

            is VideoLocalAction.PreviousMedia -> {
                viewState.value.indexVideo?.toInt()?.let {
                    val index = it - 1
                    // Stops at the first video: from index 0, the target -1 posts nothing.
                    if (index >= 0) {
                        postAction(
                            VideoLocalAction.ShowCastVideoPosition(
                                action.context,
                                index
                            )
                        )
                    }
                }
            }

            is VideoLocalAction.AutoPlayAction -> {
                postEvent(VideoLocalEvent.UpdateAutoPlay(action.isAutoPlay))
            }

            is VideoLocalAction.ChangeSeek -> {
                // The use case decides when to invoke the callback, and invoking it opens the
                // support dialog.
                mediaUseCase.setSeek(action.rqt) {
                    postEvent(VideoLocalEvent.UpdateShowDialogSupport(true))
                }
            }

            is VideoLocalAction.CloseDialog -> {
                postEvent(VideoLocalEvent.UpdateShowDialogSupport(false))
            }
        }
    }

    /**
     * Builds a URL for the content URI through KtorSever and passes it to the use case with the
     * file's name, extension and URI.
     */
    private fun createServerPathVideo(video: LocalMedia, context: Context){
        var videoPath = KtorSever.getUrlVideoFromUri(context, video.contentUri)
        mediaUseCase.castVideoLocal(FileUtil.nameFromUri(context, video.contentUri), FileUtil.getExt(video.contentUri, context), video.contentUri, videoPath)

        Timber.tag(TAG)
        Timber.d("debug")
    }

    private fun getAlbum(context: Context) {
        Timber.tag(TAG)
        Timber.d("debug")

        // zip pairs the albums and videos flows emission by emission and stops when the shorter
        // one completes; collect just drives it.
        viewModelScope.launch(Dispatchers.IO) {
            MediaLocal.getVideoAlbums(context).zip(
                MediaLocal.getAllVideos(context)
            ) { albums, videos ->
                if (videos.isNotEmpty()) {
                    postEvent(VideoLocalEvent.UpdateVideos(videos))
                    // Groups the videos by album id; each group keeps the order of the full list,
                    // which decides each album's cover.
                    val map = videos.groupBy { it.idOfAlbum }
                        .mapValues { entry -> entry.value.toMutableList() }
                        .toMutableMap()

                    albums.forEach { album ->
                        val albumVideos = map[album.id]
                        // An album with no matching videos gets a null count and keeps its
                        // existing cover.
                        album.countMedia = albumVideos?.size
                        if (!albumVideos.isNullOrEmpty()) {
                            album.uriCover = albumVideos[0].contentUri
                        }
                    }

                    // The all-videos album takes its cover from the first video and its count from
                    // the full list size, and index 0 puts it at the top.
                    val allVideos = createAlbumAllVideo(context, videos[0].contentUri, videos.size)
                    albums.add(0, allVideos)
                    // Key 0 maps to the full video list
                    if (!map.containsKey(0L)) {
                        map[0L] = videos.toMutableList()
                    }

                    // The map is posted before SelectAlbum, so the selection can find the album's
                    // list in state.
                    postEvent(VideoLocalEvent.UpdateAlbumsVideo(albums))
                    postEvent(VideoLocalEvent.UpdateMapAlbumVideos(map))
                    postAction(VideoLocalAction.SelectAlbum(allVideos))
                }
            }.collect()
        }
    }

    /**
     * Resetting seeking info to null leaves position 0 and a null total in state, through the
     * UpdateSeekingInfo handler.
     */
    private fun setDefaultStateInfo(){
        postEvent(VideoLocalEvent.UpdateMediaStateInfo(null))
        postEvent(VideoLocalEvent.UpdateSeekingInfo(null))
    }
}
