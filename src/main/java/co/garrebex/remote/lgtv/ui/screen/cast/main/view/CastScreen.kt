/*
 * Builds the cast screen: a list of cast functions, a bottom bar that controls the media being
 * cast, and three bottom sheets for picking local audio, video or images. A per-type map of
 * visibility flags is the shared state. A granted permission or a tap on the bottom bar sets a
 * flag and calls show(). ModalScreens composes a sheet only while its flag is true, and the
 * effects reset the flag once the sheet hides. Results from the sheets come back through the
 * on*CastResult helpers, which clear the other two media view models and post ShowCastAction.
 * Bottom-bar commands go to the view model that matches the current media type, and next and
 * previous are checked against the usage limit first.
 */
@file:OptIn(ExperimentalMaterialApi::class, ExperimentalLayoutApi::class)

package co.garrebex.remote.lgtv.ui.screen.cast.main.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

import co.garrebex.remote.lgtv.data.ads.preventShowAppOpenAd
import co.garrebex.remote.lgtv.data.cast.CastType
import co.garrebex.remote.lgtv.data.cast.FunctionData
import co.garrebex.remote.lgtv.data.limit.ad.LimitAdAction
import co.garrebex.remote.lgtv.data.limit.ad.LimitAdViewModel
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageAction
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.data.model.media.MediaType
import co.garrebex.remote.lgtv.navigation.LocalPremiumState
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.navigation.cusNavigate
import co.garrebex.remote.lgtv.ui.screen.cast.main.dialogpermisson.PermissionDialog
import co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel.CastAction
import co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel.CastState
import co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel.CastViewModel
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio.AudioLocalAction
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio.AudioLocalScreen
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio.AudioLocalViewModel
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalAction
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalScreen
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalViewModel
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.VideoLocalAction
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.VideoLocalScreen
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.VideoLocalViewModel
import co.garrebex.remote.lgtv.ui.theme.Color626
import co.garrebex.remote.lgtv.ui.theme.ColorE2E
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Log tag used by the three cast-result callbacks at the end of the file.
 */
private const val TAG = "CastScreen"

