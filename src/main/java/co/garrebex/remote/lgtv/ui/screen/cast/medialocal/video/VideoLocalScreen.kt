/*
 * Shows a bottom sheet for browsing the device's local videos and, once one is picked, casting it
 * with playback controls. VideoLocalScreen reads the view state of VideoLocalViewModel and the
 * limit state of LimitUsageViewModel, copies several fields into remembered local states through
 * LaunchedEffect blocks, and sends user gestures back as VideoLocalAction posts. Picking a video,
 * pressing Next and auto-advancing at the end of playback each check the cast limit first, then
 * either open the subscription screen or record a CastPress before acting. ViewTopVideo chooses
 * the toolbar from the cast flag, and backScreen either leaves cast mode or closes the sheet.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageAction
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel
import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.ui.screen.cast.main.view.checkPermissionMedia
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.NameInfoAlbum
import co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo.UIVideoCast
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.view.ToolBarCast
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.view.ToolBarMedia
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.volume.VolumeControlDialog
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.DeviceNotSupportDialog
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller owns the sheet state and the video view model; this screen reports the current video
 * with its next and previous flags through onEnableNextPrevious, and the cast mode through
 * onScreenCast, so the host can reflect them. limitUsageViewModel defaults to a Hilt-provided
 * instance.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VideoLocalScreen(
    modalBottomSheetState: ModalBottomSheetState,
    navController: NavController,
    videoLocalViewModel: VideoLocalViewModel,
    onCloseDialog: () -> Unit,
    onEnableNextPrevious: (LocalMedia?, Boolean, Boolean) -> Unit,
    onScreenCast: (Boolean) -> Unit,
    limitUsageViewModel: LimitUsageViewModel = hiltViewModel(),
) {
    // Kept as a State rather than delegated, so every read goes through .value and a lambda
    // created earlier still sees the latest view state when it runs.
    val uiVideoLocalState = videoLocalViewModel.viewState.collectAsStateWithLifecycle()
    val limitUsageState by limitUsageViewModel.viewState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Copies the view state's flag only when that flag changes; the dialog is closed by posting
    // CloseDialog, and the effect then copies the cleared flag back.
    var showDialogNotSupport by remember {
        mutableStateOf(false)
    }
    // These local mirrors are handed to ViewTopVideo as MutableState objects, so the toolbar reads
    // them at its own composition time.
    val isCast = remember {
        mutableStateOf(false)
    }
    val isShowAlbum = remember {
        mutableStateOf(false)
    }
    val albumCurrent = remember {
        mutableStateOf<Album?>(null)
    }
    var isNav by remember {
        mutableStateOf(false)
    }
    val openVolumeControl = remember {
        mutableStateOf(false)
    }

    // Seeded once from the limit state and then overwritten on each recomposition below, so click
    // lambdas read the current limit through .value instead of a captured Boolean.
    val limitCast = remember {
        mutableStateOf(limitUsageState.isLimitCast)
    }
    LaunchedEffect(uiVideoLocalState.value.isShowDialogSupport) {
        showDialogNotSupport = uiVideoLocalState.value.isShowDialogSupport
    }
    // Keyed only on videoCurrent, so a change in enableNext or enablePrevious alone does not reach
    // the callback until the current video changes.
    LaunchedEffect(uiVideoLocalState.value.videoCurrent) {
        onEnableNextPrevious(
            uiVideoLocalState.value.videoCurrent,
            uiVideoLocalState.value.enableNext,
            uiVideoLocalState.value.enablePrevious
        )
    }
    limitCast.value = limitUsageState.isLimitCast
    // Reruns only when the finish flag changes. Example: the flag turns true with isAutoPlay and
    // enableNext both true; if limitCast is false it posts CastPress then NextMedia, and if true
    // it opens the subscription screen instead. If the flag stays true from one video to the next,
    // no further advance is triggered.
    LaunchedEffect(uiVideoLocalState.value.mediaStateInfo?.isFinish) {
        if (uiVideoLocalState.value.mediaStateInfo?.isFinish == true) {
            if (uiVideoLocalState.value.isAutoPlay && uiVideoLocalState.value.enableNext) {
                if (limitCast.value) {
                    navController.navigate(ScreenName.SubscriptionScreen.route)
                } else {
                    limitUsageViewModel.postAction(LimitUsageAction.CastPress)
                    videoLocalViewModel.postAction(VideoLocalAction.NextMedia(context))
                }
            }
        }
    }

    // Besides mirroring the flag for the toolbar, this tells the host whenever cast mode starts or
    // ends.
    LaunchedEffect(uiVideoLocalState.value.isCast) {
        isCast.value = uiVideoLocalState.value.isCast
        onScreenCast(uiVideoLocalState.value.isCast)
    }

    LaunchedEffect(uiVideoLocalState.value.isShowAlbum) {
        isShowAlbum.value = uiVideoLocalState.value.isShowAlbum
    }
    LaunchedEffect(uiVideoLocalState.value.albumCurrent) {
        albumCurrent.value = uiVideoLocalState.value.albumCurrent
    }
    // A plain remembered value, not a state: it is false again on every recomposition
    var firstOpen = remember {
        false
    }
    // Runs each time the sheet shows or hides. On show, it picks the media permission by Android
    // version: READ_MEDIA_VIDEO from API 33 (Tiramisu), READ_EXTERNAL_STORAGE below. The trailing
    // lambda given to checkPermissionMedia posts FetchGetVideos and sets firstOpen.
    LaunchedEffect(modalBottomSheetState.isVisible) {
        if (modalBottomSheetState.isVisible && !firstOpen) {
            val permissionState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                android.Manifest.permission.READ_MEDIA_VIDEO
            } else {
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            }
            checkPermissionMedia(permissionState, context, null) {
                videoLocalViewModel.postAction(VideoLocalAction.FetchGetVideos(context))
                firstOpen = true
            }
        }
    }

    // Sheet content is composed only while the sheet is visible; the empty trailing block means
    // the sheet lies over no content of its own.
    ModalBottomSheetLayout(
        sheetContent = {
            if (modalBottomSheetState.isVisible) {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        ViewTopVideo(
                            isCast = isCast,
                            model = videoLocalViewModel,
                            isShowAlbum = isShowAlbum,
                            albumCurrent = albumCurrent,
                            onCloseDialog = onCloseDialog,
                            modalBottomSheetState = modalBottomSheetState,
                        )
                    },
                    backgroundColor = Color6FF,
                ) { padding ->
                    Column {
                        // Not casting shows the browsing grid. Casting shows the player for the
                        // current video, the album name row, and then either the album list or the
                        // video grid.
                        if (!uiVideoLocalState.value.isCast) {
                            UIVideoLocal(isShowAlbum, uiVideoLocalState, videoLocalViewModel, context)
                            isNav = true
                        } else {
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(top = 12.dp)
                            ) {
                                if (uiVideoLocalState.value.videoCurrent != null) {
                                    // Drawn only once a video is chosen. Position falls back to 0
                                    // without seek info and duration to 0 when missing. The
                                    // auto-play toggle posts the negation of the current flag, so
                                    // the view model stays the owner of that value.
                                    UIVideoCast(
                                        contentUri = uiVideoLocalState.value.videoCurrent?.contentUri,
                                        stateInfo = uiVideoLocalState.value.mediaStateInfo,
                                        positionMilli = uiVideoLocalState.value.mediaSeekingInfo?.position ?: 0L,
                                        durationMilli = uiVideoLocalState.value.videoCurrent?.duration ?: 0L,
                                        onPlay = {
                                            videoLocalViewModel.postAction(VideoLocalAction.PlayPauseMedia(context))
                                        },
                                        onAutoPlay = {
                                            videoLocalViewModel.postAction(
                                                VideoLocalAction.AutoPlayAction(!uiVideoLocalState.value.isAutoPlay)
                                            )
                                        },
                                        onNext = {
                                            if (limitCast.value) {
                                                // Next goes through the same limit check as picking
                                                // a video, while Previous below posts PreviousMedia
                                                // with no check.
                                                navController.navigate(ScreenName.SubscriptionScreen.route)
                                            } else {
                                                limitUsageViewModel.postAction(LimitUsageAction.CastPress)
                                                videoLocalViewModel.postAction(VideoLocalAction.NextMedia(context))
                                            }
                                        },
                                        onPrevious = {
                                            videoLocalViewModel.postAction(VideoLocalAction.PreviousMedia(context))
                                        },
                                        enablePrevious = uiVideoLocalState.value.enablePrevious,
                                        enableNext = uiVideoLocalState.value.enableNext,
                                        isAutoPlay = uiVideoLocalState.value.isAutoPlay,
                                        onVolume = {
                                            openVolumeControl.value = true
                                        },
                                        onTrackChange = {
                                            videoLocalViewModel.postAction(VideoLocalAction.ChangeSeek(it))
                                        }
                                    )
                                }
                                // Tapping the album name posts ShowListAlbum(true); the
                                // isShowAlbum effect then switches the Box below to UIVideoAlbum.
                                NameInfoAlbum(uiVideoLocalState.value.albumCurrent) {
                                    videoLocalViewModel.postAction(VideoLocalAction.ShowListAlbum(true))
                                }
                                Box {
                                    if (isShowAlbum.value) {
                                        UIVideoAlbum(uiVideoLocalState, videoLocalViewModel)
                                    } else {
                                        // The grid reports both the tapped video and its index,
                                        // and both go into ShowCastVideo when the limit allows.
                                        UiVideoBottomCast(
                                            videos = uiVideoLocalState.value.videos,
                                            videoCurrent = uiVideoLocalState.value.videoCurrent,
                                            onVideo = { video: LocalMedia, index: Int ->
                                                if (limitCast.value) {
                                                    navController.navigate(ScreenName.SubscriptionScreen.route)
                                                } else {
                                                    limitUsageViewModel.postAction(LimitUsageAction.CastPress)
                                                    videoLocalViewModel.postAction(
                                                        VideoLocalAction.ShowCastVideo(true, video, index, context)
                                                    )
                                                }
                                            })
                                    }
                                }
                            }
                        }
                        // Fixed 180 dp spacer at the bottom of the sheet column in both modes.
                        ViewSpace(180.dp)
                    }
                }
            } else {
                isNav = false
            }
        },
        sheetState = modalBottomSheetState,
    ) {
    }

    // Shown while openVolumeControl is true; only the onVolume callback sets it, and the dialog
    // receives that same MutableState.
    if (openVolumeControl.value) {
        VolumeControlDialog(openVolumeControl)
    }

    // Dismissing posts CloseDialog instead of clearing the local flag, so the view model's state
    // stays the source of truth.
    if (showDialogNotSupport) {
        DeviceNotSupportDialog {
            videoLocalViewModel.postAction(VideoLocalAction.CloseDialog)
        }
    }
}

/**
 * Draws a dark panel with rounded top corners holding a three-column grid of videos; when the list
 * is null or empty the panel is left blank.
 */
