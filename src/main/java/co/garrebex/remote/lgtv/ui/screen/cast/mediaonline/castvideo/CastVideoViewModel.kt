/*
 * Drives the screen that casts online videos to a TV by turning user actions into calls on
 * ConnectSDKUseCase, follow-up actions or state events. At construction it posts the premium flag
 * once, then collects the play-state and seeking flows on the IO dispatcher and forwards each
 * emission as an event. processAction either calls the use case, re-posts actions (ClearCast fans
 * out into ShowCastMediaPosition(null) and AutoPlayAction(false)) or posts events.
 * onEventTriggered replaces state by copying viewState.value. The playlist, current index and
 * navigation flags live in that state, and lastUrl is the only other shared field.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import android.net.Uri
import androidx.lifecycle.viewModelScope
import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.data.model.media.MediaType
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import co.garrebex.remote.lgtv.util.youtubedll.YoutubeDLHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

@HiltViewModel
class CastVideoViewModel @Inject constructor(
    val connectSDKUseCase: ConnectSDKUseCase,
    private val youtubeDLHandle: YoutubeDLHandler,
    private val sharePreferenceService: SharePreferenceService
) : BaseViewModel<CastVideoState, CastVideoEvent, CastVideoAction>() {

    /**
     * Starts empty, so the first non-empty URL always passes the check in GetUrlVideo. A repeated
     * URL is ignored even when its earlier lookup added nothing.
     */
    private var lastUrl: String? = ""
    private val TAG: String = "CastVideoViewModel"
    init {

        // The premium flag is read only here, so a later change in preferences does not reach this
        // state.
        postEvent(CastVideoEvent.UpdatePremium(sharePreferenceService.isPremium))
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels the handler of the previous value when a new one arrives. Each
            // emission, null included, becomes an event that replaces mediaStateInfo.
            connectSDKUseCase.mediaPlayState().collectLatest {
                Timber.tag(TAG).d("MediaState: " + it?.toString())
                postEvent(CastVideoEvent.UpdateMediaStateInfo(it))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Null seeking info still posts an event, which stores a SeekingInfo whose position
            // and total are both null.
            connectSDKUseCase.mediaSeeking().collectLatest {
                Timber.tag(TAG).d("SeekingInfo: " + it?.toString())
                postEvent(CastVideoEvent.UpdateSeekingInfo(it))
            }
        }
    }

    override fun processAction(action: CastVideoAction) {
        when (action) {
            is CastVideoAction.ActionCastVideoInfo -> {
                connectSDKUseCase.castVideoUrl(action.videoInfo)
            }

            // For PauseVideo on finished media, the item at the current index is cast again
            // instead of toggling playback. If the index is null, that action falls to the branch
            // that hides the cast view and clears the current media.
            CastVideoAction.PlayPauseMedia, is CastVideoAction.PauseVideo -> {
                if (action is CastVideoAction.PauseVideo && viewState.value.mediaStateInfo?.isFinish == true) {
                    postAction(CastVideoAction.ShowCastMediaPosition(viewState.value.indexMedia))
                } else {
                    // Passes whether playback is running now, so the use case can decide the
                    // toggle. Missing state counts as not playing.
                    connectSDKUseCase.playPauseMedia(viewState.value.mediaStateInfo?.isPlaying == true)
                }
            }

            is CastVideoAction.ChangeSeek -> {
                // The callback only opens the support dialog; when it runs is decided by the use
                // case.
                connectSDKUseCase.setSeek(action.rqt) {
                    postEvent(CastVideoEvent.UpdateShowDialogSupport(true))
                }
            }

            is CastVideoAction.CloseDialog -> {
                postEvent(CastVideoEvent.UpdateShowDialogSupport(false))
            }

            is CastVideoAction.CloseCast -> {
                connectSDKUseCase.closeMedia()
            }

            is CastVideoAction.GetUrlVideo -> {
                // Guards against resolving the same URL twice in a row. A null URL is stored as
                // lastUrl but skipped below.
                if (action.url != lastUrl) {
                    Timber.tag(TAG).d(action.url)
                    lastUrl = action.url
                    // Only "watch" links are resolved into video info
                    if (action.url != null && action.url.contains("watch")) {
                        // The callback adds the video only when no list item has the same
                        // videoInfo id. For example, with ids a and b in the list and info id b,
                        // index is 1 and nothing is posted.
                        youtubeDLHandle.requestInfo(action.url) { info ->
                            val index =
                                viewState.value.listVideo.indexOfFirst { it.videoInfo?.id == info?.id }
                            if (index < 0 && info != null) {
                                val media = LocalMedia(
                                    Uri.EMPTY,
                                    null,
                                    -1L,
                                    null,
                                    info.duration.toLong(),
                                    null,
                                    mediaType = MediaType.VIDEO,
                                    videoInfo = info
                                )
                                postEvent(CastVideoEvent.UpdateListMediaCast(media))
                                // urlCurrent changes only when a new video was appended, not for
                                // duplicates.
                                postEvent(CastVideoEvent.UpdateUrlCurrent(action.url))
                            }
                        }
                    }
                }
            }

            is CastVideoAction.ShowCastMedia -> {
                // Showing first, then setting the current media, updates the navigation flags
                // before the use case starts casting its videoInfo.
                if (action.isCast) {
                    postEvent(CastVideoEvent.UpdateShowCastAudio(true))
                    postEvent(
                        CastVideoEvent.UpdateMediaCurrent(
                            action.localMedia,
                            action.indexMedia
                        )
                    )
                    connectSDKUseCase.castVideoUrl(action.localMedia?.videoInfo)
                } else {
                    postEvent(CastVideoEvent.UpdateShowCastAudio(false))
                }

            }

            is CastVideoAction.ShowCastMediaPosition -> {
                action.indexMedia?.let {
                    // The index is used directly as a list position, so it must lie within
                    // listVideo. NextMedia and PreviousMedia check the bounds before posting.
                    val media = viewState.value.listVideo[it]
                    postEvent(CastVideoEvent.UpdateMediaCurrent(media, it))
                    connectSDKUseCase.castVideoUrl(media.videoInfo)
                }
                    ?: run {
                        // A null index hides the cast view and clears the current media, which
                        // also sets both navigation flags to false.
                        postEvent(CastVideoEvent.UpdateShowCastAudio(false))
                        postEvent(CastVideoEvent.UpdateMediaCurrent(null, null))
                    }
            }

            CastVideoAction.ClearCast -> {
                // Clearing the position and switching off auto play are queued as separate actions
                // rather than set directly.
                postAction(CastVideoAction.ShowCastMediaPosition(null))
                postAction(CastVideoAction.AutoPlayAction(false))
            }

            CastVideoAction.CloseMedia -> {
                // Local state is cleared before the use case closes the media on the TV.
                postAction(CastVideoAction.ClearCast)
                connectSDKUseCase.closeMedia()
            }

            // A null index returns from processAction. With index 1 and 3 videos, 2 < 3 so item 2
            // is shown; at index 2, 3 is not below 3 and nothing happens.
            CastVideoAction.NextMedia -> {
                ((viewState.value.indexMedia ?: return) + 1)
                    .takeIf { viewState.value.listVideo.size > it }?.let {
                        postAction(CastVideoAction.ShowCastMediaPosition(it))
                    }
            }

            // At index 0 the candidate is -1, which fails the check, so the first item stays
            // selected.
            CastVideoAction.PreviousMedia -> {
                ((viewState.value.indexMedia ?: return) - 1)
                    .takeIf { it >= 0 }?.let {
                        postAction(CastVideoAction.ShowCastMediaPosition(it))
                    }
            }

            is CastVideoAction.AutoPlayAction -> {
                postEvent(CastVideoEvent.UpdateAutoPlay(action.isAutoPlay))
            }

            CastVideoAction.ReOpenCastVideoOnline -> {
                postEvent(CastVideoEvent.UpdateShowCastAudio(true))
            }
        }
    }

    override fun initState(): CastVideoState = CastVideoState()

    /**
     * Each branch builds its copy from viewState.value at the time it runs. Unlisted events return
     * without any state change.
     */
    override fun onEventTriggered(event: CastVideoEvent) {
        setState(
            when (event) {
                is CastVideoEvent.UpdateMediaCurrent -> {
                    if (event.media != null && event.indexMedia != null) {
                        // The flags are written first so the copy below, which reads
                        // viewState.value again, keeps them. For example, with 3 videos and index
                        // 1, enableNext is true (2 > 1) and enablePrevious is true.
                        setState(
                            viewState.value.copy(
                                enableNext = viewState.value.listVideo.size - 1 > event.indexMedia,
                                enablePrevious = event.indexMedia > 0
                            )
                        )
                    } else {
                        // Either value being null turns off both navigation buttons, as
                        // ShowCastMediaPosition(null) does.
                        setState(
                            viewState.value.copy(
                                enableNext = false,
                                enablePrevious = false
                            )
                        )
                    }
                    // This copy is taken after the nested setState, so it carries the updated
                    // enableNext and enablePrevious values.
                    viewState.value.copy(
                        mediaCurrent = event.media,
                        indexMedia = event.indexMedia
                    )

                }

                is CastVideoEvent.UpdateShowCastAudio -> viewState.value.copy(
                    isCast = event.isCast
                )

                is CastVideoEvent.UpdateListMediaCast -> {
                    // map builds a new list, so the append leaves the list held by the previous
                    // state untouched and the new state gets its own list.
                    val list = viewState.value.listVideo.map {
                        it
                    }.toMutableList().run {
                        add(event.localMedia)
                        this
                    }

                    viewState.value.copy(
                        listVideo = list
                    )

                }

                is CastVideoEvent.UpdateUrlCurrent -> viewState.value.copy(
                    urlCurrent = event.urlCurrent
                )

                is CastVideoEvent.UpdateMediaStateInfo -> viewState.value.copy(
                    mediaStateInfo = event.mediaStateInfo
                )

                is CastVideoEvent.UpdateSeekingInfo -> viewState.value.copy(
                    mediaSeekingInfo = Community.SeekingInfo(
                        position = event.mediaSeekingInfo?.position,
                        totalMilliSeconds = event.mediaSeekingInfo?.totalMilliSeconds,
                    )
                )

                is CastVideoEvent.UpdateAutoPlay -> viewState.value.copy(
                    isAutoPlay = event.isAutoPlay
                )

                is CastVideoEvent.UpdatePremium -> viewState.value.copy(
                    isPremium = event.isPremium
                )

                is CastVideoEvent.UpdateShowDialogSupport -> viewState.value.copy(
                    isShowDialogSupport = event.isShow
                )

                else -> {
                    // Events not handled above leave the state as it is.
                    return
                }
            }
        )
    }
}