@Composable
fun CastScreen(
    navController: NavController,
    visibleBottom: MutableState<Boolean>,
    castViewModel: CastViewModel = hiltViewModel(),
    videoLocalViewModel: VideoLocalViewModel = hiltViewModel(),
    audioLocalViewModel: AudioLocalViewModel = hiltViewModel(),
    imageLocalViewModel: ImageLocalViewModel = hiltViewModel(),
    limitAdViewModel: LimitAdViewModel = hiltViewModel(),
    limitUsageViewModel: LimitUsageViewModel = hiltViewModel(),
    onDiscover: () -> Unit
) {
    // Hosts all screen-level state and passes it down. The sheets, the permission launcher and the
    // bottom bar only talk to each other through the flags and sheet states created here.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val premiumState = LocalPremiumState.current

    // Both the State object and its delegated value are kept, because CastScreenItemContent takes
    // the State itself while the rest of the screen reads the plain value. isPremiumValue below
    // follows the same pattern.
    val uiCastStateValue = castViewModel.viewState.collectAsState()
    val uiCastState by uiCastStateValue
    val limitUsageState by limitUsageViewModel.viewState.collectAsStateWithLifecycle()
    // rememberUpdatedState keeps one State instance whose value follows LocalPremiumState. Code
    // holding the State therefore sees premium changes without being recreated.
    val isPremiumValue = rememberUpdatedState(premiumState.isPremium)
    val isPremium by isPremiumValue

    // Written by each sheet's last callback. While true, the MediaCast bottom bar is shown and the
    // host's bottom bar is kept hidden.
    val screenCast = remember { mutableStateOf(false) }
    val showPermissionDialog = remember { mutableStateOf(false) }
    // Set in MainContent on every function tap, before any navigation or permission request.
    // onPermissionResult reads it to know which sheet to open once permission is granted.
    val permissionType = remember { mutableStateOf<CastType?>(null) }
    val connectedDevice by rememberUpdatedState(uiCastState.deviceConnected)

    // The outer state holds a fixed map with exactly the keys MUSIC, VIDEO and IMAGE, each with
    // its own Boolean state. Lookups for any other CastType return null, and every caller drops
    // them through ?. chains.
    val isShowModalBottomSheet = remember {
        mutableStateOf(
            listOf(CastType.MUSIC, CastType.VIDEO, CastType.IMAGE).associateWith { mutableStateOf(false) }
        )
    }
    // Produces the flags as a list in map order: MUSIC, VIDEO, IMAGE. For example, opening the
    // video sheet turns [false, false, false] into [false, true, false], and that change restarts
    // the first LaunchedEffect.
    val modalVisibleValues = remember { derivedStateOf { collectModalValues(isShowModalBottomSheet) } }

    // rememberModalBottomSheetState runs once per type in the fixed list order, so each call keeps
    // its slot across recompositions. Starting Hidden with skipHalfExpanded means show() goes
    // straight to fully expanded.
    val modalStates = rememberModalStates(
        listOf(CastType.MUSIC, CastType.VIDEO, CastType.IMAGE).associateWith {
            rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
        }
    )

    // Opens every sheet whose visibility flag is set
    LaunchedEffect(modalVisibleValues.value) {
        // show() suspends until its animation ends, so when several flags are set the sheets open
        // one after another.
        isShowModalBottomSheet.value.forEach { (type, isShow) ->
            if (isShow.value) {
                modalStates[type]?.show()
            }
        }
    }

    // Resets the flag of sheets that were closed
    LaunchedEffect(modalStates.values.map { it.isVisible }) {
        // Clearing the flag also removes that sheet's composable from ModalScreens until it is
        // requested again.
        modalStates.forEach { (type, sheetState) ->
            if (!sheetState.isVisible) {
                isShowModalBottomSheet.value[type]?.value = false
            }
        }
    }

    LaunchedEffect(modalStates.values.map { it.isVisible }) {
        // The host bottom bar is visible only when no sheet is visible and no media bar is shown.
        // For example, with every sheet hidden and screenCast false it becomes true. This runs
        // again only when the list of sheet visibilities changes, not when screenCast alone
        // changes.
        visibleBottom.value = modalStates.values.none { it.isVisible } && !screenCast.value
    }

    // Receives the outcome of a single permission request. A grant opens the sheet for
    // permissionType, and a denial raises the settings dialog.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onPermissionResult(permissionType, showPermissionDialog, scope, modalStates, isShowModalBottomSheet, isGranted)
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            if (screenCast.value) {
                // The trailing lambda reopens the sheet for the media currently cast. For example,
                // AUDIO maps to MUSIC, which sets that flag and shows the music sheet.
                MediaCast(
                    castViewModel,
                    uiCastState,
                    audioLocalViewModel,
                    videoLocalViewModel,
                    imageLocalViewModel,
                    navController,
                    limitUsageState.isLimitCast,
                    limitUsageViewModel,
                    context
                ) {
                    uiCastState.mediaCurrent?.mediaType?.toCastType()?.let { type ->
                        isShowModalBottomSheet.value[type]?.value = true
                        // show() is launched here directly as well, so the sheet opens even if the
                        // flag was already true and the flag effect does not restart.
                        scope.launch {
                            modalStates[type]?.show()
                        }
                    }
                }
            }
        },
        backgroundColor = ColorTransparent
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // List order is header, premium banner, then the function grid.
            item {
                CastHeader(uiCastState, connectedDevice, isPremium, navController, onDiscover)
            }
            item {
                PremiumBanner(isPremium, navController)
            }
            item {
                // CastScreenItemContent returns a function that is then invoked with this item's
                // scope as its receiver.
                CastScreenItemContent(
                    navController,
                    permissionType,
                    limitAdViewModel,
                    uiCastStateValue,
                    context,
                    permissionLauncher,
                    onDiscover,
                    isPremiumValue,
                    isShowModalBottomSheet
                )(this)
            }
        }
        // Placed in the Scaffold content after the list, so the sheets are laid out over it.
        ModalScreens(
            isShowModalBottomSheet,
            modalStates,
            navController,
            screenCast,
            castViewModel,
            audioLocalViewModel,
            videoLocalViewModel,
            imageLocalViewModel,
            uiCastState,
            visibleBottom
        )
    }

    // Shown after a denied request. Its action opens this app's system settings page.
    if (showPermissionDialog.value) {
        PermissionDialog(showPermissionDialog) {
            openSetting(context)
        }
    }
}

