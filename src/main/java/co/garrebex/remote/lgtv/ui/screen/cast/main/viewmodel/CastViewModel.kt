/*
 * Holds the cast screen's state and turns actions and connection updates into changes to it. On
 * creation it starts two collectors on the IO dispatcher, one for the connected device and one for
 * media play state, and posts the fixed list of cast options. Every update, from those flows or
 * from processAction, goes out as a CastEvent. onEventTriggered then builds a copy of the current
 * viewState with only that event's fields changed. Both the media-state flow and the
 * FetchMediaStateInfo action write mediaStateInfo, so whichever arrives last wins.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel

import androidx.lifecycle.viewModelScope
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.data.adjust.analytics.AnalyticHelper
import co.garrebex.remote.lgtv.data.adjust.analytics.CastEventType
import co.garrebex.remote.lgtv.data.cast.CastType
import co.garrebex.remote.lgtv.data.cast.FunctionData
import co.garrebex.remote.lgtv.data.model.media.MediaType
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@HiltViewModel
class CastViewModel @Inject constructor(
    val connectSDKUseCase: ConnectSDKUseCase
) : BaseViewModel<CastState, CastEvent, CastAction>() {

    /**
     * createListCast posts at once, but the two collectors run in coroutines, so the list can
     * reach state before any connection or play-state update.
     */
    init {
        getConnected()
        createListCast()
        fetchStateInfo()
    }


    /**
     * Builds the menu entries in display order (music, image, video, screen mirroring, signature)
     * and posts them as one event.
     */
    private fun createListCast() {

        val list = arrayListOf<FunctionData>()
        list.add(
            FunctionData(
                type = CastType.MUSIC,
                title = R.string.music_item,
                res = R.drawable.ic_music,
            )
        )

        list.add(
            FunctionData(
                type = CastType.IMAGE,
                title = R.string.image_item,
                res = R.drawable.ic_image,
            )
        )
        list.add(
            FunctionData(
                type = CastType.VIDEO,
                title = R.string.video_item,
                res = R.drawable.ic_video,
            )
        )
        list.add(
            FunctionData(
                type = CastType.SCREEN_MIRRORING,
                title = R.string.screen_mirroring_item,
                res = R.drawable.ic_screen_mirroring,
            )
        )
        // Only this entry sets a subtitle and isVip = true; the others keep FunctionData's
        // defaults for those fields.
        list.add(
            FunctionData(
                type = CastType.SIGNATURE,
                title = R.string.signature_item,
                res = R.drawable.ic_signature,
                subTitle = R.string.signature_description,
                isVip = true,
            )
        )

        postEvent(CastEvent.UpdateListCast(list = list))
    }

    private fun fetchStateInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels unfinished handling of an earlier play-state value when a
            // newer one arrives.
            connectSDKUseCase.mediaPlayState().collectLatest { event ->
                postEvent(CastEvent.UpdateMediaStateInfo(mediaStateInfo = event))
            }
        }
    }

    private fun getConnected() {
        viewModelScope.launch(Dispatchers.IO) {
            // Each emission first stores the device itself, then a separate connected flag derived
            // from whether it is null.
            connectSDKUseCase.deviceConnected().collectLatest { event ->
                postEvent(CastEvent.UpdateDeviceConnected(event))
                // apply returns the non-null event, so the elvis branch runs only when event is
                // null. A device gives UpdateConnected(true); null gives UpdateConnected(false).
                event?.apply {
                    postEvent(CastEvent.UpdateConnected(true))
                }?: postEvent(CastEvent.UpdateConnected(false))
            }
        }
    }

    override fun initState() = CastState()

    override fun onEventTriggered(event: CastEvent) {

        when (event) {
            is CastEvent.UpdateLoading -> setState(
                viewState.value.copy(
                    isLoading = event.isLoading,
                )
            )

            is CastEvent.UpdateListCast -> {
                // Receiving the list also ends loading, so isLoading is cleared here without a
                // separate UpdateLoading event.
                setState(
                    viewState.value.copy(isLoading = false, listCast = event.list)
                )
            }

            is CastEvent.UpdateShowCast -> {
                // isCast and mediaCurrent are set together, so stopping a cast (isCast false) also
                // clears the current media to null.
                setState(
                    viewState.value.copy(isCast = event.isCast, mediaCurrent = event.media)
                )
            }
            is CastEvent.UpdateButtonActionCast -> {
                // The previous and next flags come from the action that started or stopped the
                // cast, not from the player.
                setState(
                    viewState.value.copy(isPrevious = event.isPrevious, isNext = event.isNext)
                )
            }
            is CastEvent.UpdateMediaStateInfo -> {
                setState(
                    viewState.value.copy(mediaStateInfo = event.mediaStateInfo)
                )
            }

            is  CastEvent.UpdateDeviceConnected -> {
                setState(
                    viewState.value.copy(deviceConnected = event.deviceConnected)
                )
            }

            is CastEvent.UpdateConnected -> {
                setState(
                    viewState.value.copy(isConnected = event.isConnected)
                )
            }
        }
    }

    override fun processAction(action: CastAction) {
        when (action) {
            is CastAction.ShowCastAction -> {
                val localMedia = action.localMedia
                // A null localMedia means leave cast mode. Both branches still forward the next
                // and previous flags.
                if (localMedia != null) {
                    // Analytics are logged only when casting starts, with one event type per
                    // image, video or audio media.
                    when(localMedia.mediaType) {
                        MediaType.IMAGE -> {
                            AnalyticHelper.eventCast(CastEventType.Photo)
                        }
                        MediaType.VIDEO -> {
                            AnalyticHelper.eventCast(CastEventType.Video)
                        }
                        MediaType.AUDIO -> {
                            AnalyticHelper.eventCast(CastEventType.Music)
                        }
                    }
                    postEvent(CastEvent.UpdateShowCast(isCast = true, media = localMedia))
                    postEvent(CastEvent.UpdateButtonActionCast(isNext = action.isNext, isPrevious = action.isPrevious))
                } else {
                    postEvent(CastEvent.UpdateShowCast(isCast = false, media = null))
                    postEvent(CastEvent.UpdateButtonActionCast(isNext = action.isNext, isPrevious = action.isPrevious))
                }
            }

            is CastAction.FetchMediaStateInfo -> {
                // Puts a caller-supplied media state on the same path as the mediaPlayState flow,
                // replacing whatever value that flow last set.
                postEvent(CastEvent.UpdateMediaStateInfo(mediaStateInfo = action.mediaStateInfo))
            }
        }
    }
}
