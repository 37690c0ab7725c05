/*
 * Shows a modal bottom sheet that switches between a casting view and an in-app web browser,
 * depending on the isCast flag of CastVideoViewModel's view state. Remembered local states copy
 * parts of that view state through LaunchedEffect blocks and are passed into the sheet's
 * composable pieces. LimitUsageViewModel gates every cast start: if the cast limit is reached, the
 * app navigates to the subscription screen; otherwise a CastPress is recorded before the cast
 * action goes to the view model. A second sheet lists the videos in listVideo and starts casting
 * the one picked. backScreen decides whether back returns from casting to the browser or hides the
 * sheet.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import android.webkit.WebView
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.base.BaseBottomSheet
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageAction
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.ui.screen.browser.CastVideoBottomSheet
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.volume.VolumeControlDialog
import co.garrebex.remote.lgtv.ui.screen.remote.view.roku.dialog.DeviceNotSupportDialog
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color465
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.Color7FC
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import app.analytics.Analytics
import co.garrebex.remote.lgtv.util.LoadImageFromUrl
import co.garrebex.remote.lgtv.widget.clickableSingle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Needs the modalBottomSheetState owned by the caller, and reports back through callbacks:
 * onScreenCast with the cast flag, onEnableNextPrevious with the current media and its
 * next/previous flags, and onCloseDialog when the browser is closed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CastVideoScreen(
    navController: NavHostController,
    videoOnlineViewModel: CastVideoViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    onScreenCast: (Boolean) -> Unit,
    onEnableNextPrevious: (LocalMedia?, Boolean, Boolean) -> Unit,
    onCloseDialog: () -> Unit,
    isCasting: Boolean = false,
    limitUsageViewModel: LimitUsageViewModel = hiltViewModel()
) {
    // Tag for the Timber log in the auto-advance effect.
    val TAG = "CastVideoScreen"
    val uiState = videoOnlineViewModel.viewState.collectAsStateWithLifecycle()
    val viewState by uiState
    val limitState by limitUsageViewModel.viewState.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberLazyListState()
    val showDialogSupport = remember { mutableStateOf(false) }
    val openDialog = remember { mutableStateOf(false) }
    val isNav = remember { mutableStateOf(false) }
    val urlWeb = remember { mutableStateOf("") }
    // Starts from the first view state and is kept in step by the isPremium effect below, so the
    // toolbar content reads it as plain state.
    val isPremium = remember {
        mutableStateOf(viewState.isPremium)
    }
    // The remembered initial value is overwritten on every recomposition by the next line, so the
    // click lambdas always read the latest limit flag through .value.
    val isLimitCast = remember {
        mutableStateOf(limitState.isLimitCast)
    }
    isLimitCast.value = limitState.isLimitCast

    val progress = remember { mutableStateOf(0f) }
    val isLoading = remember { mutableStateOf(true) }
    val webViewShare = remember {
        mutableStateOf<WebView?>(null)
    }
    val urlTypeText = remember {
        mutableStateOf("")
    }
    // Each effect reruns only when its key changes, copying the new view-state value into the
    // matching local state.
    LaunchedEffect(key1 = viewState.isShowDialogSupport) {
        showDialogSupport.value = viewState.isShowDialogSupport
    }
    LaunchedEffect(key1 = viewState.urlCurrent) {
        urlWeb.value = viewState.urlCurrent
    }
    LaunchedEffect(key1 = viewState.isPremium) {
        isPremium.value = viewState.isPremium
    }
    // Keyed only on mediaCurrent, so a change to enableNext or enablePrevious alone does not
    // notify the caller.
    LaunchedEffect(key1 = viewState.mediaCurrent) {
        onEnableNextPrevious(
            viewState.mediaCurrent,
            viewState.enableNext,
            viewState.enablePrevious
        )
    }
    // Keyed on isFinish, so it also runs when isFinish turns false or null; the condition below
    // filters those runs out.
    LaunchedEffect(key1 = viewState.mediaStateInfo?.isFinish) {
        Timber.tag(TAG).d(
            "Finish : ${viewState.mediaStateInfo?.isFinish}, autoPlay: ${viewState.isAutoPlay}, isNext: ${viewState.enableNext}"
        )
        // Auto-advance to the next media once the current one has finished
        if (viewState.mediaStateInfo?.isFinish == true && viewState.isAutoPlay && viewState.enableNext) {
            // Example: isFinish true, isAutoPlay true, enableNext true and the limit reached leads
            // to the subscription screen instead of NextMedia; under the limit, one CastPress is
            // counted per auto-advance.
            if (isLimitCast.value) {
                navController.navigate(ScreenName.SubscriptionScreen.route)
            } else {
                limitUsageViewModel.postAction(LimitUsageAction.CastPress)
                videoOnlineViewModel.postAction(CastVideoAction.NextMedia)
            }
        }
    }
    // Tells the host whether the screen is in cast mode each time isCast flips.
    LaunchedEffect(key1 = viewState.isCast) {
        onScreenCast.invoke(viewState.isCast)
    }

    LaunchedEffect(key1 = viewState.mediaCurrent) {
        onEnableNextPrevious.invoke(
            viewState.mediaCurrent,
            viewState.enableNext,
            viewState.enablePrevious
        )
    }
    // Rejecting HalfExpanded makes the video list move only between Hidden and Expanded.
    val castModalSheet = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded }
    )
    // Sheet content is built only while the sheet is visible; when hidden, only the isNav reset
    // runs.
    BaseBottomSheet(
        sheetState = modalBottomSheetState,
        sheetContent = {
            if (modalBottomSheetState.isVisible) {
                // CastVideoScreenContent returns a composable lambda, which the trailing ()
                // invokes inside topBar.
                if (viewState.isCast) {
                    Scaffold(
                        modifier = Modifier.fillMaxSize(),
                        topBar = {
                            CastVideoScreenContent(
                                isPremium,
                                navController,
                                uiState,
                                coroutineScope,
                                videoOnlineViewModel,
                                onCloseDialog,
                                modalBottomSheetState,
                                isNav
                            )()
                        },
                        backgroundColor = Color6FF
                    ) {
                        // The returned function gets the Scaffold's inner padding, so the content
                        // is laid out below the top bar.
                        CastVideoPaddingContent(
                            uiState,
                            openDialog,
                            videoOnlineViewModel,
                            isLimitCast,
                            navController,
                            limitUsageViewModel
                        )(it)
                    }
                } else {
                    // Records that the browser was shown in this sheet session, so a later back
                    // press from the cast view returns to the browser instead of hiding the sheet.
                    isNav.value = true
                    Scaffold(
                        modifier = Modifier.fillMaxSize(),
                        topBar = {
                            ToolbarBrowserContent(
                                navController,
                                urlTypeText,
                                urlWeb,
                                progress,
                                isLoading,
                                uiState,
                                coroutineScope,
                                videoOnlineViewModel,
                                onCloseDialog,
                                modalBottomSheetState,
                                isNav
                            )()
                        },
                        bottomBar = {
                            CastVideoBottomBrowserContent(
                                uiState,
                                webViewShare,
                                isCasting,
                                coroutineScope,
                                castModalSheet
                            )
                        },
                        backgroundColor = Color6FF
                    ) {
                        // Passes the receiver scope of the BaseBottomSheet content lambda along
                        // with the shared browser states, which the toolbar and bottom bar also
                        // read.
                        CastVideoBottomSheetContent(
                            this@BaseBottomSheet,
                            scrollState,
                            urlWeb,
                            isLoading,
                            progress,
                            urlTypeText,
                            webViewShare,
                            coroutineScope,
                            videoOnlineViewModel,
                            it
                        )
                    }
                }
            } else {
                // Clearing the flag on hide means the next session starts as if the browser had
                // not been opened yet.
                isNav.value = false
            }
        },
        onBack = {
            backScreen(
                coroutineScope,
                viewState.isCast,
                isNav.value,
                videoOnlineViewModel,
                onCloseDialog,
                modalBottomSheetState
            )
        }
    )

    // Tapping an item is gated by the cast limit in the same way as auto-advance.
    CastVideoBottomSheet(
        castModalSheet,
        viewState.listVideo,
        onLocalMedia = { media, currentVideoIndex ->
            if (isLimitCast.value) {
                navController.navigate(ScreenName.SubscriptionScreen.route)
            } else {
                limitUsageViewModel.postAction(LimitUsageAction.CastPress)
                // hide is a suspending call, so it is launched; ShowCastMedia is posted right away
                // and does not wait for the sheet to finish hiding.
                coroutineScope.launch(Dispatchers.IO) {
                    castModalSheet.hide()
                }
                videoOnlineViewModel.postAction(
                    CastVideoAction.ShowCastMedia(
                        isCast = true,
                        localMedia = media,
                        indexMedia = currentVideoIndex
                    )
                )
            }
        }
    )
    // Closing posts CloseDialog, and the view model's new isShowDialogSupport value flows back
    // into showDialogSupport through the first effect.
    DeviceNotSupportDialog(
        showDialog = showDialogSupport,
        onClose = {
            videoOnlineViewModel.postAction(CastVideoAction.CloseDialog)
        }
    )
    // The dialog is given the same MutableState that controls whether it is shown.
    if (openDialog.value) {
        VolumeControlDialog(openVolumeControl = openDialog)
    }
}

/**
 * Draws a square, clickable thumbnail with the media duration in the bottom-end corner; tapping it
 * passes the item to onCastMedia.
 */