/**
 * Every tap records the function type and posts CastPressed to the ad limiter, whatever happens
 * next. A VIP function tapped by a non-premium user goes to the subscription screen, SIGNATURE
 * goes to the signature drawing screen, and everything else is passed to onClickFunction.
 */
@Composable
internal fun MainContent(
    uiState: CastState,
    isPremium: Boolean,
    navController: NavController,
    permissionType: MutableState<CastType?>,
    limitAdViewModel: LimitAdViewModel,
    onClickFunction: (FunctionData) -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        if (uiState.listCast.isNotEmpty()) {
            GridFunction(
                listCast = uiState.listCast,
                isPremium = isPremium,
                onClickFunction = { functionData ->
                    permissionType.value = functionData.type
                    limitAdViewModel.postAction(LimitAdAction.CastPressed)

                    if (functionData.isVip && !isPremium) {
                        navController.navigate(ScreenName.SubscriptionScreen.route)
                    } else {
                        if (functionData.type == CastType.SIGNATURE) {
                            navController.navigate(ScreenName.DrawingSignatureScreen.route)
                        } else {
                            onClickFunction(functionData)
                        }
                    }
                }
            )
        }
    }
}

@Composable
private fun GridFunction(
    listCast: List<FunctionData>,
    isPremium: Boolean,
    onClickFunction: (FunctionData) -> Unit
) {
    // Lays out at most three functions per row, centred, with 8dp gaps both ways. Every item gets
    // the same premium colour and gradient lists, rebuilt for each item.
    FlowRow(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        maxItemsInEachRow = 3
    ) {
        listCast.forEach { data ->
            val listColorPremium = listOf(
                Color626,
                Color626,
            )
            val listGradiantPremium = listOf(
                ColorE2E.copy(alpha = 0.39f),
                ColorE2E,
            )
            ItemCastFunction(
                listColorPremium,
                listGradiantPremium,
                item = data,
                onClickFunction = onClickFunction,
                isVip = isPremium
            )
        }
    }
}

@Composable
internal fun MediaCast(
    model: CastViewModel,
    uiState: CastState,
    audioLocalViewModel: AudioLocalViewModel,
    videoLocalViewModel: VideoLocalViewModel,
    imageLocalViewModel: ImageLocalViewModel,
    navController: NavController,
    isLimit: Boolean,
    limitUsageViewModel: LimitUsageViewModel,
    context: Context,
    onOpenCast: () -> Unit
) {
    // Adapter that unpacks CastState and binds the close, next, previous and play/pause callbacks
    // to the helpers below. The callbacks are passed positionally, so their order must match the
    // other MediaCast overload; note that isNext is passed before isPrevious.
    val currentMedia = uiState.mediaCurrent
    val isPrevious = uiState.isPrevious
    val isNext = uiState.isNext
    val stateInfo = uiState.mediaStateInfo
    MediaCast(
        currentMedia,
        isNext,
        isPrevious,
        stateInfo,
        {
            closeCurrentMedia(model, uiState, audioLocalViewModel, videoLocalViewModel, imageLocalViewModel)
        },
        {
            onNextMediaCast(uiState, isLimit, navController, limitUsageViewModel, audioLocalViewModel, context, videoLocalViewModel, imageLocalViewModel)
        },
        {
            onPreviousMediaCast(uiState, isLimit, navController, limitUsageViewModel, audioLocalViewModel, context, videoLocalViewModel, imageLocalViewModel)
        },
        {
            onPlayPauseClick(uiState, audioLocalViewModel, context, videoLocalViewModel)
        },
        onOpenCast
    )
}

