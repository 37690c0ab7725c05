/*
 * Shows the media-cast controls while a cast is active and screenCast is false, and gives them a
 * callback that reopens the current media's sheet. When called, the callback reads the current
 * media type and posts the matching reopen action to the audio, video or image view model. It then
 * sets that type's show flag in the shared map of mutable flags keyed by CastType, and launches
 * hide on every other sheet in modalStates. If either condition is false, nothing is composed.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.data.cast.CastType
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageState
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel
import co.garrebex.remote.lgtv.data.model.media.MediaType
import co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel.CastState
import co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel.CastViewModel
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio.AudioLocalAction
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio.AudioLocalViewModel
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalAction
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalViewModel
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.VideoLocalAction
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.VideoLocalViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The function returns a composable lambda rather than drawing directly, so the caller decides
 * where it is placed.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun CastMediaContent(
    screenCast: MutableState<Boolean>,
    castViewModel: CastViewModel,
    audioLocalViewModel: AudioLocalViewModel,
    videoLocalViewModel: VideoLocalViewModel,
    imageLocalViewModel: ImageLocalViewModel,
    navController: NavController,
    limitUsageViewModel: LimitUsageViewModel,
    context: Context,
    uiCastState: State<CastState>,
    modalStates: Map<CastType, SheetState>,
    scope: CoroutineScope,
    limitUsageState: State<LimitUsageState>,
    isShowModalBottomSheet: MutableState<MutableMap<CastType, MutableState<Boolean>>>,
): @Composable () -> Unit = {
    if (uiCastState.value.isCast && !screenCast.value) {
        // mediaCurrent is read when the callback runs, not when it is built, so it acts on the
        // media that is current at tap time. If there is no media or no media type, the callback
        // does nothing.
        val fn: () -> Unit = {
            val media = uiCastState.value.mediaCurrent
            media?.mediaType?.let { type ->
                when (type) {
                    MediaType.AUDIO -> {
                        audioLocalViewModel.postAction(
                            AudioLocalAction.ReOpenCastAudio,
                        )
                        // If the map holds no flag for this type, the safe call skips the
                        // assignment and no sheet is flagged to open.
                        isShowModalBottomSheet.value[CastType.MUSIC]?.value = true
                    }

                    MediaType.VIDEO -> {
                        // Video follows the same steps as audio: post the reopen action, then flag
                        // the VIDEO sheet.
                        videoLocalViewModel.postAction(VideoLocalAction.ReOpenCastVideo)
                        isShowModalBottomSheet.value[CastType.VIDEO]?.value = true
                    }

                    MediaType.IMAGE -> {
                        // Image follows the same steps, using the IMAGE key.
                        imageLocalViewModel.postAction(ImageLocalAction.ReOpenCastImage)
                        isShowModalBottomSheet.value[CastType.IMAGE]?.value = true
                    }
                }
                // Hide the sheets that belong to the other cast types
                modalStates.forEach { (key, value) ->
                    if (key != type.toCastType()) {
                        // hide() suspends, so each hide is launched in scope. The hides run
                        // alongside one another and the callback returns before they finish.
                        // Sheets whose key equals type.toCastType() are left as they are.
                        scope.launch { value.hide() }
                    }
                }
            }
        }
        // isLimit comes from the limit-usage state at composition time, and the reopen callback is
        // passed as onOpenCast.
        MediaCast(
            model = castViewModel,
            uiState = uiCastState.value,
            audioLocalViewModel = audioLocalViewModel,
            videoLocalViewModel = videoLocalViewModel,
            imageLocalViewModel = imageLocalViewModel,
            navController = navController,
            isLimit = limitUsageState.value.isLimitCast,
            limitUsageViewModel = limitUsageViewModel,
            context = context,
            onOpenCast = fn,
        )
    }
}
