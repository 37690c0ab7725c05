/*
 * Shows a bottom-sheet screen where the user browses local audio by track or album, casts a chosen
 * track and then controls its playback. Every user event becomes an AudioLocalAction posted to
 * AudioLocalViewModel, and the collected viewState decides whether the browser or the cast
 * controls are drawn. A second sheet, modalListMusicLocalBottom, lists tracks or albums, and its
 * visibility is kept in step with the closeListMusic flag in both directions. Starting a cast and
 * moving to the next or previous track all pass the same gate: when limitCast is true the app
 * opens the subscription screen, and otherwise CastPress is posted to LimitUsageViewModel before
 * the media action. The back arrow leaves cast mode first, and only a second press closes the
 * outer sheet.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio

import android.os.Build
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageAction
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.ui.screen.cast.main.view.checkPermissionMedia
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.view.ToolBarCast
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.volume.VolumeControlDialog
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.DeviceNotSupportDialog
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.analytics.Analytics

/**
 * The caller owns the outer sheet state and is told about cast mode and track changes through
 * onScreenCast and onEnableNextPrevious.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AudioLocalScreen(
    navController: NavController,
    modalBottomSheetState: ModalBottomSheetState,
    audioLocalViewModel: AudioLocalViewModel,
    onCloseDialog: () -> Unit,
    onEnableNextPrevious: (LocalMedia?, Boolean, Boolean) -> Unit,
    onScreenCast: (Boolean) -> Unit,
    limitUsageViewModel: LimitUsageViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val uiAudioLocalState by audioLocalViewModel.viewState.collectAsState()
    val limitUsageState by limitUsageViewModel.viewState.collectAsState()
    // rememberUpdatedState lets click lambdas and effects that were created earlier read the
    // newest limit flag without being recreated or restarted.
    val limitCast by rememberUpdatedState(limitUsageState.isLimitCast)
    val scrollState = rememberLazyListState()
    var firstOpen = remember { false }
    var isNav by remember {
        mutableStateOf(false)
    }
    // Kept as a MutableState object rather than a delegated value, so VolumeControlDialog gets the
    // state itself and can set it back to false to close itself.
    val openVolumeControl = remember {
        mutableStateOf(false)
    }
    val showDialogSupport by rememberUpdatedState(uiAudioLocalState.isShowDialogSupport)

    // Runs once on entry and again on every change of isCast, so the caller always holds the
    // current cast mode.
    LaunchedEffect(uiAudioLocalState.isCast) {
        onScreenCast(uiAudioLocalState.isCast)
    }

    // Move on to the next track once the current one has finished playing
    LaunchedEffect(uiAudioLocalState.mediaStateInfo?.isFinish) {
        // Auto-advance needs all three conditions: the track finished, a next track is enabled and
        // the replay mode is anything but NONE. Because the effect is keyed on isFinish, it only
        // re-runs when that flag changes. For example, a change from false to true with enableNext
        // true advances once, while staying true does not repeat.
        if (uiAudioLocalState.mediaStateInfo?.isFinish == true && uiAudioLocalState.enableNext && uiAudioLocalState.replayAudio != ReplayAudio.NONE) {
            if (limitCast) {
                navController.navigate(ScreenName.SubscriptionScreen.route)
            } else {
                limitUsageViewModel.postAction(LimitUsageAction.CastPress)
                audioLocalViewModel.postAction(
                    AudioLocalAction.NextMedia(context)
                )
            }
        }
    }

    // Keyed only on audioCurrent, so a change to enableNext or enablePrevious alone does not
    // notify the caller until the track itself changes.
    LaunchedEffect(uiAudioLocalState.audioCurrent) {
        onEnableNextPrevious.invoke(uiAudioLocalState.audioCurrent, uiAudioLocalState.enableNext, uiAudioLocalState.enablePrevious)
    }

    LaunchedEffect(modalBottomSheetState.isVisible) {
        if (modalBottomSheetState.isVisible && firstOpen == false) {
            // Android 13 (API 33) and later split media access into per-type permissions, so audio
            // needs READ_MEDIA_AUDIO there and READ_EXTERNAL_STORAGE below it.
            val registerPermission = if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_AUDIO" else "android.permission.READ_EXTERNAL_STORAGE"
            // The audio list is fetched only from the callback that runs once access is available.
            checkPermissionMedia(registerPermission, context, null) {
                audioLocalViewModel.postAction(action = AudioLocalAction.FetchGetAudio(context))
                firstOpen = true
            }
        }
    }

    // skipHalfExpanded makes the list sheet move straight between hidden and fully expanded.
    val modalListMusicLocalBottom = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // hide() suspends while it animates, so it is called from an effect. The effect only re-runs
    // when closeListMusic changes value.
    LaunchedEffect(uiAudioLocalState.closeListMusic) {
        uiAudioLocalState.run {
            if (closeListMusic) {
                modalListMusicLocalBottom.hide()
            }
        }
    }

    LaunchedEffect(modalListMusicLocalBottom.isVisible) {
        // Reports the sheet's hidden state back to the view model, which sets closeListMusic to
        // false while the list is open. A later true value from the view model therefore counts as
        // a change and triggers the hide effect. This also covers a sheet that the user swiped
        // away.
        audioLocalViewModel.postAction(AudioLocalAction.CloseListMusic(!modalListMusicLocalBottom.isVisible))
    }

    // A constant key runs this once each time the screen enters composition.
    LaunchedEffect(true) {
        Analytics.trackScreen("MUSIC_LIBRARY", "MUSIC_LIBRARY")
    }

    // The sheet content is built only while the outer sheet is visible, and the layout's main
    // content is empty.
    ModalBottomSheetLayout(
        sheetContent = {
            if (modalBottomSheetState.isVisible) {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        UITopAudio(
                            isCast = uiAudioLocalState.isCast,
                            audioLocalViewModel,
                            onCloseDialog,
                            modalBottomSheetState
                        )
                    },
                    backgroundColor = Color6FF
                ) {
                    if (uiAudioLocalState.isCast) {
                        // The callbacks are positional and follow this order: play/pause, next,
                        // replay mode, previous, volume, open list, shuffle and seek.
                        UICastAudio(
                            uiAudioLocalState.audioCurrent,
                            uiAudioLocalState.mediaStateInfo,
                            uiAudioLocalState.mediaSeekingInfo?.position,
                            uiAudioLocalState.enablePrevious,
                            uiAudioLocalState.enableNext,
                            uiAudioLocalState.isShuffle,
                            uiAudioLocalState.volumeInfo != null,
                            uiAudioLocalState.replayAudio,
                            {
                                audioLocalViewModel.postAction(AudioLocalAction.PlayPauseMedia(context))
                            },
                            {
                                if (limitCast) {
                                    navController.navigate(ScreenName.SubscriptionScreen.route)
                                } else {
                                    limitUsageViewModel.postAction(LimitUsageAction.CastPress)
                                    audioLocalViewModel.postAction(AudioLocalAction.NextMedia(context))
                                }
                            },
                            {
                                audioLocalViewModel.postAction(AudioLocalAction.ReplayAudioAction)
                            },
                            {
                                if (limitCast) {
                                    navController.navigate(ScreenName.SubscriptionScreen.route)
                                } else {
                                    limitUsageViewModel.postAction(LimitUsageAction.CastPress)
                                    audioLocalViewModel.postAction(AudioLocalAction.PreviousMedia(context))
                                }
                            },
                            {
                                openVolumeControl.value = true
                            },
                            {
                                scope.launch { modalListMusicLocalBottom.show() }
                            },
                            {
                                // Shuffle is toggled by sending the inverse of the state value at
                                // click time.
                                audioLocalViewModel.postAction(AudioLocalAction.ShuffleAction(!uiAudioLocalState.isShuffle))
                            },
                            {
                                audioLocalViewModel.postAction(AudioLocalAction.ChangeSeek(it))
                            }
                        )
                    } else {
                        isNav = true
                        UIAudioLocal(
                            uiAudioLocalState.allAudios,
                            uiAudioLocalState.albums,
                            scrollState,
                            {
                                // Opening the full track list first restores all tracks if an
                                // album was selected, then switches the sheet to track mode before
                                // showing it.
                                if (uiAudioLocalState.albumCurrent != null) {
                                    audioLocalViewModel.postAction(AudioLocalAction.UpdateAllAudio)
                                }
                                audioLocalViewModel.postAction(AudioLocalAction.ShowListAlbum(false))
                                scope.launch { modalListMusicLocalBottom.show() }
                            },
                            {
                                audioLocalViewModel.postAction(AudioLocalAction.ShowListAlbum(true))
                                scope.launch { modalListMusicLocalBottom.show() }
                            },
                            { audio, i ->
                                if (limitCast) {
                                    navController.navigate(ScreenName.SubscriptionScreen.route)
                                } else {
                                    limitUsageViewModel.postAction(LimitUsageAction.CastPress)
                                    // Casting starts with the chosen track and its index, and the
                                    // album selection is then cleared.
                                    audioLocalViewModel.postAction(AudioLocalAction.ShowCastAudio(true, audio, context, i))
                                    audioLocalViewModel.postAction(AudioLocalAction.SelectAlbum(null))
                                }
                            },
                            {
                                // Picking an album from the browser selects it, switches the sheet
                                // to track mode and opens the list.
                                audioLocalViewModel.postAction(AudioLocalAction.SelectAlbum(it))
                                audioLocalViewModel.postAction(AudioLocalAction.ShowListAlbum(false))
                                scope.launch { modalListMusicLocalBottom.show() }
                            }
                        )
                    }

                    // The volume dialog sits inside the scaffold, so it only shows while the outer
                    // sheet content is composed.
                    if (openVolumeControl.value) {
                        VolumeControlDialog(openVolumeControl = openVolumeControl)
                    }
                }
            } else {
                isNav = false
            }
        },
        sheetState = modalBottomSheetState
    ) {
    }

    // The list sheet is composed outside the outer layout. It receives audios, not allAudios,
    // together with the album list, and isShowAlbum picks which of the two it shows.
    ListAudioBottom(
        modalListMusicLocalBottom,
        uiAudioLocalState.audios,
        uiAudioLocalState.albums,
        uiAudioLocalState.isShowAlbum,
        {
            audioLocalViewModel.postAction(AudioLocalAction.SelectAlbum(it))
        },
        { i, localMedia ->
            if (limitCast) {
                navController.navigate(ScreenName.SubscriptionScreen.route)
            } else {
                limitUsageViewModel.postAction(LimitUsageAction.CastPress)
                audioLocalViewModel.postAction(AudioLocalAction.ShowCastAudio(true, localMedia, context, i))
            }
        }
    )

    // The view model sets isShowDialogSupport, and closing the dialog posts CloseDialog so the
    // view model can clear the flag.
    if (showDialogSupport) {
        DeviceNotSupportDialog(onClose = {
            audioLocalViewModel.postAction(AudioLocalAction.CloseDialog)
        })
    }
}

/**
 * Holds its own coroutine scope so the back action can run the suspending sheet hide.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun UITopAudio(
    isCast: Boolean,
    model: AudioLocalViewModel,
    onCloseDialog: () -> Unit,
    modalBottomSheetState: ModalBottomSheetState
) {
    val scope = rememberCoroutineScope()
    ToolBarCast(
        title = stringResource(R.string.cast_music),
        onBack = {
            backScreen(scope, isCast, model, onCloseDialog, modalBottomSheetState)
        }
    )
}

/**
 * Back works on two levels: in cast mode it returns to the browser, and otherwise it closes the
 * outer sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun backScreen(
    scope: CoroutineScope,
    isCast: Boolean,
    audioLocalViewModel: AudioLocalViewModel,
    onCloseDialog: () -> Unit,
    modalBottomSheetState: ModalBottomSheetState
) {
    if (isCast == true) {
        // Leaving cast mode sends null for the track, context and index, because no new track is
        // being started.
        audioLocalViewModel.postAction(
            AudioLocalAction.ShowCastAudio(
                isCast = false,
                audio = null,
                context = null,
                audioIndex = null
            )
        )
    } else {
        // The caller's close callback runs first, then the outer sheet's hide animation is
        // launched in the given scope.
        onCloseDialog.invoke()
        scope.launch { modalBottomSheetState.hide() }
    }
}