@Composable
private fun ModalScreens(
    isShowModalBottomSheet: MutableState<Map<CastType, MutableState<Boolean>>>,
    modalStates: Map<CastType, ModalBottomSheetState>,
    navController: NavController,
    screenCast: MutableState<Boolean>,
    castViewModel: CastViewModel,
    audioLocalViewModel: AudioLocalViewModel,
    videoLocalViewModel: VideoLocalViewModel,
    imageLocalViewModel: ImageLocalViewModel,
    uiCastState: CastState,
    visibleBottom: MutableState<Boolean>,
) {
    // Each sheet is composed only while its flag is true. The !! relies on modalStates always
    // holding all three keys. The first callback makes the host bottom bar visible, the second
    // forwards pick results, and the third writes screenCast.
    if (isShowModalBottomSheet.value[CastType.MUSIC]?.value == true) {
        AudioLocalScreen(
            navController,
            modalStates[CastType.MUSIC]!!,
            audioLocalViewModel,
            {
                visibleBottom.value = true
            },
            { media, isNext, isPrevious ->
                onAudioCastResult(audioLocalViewModel, imageLocalViewModel, videoLocalViewModel, castViewModel, uiCastState, media, isNext, isPrevious)
            },
            { screenCast.value = it }
        )
    }

    if (isShowModalBottomSheet.value[CastType.VIDEO]?.value == true) {
        VideoLocalScreen(
            modalStates[CastType.VIDEO]!!,
            navController,
            videoLocalViewModel,
            {
                visibleBottom.value = true
            },
            { media, isNext, isPrevious ->
                onVideoCastResult(audioLocalViewModel, imageLocalViewModel, videoLocalViewModel, castViewModel, uiCastState, media, isNext, isPrevious)
            },
            { screenCast.value = it }
        )
    }

    if (isShowModalBottomSheet.value[CastType.IMAGE]?.value == true) {
        ImageLocalScreen(
            modalStates[CastType.IMAGE]!!,
            navController,
            imageLocalViewModel,
            {
                visibleBottom.value = true
            },
            { media, isNext, isPrevious ->
                onImageCastResult(audioLocalViewModel, imageLocalViewModel, videoLocalViewModel, castViewModel, uiCastState, media, isNext, isPrevious)
            },
            { screenCast.value = it }
        )
    }
}

@Composable
private fun rememberModalStates(
    modalStates: Map<CastType, ModalBottomSheetState>
): Map<CastType, ModalBottomSheetState> {
    // Returns the map unchanged. Each sheet state is remembered by its own
    // rememberModalBottomSheetState call, not here.
    return modalStates
}

fun checkLimitUsage(
    isLimit: Boolean,
    navController: NavController,
    action: () -> Unit
) {
    // When the limit is reached, the action is dropped and the subscription screen is opened
    // instead.
    if (isLimit) {
        navController.cusNavigate(ScreenName.SubscriptionScreen, true)
    } else {
        action()
    }
}

fun checkPermissionMedia(
    permission: String,
    context: Context,
    launcher: ManagedActivityResultLauncher<String, Boolean>?,
    onGranted: () -> Unit
) {
    // When permission is already granted, onGranted runs at once. Otherwise the result arrives in
    // the launcher's own callback, not in onGranted. With a null launcher, nothing happens.
    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
        onGranted()
    } else {
        launcher?.launch(permission)
    }
}

private fun clearCast(
    type: MediaType,
    audioLocalViewModel: AudioLocalViewModel,
    imageLocalViewModel: ImageLocalViewModel,
    videoLocalViewModel: VideoLocalViewModel
) {
    // Posts ClearCast to the two view models other than the one for the given type. For example,
    // picking a VIDEO clears image and audio, so only one media kind stays active.
    when(type) {
        MediaType.AUDIO -> {
            imageLocalViewModel.postAction(ImageLocalAction.ClearCast)
            videoLocalViewModel.postAction(VideoLocalAction.ClearCast)
        }
        MediaType.VIDEO -> {
            imageLocalViewModel.postAction(ImageLocalAction.ClearCast)
            audioLocalViewModel.postAction(AudioLocalAction.ClearCast)
        }
        MediaType.IMAGE -> {
            audioLocalViewModel.postAction(AudioLocalAction.ClearCast)
            videoLocalViewModel.postAction(VideoLocalAction.ClearCast)
        }
    }
}

/**
 * Maps a media kind to the sheet key used by the flag and sheet maps. AUDIO corresponds to MUSIC.
 */
internal fun MediaType.toCastType(): CastType = when(this) {
    MediaType.AUDIO -> CastType.MUSIC
    MediaType.VIDEO -> CastType.VIDEO
    MediaType.IMAGE -> CastType.IMAGE
}

private fun openSetting(context: Context) {
    // Called before leaving the app for the settings screen.
    preventShowAppOpenAd()
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        // Requires context to be an Activity, since otherwise the cast throws. The package URI
        // targets this app's own details page.
        data = Uri.fromParts("package", (context as Activity).packageName, null)
    }
    context.startActivity(intent)
}