@Composable
internal fun ItemVideoInfo(
    currentMedia: LocalMedia?,
    media: LocalMedia,
    onCastMedia: (LocalMedia) -> Unit
) {
    var modifierBorder = Modifier
        .padding(8.dp)
        .fillMaxSize()
        .aspectRatio(1f)
    // Highlight the item that is currently being cast
    if (media.videoInfo?.url == currentMedia?.videoInfo?.url) {
        // The match compares nullable URLs, so an item whose videoInfo is null is also highlighted
        // when currentMedia or its URL is null, because null equals null.
        modifierBorder = modifierBorder.border(
            width = 2.dp,
            color = Color7FC,
            shape = RoundedCornerShape(2.dp)
        )
    }
    Box(modifier = modifierBorder.clickableSingle { onCastMedia(media) }) {
        LoadImageFromUrl(
            url = media.videoInfo?.thumbnail,
            modifier = Modifier.fillMaxSize()
        )
        // The duration is formatted by formatTimeSeconds and drawn over the thumbnail.
        val text = formatTimeSeconds(media.duration)
        Text(
            text = text,
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.BottomEnd),
            style = AppTextStyle.typography.caption.copy(
                color = ColorWhite,
                fontSize = 12.sp
            )
        )
    }
}

/**
 * Handles back from the sheet using the cast flag and the isNav value read at the time of the
 * press.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun backScreen(
    scope: CoroutineScope,
    isCast: Boolean,
    isNav: Boolean,
    viewModel: CastVideoViewModel,
    onCloseDialog: () -> Unit,
    modalBottomSheetState: ModalBottomSheetState
) {
    // In cast mode, posting ShowCastMedia with isCast false and null media leaves casting and
    // brings the browser branch back on the next recomposition.
    if (isCast) {
        // The browser was shown earlier, so the sheet stays open and only the screen is switched,
        // with the browser screen logged to Analytics.
        if (isNav) {
            Analytics.trackScreen("CASTING_BROWSER", "CASTING_BROWSER")
            viewModel.postAction(
                CastVideoAction.ShowCastMedia(
                    isCast = false,
                    localMedia = null,
                    indexMedia = null
                )
            )
            return
        }
        // Cast mode opened without the browser: the sheet is hidden first, then cast mode is
        // cleared in the same coroutine, so the cast view does not switch to the browser while
        // still on screen.
        scope.launch {
            modalBottomSheetState.hide()
            viewModel.postAction(
                CastVideoAction.ShowCastMedia(
                    isCast = false,
                    localMedia = null,
                    indexMedia = null
                )
            )
        }
    } else {
        // Back from the browser closes the whole flow: the caller's onCloseDialog runs at once,
        // and the sheet is hidden in a coroutine.
        Analytics.trackScreen("WEB BROWSER", "WEB BROWSER")
        onCloseDialog.invoke()
        scope.launch {
            modalBottomSheetState.hide()
        }
    }
}