@Composable
fun UiVideoBottomCast(
    videos: List<LocalMedia>?,
    videoCurrent: LocalMedia?,
    onVideo: (LocalMedia, Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .background(Color(0xFF1B1C1D), RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .fillMaxSize()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (videos != null && videos.isNotEmpty()) {
            LazyVerticalGrid(columns = GridCells.Fixed(3)) {
                // Keys are the position index as a string, so they are unique per slot but follow
                // positions, not videos, if the list changes order. Each tap passes the LocalMedia
                // together with its index.
                items(videos.size, key = { it.toString() }) { index ->
                    ItemVideo(videos[index], videoCurrent) {
                        onVideo(it, index)
                    }
                }
                // Uses the default span of one cell, adding 180 dp of scroll room after the last
                // row.
                item {
                    ViewSpace(180.dp)
                }
            }
        }
    }
}

/**
 * The title is the current album's name, falling back to the all-videos string when no album is
 * set. The album toggle posts the negation of isShowAlbum, so the view model decides the new
 * value.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ViewTopVideo(
    isCast: MutableState<Boolean>,
    model: VideoLocalViewModel,
    isShowAlbum: MutableState<Boolean>,
    albumCurrent: MutableState<Album?>,
    onCloseDialog: () -> Unit,
    modalBottomSheetState: ModalBottomSheetState,
) {
    // Scope tied to this composition, used by backScreen to run the suspending sheet hide.
    val scope = rememberCoroutineScope()
    if (!isCast.value) {
        ToolBarMedia(
            title = albumCurrent.value?.name ?: stringResource(R.string.all_video),
            expanded = isShowAlbum.value,
            onShowAlbum = {
                model.postAction(
                    VideoLocalAction.ShowListAlbum(
                        !isShowAlbum.value
                    )
                )
            },
            onBack = {
                backScreen(
                    scope = scope,
                    isCast = isCast.value, videoLocalViewModel = model,
                    onCloseDialog = onCloseDialog,
                    modalBottomSheetState = modalBottomSheetState
                )
            })
    } else {
        ToolBarCast(title = stringResource(R.string.cast_video), onBack = {
            backScreen(
                scope = scope, isCast = isCast.value, videoLocalViewModel = model,
                onCloseDialog = onCloseDialog,
                modalBottomSheetState = modalBottomSheetState
            )
        })
    }
}

/**
 * Gets the cast flag as a Boolean read at click time. In cast mode it posts ShowCastVideo(false)
 * with null video, index and context to leave cast mode, which returns the sheet to browsing
 * through the isCast effect; otherwise it closes the sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun backScreen(
    scope: CoroutineScope,
    isCast: Boolean,
    videoLocalViewModel: VideoLocalViewModel,
    onCloseDialog: () -> Unit,
    modalBottomSheetState: ModalBottomSheetState
) {
    if (isCast) {
        videoLocalViewModel.postAction(
            VideoLocalAction.ShowCastVideo(
                false,
                null,
                null,
                null
            )
        )
    } else {
        onCloseDialog.invoke()
        // hide() suspends while the sheet animates away, so it is launched in a coroutine;
        // onCloseDialog has already run before that animation starts.
        scope.launch {
            modalBottomSheetState.hide()
        }
    }
}