private fun onPreviousMediaCast(
    uiState: CastState,
    isLimit: Boolean,
    navController: NavController,
    limitUsageViewModel: LimitUsageViewModel,
    audioLocalViewModel: AudioLocalViewModel,
    context: Context,
    videoLocalViewModel: VideoLocalViewModel,
    imageLocalViewModel: ImageLocalViewModel
) {
    // Does nothing when no media is current. Otherwise the step is checked against the usage limit
    // before it is dispatched.
    uiState.mediaCurrent?.mediaType?.let { mediaType ->
        checkLimitUsage(isLimit, navController) {
            onPreviousMediaAction(limitUsageViewModel, mediaType, audioLocalViewModel, context, videoLocalViewModel, imageLocalViewModel)
        }
    }
}

private fun closeCurrentMedia(model: CastViewModel, uiState: CastState, audioLocalViewModel: AudioLocalViewModel, videoLocalViewModel: VideoLocalViewModel, imageLocalViewModel: ImageLocalViewModel) {
    // The ShowCastAction with null clears the displayed media first. The type switch reads the
    // CastState captured at composition, so it still sees the media that was being closed.
    model.postAction(CastAction.ShowCastAction(null,false,false))

    when (uiState.mediaCurrent?.mediaType) {
        MediaType.AUDIO -> audioLocalViewModel.postAction(AudioLocalAction.CloseMedia)
        MediaType.VIDEO -> videoLocalViewModel.postAction(VideoLocalAction.CloseMedia)
        MediaType.IMAGE -> imageLocalViewModel.postAction(ImageLocalAction.CloseMedia)
        else -> {}
    }
}

private fun onNextMediaCast(
    uiState: CastState,
    isLimit: Boolean,
    navController: NavController,
    limitUsageViewModel: LimitUsageViewModel,
    audioLocalViewModel: AudioLocalViewModel,
    context: Context,
    videoLocalViewModel: VideoLocalViewModel,
    imageLocalViewModel: ImageLocalViewModel

) {
    // Same gating as onPreviousMediaCast, but steps forward.
    uiState.mediaCurrent?.mediaType?.let { mediaType ->
        checkLimitUsage(isLimit, navController) {
            onNextMediaAction(limitUsageViewModel, mediaType, audioLocalViewModel, context, videoLocalViewModel, imageLocalViewModel)
        }
    }
}

private fun onNextMediaAction(
    limitUsageViewModel: LimitUsageViewModel,
    type: MediaType,
    audioLocalViewModel: AudioLocalViewModel,
    context: Context,
    videoLocalViewModel: VideoLocalViewModel,
    imageLocalViewModel: ImageLocalViewModel
) {
    // Each step that passes the limit check is counted as one CastPress before being sent to the
    // matching view model.
    limitUsageViewModel.postAction(LimitUsageAction.CastPress)
    when(type) {
        MediaType.AUDIO -> audioLocalViewModel.postAction(AudioLocalAction.NextMedia(context))
        MediaType.VIDEO -> videoLocalViewModel.postAction(VideoLocalAction.NextMedia(context))
        MediaType.IMAGE -> imageLocalViewModel.postAction(ImageLocalAction.NextMedia(context))
    }
}

private fun onPreviousMediaAction(
    limitUsageViewModel: LimitUsageViewModel,
    type: MediaType,
    audioLocalViewModel: AudioLocalViewModel,
    context: Context,
    videoLocalViewModel: VideoLocalViewModel,
    imageLocalViewModel: ImageLocalViewModel
) {
    // Counted as one CastPress exactly like a forward step.
    limitUsageViewModel.postAction(LimitUsageAction.CastPress)
    when(type) {
        MediaType.AUDIO -> audioLocalViewModel.postAction(AudioLocalAction.PreviousMedia(context))
        MediaType.VIDEO -> videoLocalViewModel.postAction(VideoLocalAction.PreviousMedia(context))
        MediaType.IMAGE -> imageLocalViewModel.postAction(ImageLocalAction.PreviousMedia(context))
    }
}

private fun onPlayPauseClick(
    uiState: CastState,
    audioLocalViewModel: AudioLocalViewModel,
    context: Context,
    videoLocalViewModel: VideoLocalViewModel
) {
    // Only audio and video have play/pause; an image, or no current media, does nothing.
    uiState.mediaCurrent?.let { currentMedia ->
        when(currentMedia.mediaType) {
            MediaType.AUDIO -> audioLocalViewModel.postAction(AudioLocalAction.PlayPauseMedia(context))
            MediaType.VIDEO -> videoLocalViewModel.postAction(VideoLocalAction.PlayPauseMedia(context))
            else -> {}
        }
    }
}

private fun onAudioCastResult(
    audioLocalViewModel: AudioLocalViewModel,
    imageLocalViewModel: ImageLocalViewModel,
    videoLocalViewModel: VideoLocalViewModel,
    model: CastViewModel,
    uiState: CastState,
    mediaLocal: LocalMedia?,
    isNext: Boolean,
    isPrevious: Boolean
) {
    // A picked item clears the other two media kinds and becomes the shown media. A null result
    // clears the shown media only when audio is current. For example, with a video being cast, a
    // null from the music sheet leaves the video untouched.
    mediaLocal?.let {
        clearCast(it.mediaType, audioLocalViewModel, imageLocalViewModel, videoLocalViewModel)
        model.postAction(CastAction.ShowCastAction(it, isNext, isPrevious))
    } ?: run {
        if (uiState.mediaCurrent?.mediaType == MediaType.AUDIO) {
            model.postAction(CastAction.ShowCastAction(null,false,false))
        }
    }
    Timber.tag(TAG).d("onAudioCastResult: $mediaLocal")
}

private fun onVideoCastResult(
    audioLocalViewModel: AudioLocalViewModel,
    imageLocalViewModel: ImageLocalViewModel,
    videoLocalViewModel: VideoLocalViewModel,
    model: CastViewModel,
    uiState: CastState,
    mediaLocal: LocalMedia?,
    isNext: Boolean,
    isPrevious: Boolean
) {
    // Same rule for the video sheet: a null result clears the shown media only while VIDEO is
    // current.
    mediaLocal?.let {
        clearCast(it.mediaType, audioLocalViewModel, imageLocalViewModel, videoLocalViewModel)
        model.postAction(CastAction.ShowCastAction(it, isNext, isPrevious))
    } ?: run {
        if (uiState.mediaCurrent?.mediaType == MediaType.VIDEO) {
            model.postAction(CastAction.ShowCastAction(null, false,false))
        }
    }
    Timber.tag(TAG).d("onVideoCastResult: $mediaLocal")
}

private fun onImageCastResult(
    audioLocalViewModel: AudioLocalViewModel,
    imageLocalViewModel: ImageLocalViewModel,
    videoLocalViewModel: VideoLocalViewModel,
    model: CastViewModel,
    uiState: CastState,
    mediaLocal: LocalMedia?,
    isNext: Boolean,
    isPrevious: Boolean
) {
    // Same rule for the image sheet: a null result clears the shown media only while IMAGE is
    // current.
    mediaLocal?.let {
        clearCast(it.mediaType, audioLocalViewModel, imageLocalViewModel, videoLocalViewModel)
        model.postAction(CastAction.ShowCastAction(it, isNext, isPrevious))
    } ?: run {
        if (uiState.mediaCurrent?.mediaType == MediaType.IMAGE) {
            model.postAction(CastAction.ShowCastAction(null, false,false))
        }
    }
    Timber.tag(TAG).d("onImageCastResult: $mediaLocal")
}

private fun collectModalValues(
    isShowModalBottomSheet: MutableState<Map<CastType, MutableState<Boolean>>>
): List<Boolean> {
    // Order follows the map's insertion order, so the list stays positionally stable for the
    // effect key.
    return isShowModalBottomSheet.value.values.map { it.value }
}

private fun onPermissionResult(
    permissionType: MutableState<CastType?>,
    showPermissionDialog: MutableState<Boolean>,
    scope: CoroutineScope,
    modalStates: Map<CastType, ModalBottomSheetState>,
    isShowModalBottomSheet: MutableState<Map<CastType, MutableState<Boolean>>>,
    isGranted: Boolean
) {
    // On a grant with a null permissionType, nothing opens. A type outside the three sheet keys
    // sets no flag and shows no sheet.
    if (isGranted) {
        val type = permissionType.value
        type?.let {
            isShowModalBottomSheet.value[it]?.value = true
            scope.launch {
                modalStates[it]?.show()
            }
        }
    } else {
        // A denial only raises the dialog; no sheet is opened.
        showPermissionDialog.value = true
    }
}
