/*
 * Builds the cast tab's photo bottom sheet in Compose. ImageLocalScreen collects the photo and
 * usage-limit states and mirrors isCast, isShowAlbum and albumCurrent into local MutableStates for
 * the top bar. It fetches photos each time the sheet opens with read permission. While not casting
 * it shows UIImageLocal. While casting it shows the current photo, an album title, and either the
 * album list or a three-column grid of the album's photos. Grid taps pass the cast-usage limit
 * first, and back either leaves cast view or hides the sheet.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.view.ToolBarCast
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.view.ToolBarMedia
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.util.LoadImageFromUri
import co.garrebex.remote.lgtv.widget.clickableSingle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The photo sheet of the cast tab: the phone's photos by album, and, once one is cast, the photo on
 * the TV above the album's grid. Same shape as the video and music sheets.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ImageLocalScreen(
    modalBottomSheetState: ModalBottomSheetState,
    navController: NavController,
    imageLocalViewModel: ImageLocalViewModel,
    onCloseDialog: () -> Unit,
    onEnableNextPrevious: (LocalMedia?, Boolean, Boolean) -> Unit,
    onScreenCast: (Boolean) -> Unit,
    limitUsageViewModel: LimitUsageViewModel = hiltViewModel(),
) {
    // Lifecycle-aware collection stops taking new states while the screen is below STARTED.
    val uiImageLocalState by imageLocalViewModel.viewState.collectAsStateWithLifecycle()
    val limitUsageState by limitUsageViewModel.viewState.collectAsStateWithLifecycle()
    // Read through a State, so a grid tap checks the limit as it is at tap time, not as it was
    // when the lambda was created.
    val limitCast by rememberUpdatedState(limitUsageState.isLimitCast)
    val context = LocalContext.current
    // These three local copies are written only by the effects below. The view model stays their
    // source, and ViewTopImage only reads them.
    val isCast = remember { mutableStateOf(false) }
    val isShowAlbum = remember { mutableStateOf(false) }
    val albumCurrent = remember { mutableStateOf<Album?>(null) }

    // The host's next and previous controls follow the photo on the TV.
    LaunchedEffect(uiImageLocalState.imageCurrent) {
        // Runs only when imageCurrent changes, including the first composition. enableNext and
        // enablePrevious are sent as they are at that moment, so a change to them alone does not
        // re-run this.
        onEnableNextPrevious(
            uiImageLocalState.imageCurrent,
            uiImageLocalState.enableNext,
            uiImageLocalState.enablePrevious
        )
    }
    // Runs on first composition too, so the host learns the starting mode, then each switch
    // between list and cast view.
    LaunchedEffect(uiImageLocalState.isCast) {
        isCast.value = uiImageLocalState.isCast
        onScreenCast(uiImageLocalState.isCast)
    }
    LaunchedEffect(uiImageLocalState.isShowAlbum) {
        isShowAlbum.value = uiImageLocalState.isShowAlbum
    }
    LaunchedEffect(uiImageLocalState.albumCurrent) {
        albumCurrent.value = uiImageLocalState.albumCurrent
    }
    // The photos are read each time the sheet opens with the permission granted.
    LaunchedEffect(modalBottomSheetState.isVisible) {
        // The effect runs on both opening and closing. Only the open case fetches.
        if (modalBottomSheetState.isVisible) {
            // From Android 13 (TIRAMISU) photo reads need READ_MEDIA_IMAGES, so the permission
            // requested depends on the API level.
            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                android.Manifest.permission.READ_MEDIA_IMAGES
            } else {
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            }
            // FetchGetImages is posted with the current context from the trailing block passed to
            // checkPermissionMedia.
            checkPermissionMedia(permission, context, null) {
                imageLocalViewModel.postAction(ImageLocalAction.FetchGetImages(context))
            }
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            if (modalBottomSheetState.isVisible) {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        ViewTopImage(
                            isCast = isCast,
                            model = imageLocalViewModel,
                            isShowAlbum = isShowAlbum,
                            albumCurrent = albumCurrent,
                            onCloseDialog = onCloseDialog,
                            modalBottomSheetState = modalBottomSheetState,
                        )
                    },
                    backgroundColor = Color6FF,
                ) { padding ->
                    if (!uiImageLocalState.isCast) {
                        // List view gets the nav controller and the usage-limit view model as well
                        // as the state.
                        UIImageLocal(
                            isShowAlbum,
                            uiImageLocalState,
                            imageLocalViewModel,
                            context,
                            navController,
                            limitUsageViewModel
                        )
                    } else {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(top = 12.dp)
                        ) {
                            // Nothing is drawn here until imageCurrent is set. The square box fits
                            // the whole photo inside with ContentScale.Fit, without cropping.
                            uiImageLocalState.imageCurrent?.let {
                                LoadImageFromUri(
                                    Modifier
                                        .padding(horizontal = 20.dp)
                                        .fillMaxWidth()
                                        .aspectRatio(1f),
                                    it.contentUri,
                                    RoundedCornerShape(12.dp),
                                    contentScale = ContentScale.Fit
                                )
                            }
                            // Tapping the title posts ShowListAlbum(true). Once the state returns,
                            // the album list replaces the grid below.
                            NameInfoAlbum(uiImageLocalState.albumCurrent) {
                                imageLocalViewModel.postAction(ImageLocalAction.ShowListAlbum(true))
                            }
                            Box {
                                // Reads the local copy, which follows the view model's isShowAlbum
                                // through the effect above.
                                if (isShowAlbum.value) {
                                    UIImageAlbum(uiImageLocalState, imageLocalViewModel)
                                } else {
                                    UiImageBottomCast(
                                        images = uiImageLocalState.images,
                                        imageCurrent = uiImageLocalState.imageCurrent,
                                        onImage = { image, index ->
                                            if (limitCast) {
                                                navController.navigate(ScreenName.SubscriptionScreen.route)
                                            } else {
                                                limitUsageViewModel.postAction(LimitUsageAction.CastPress)
                                                imageLocalViewModel.postAction(
                                                    ImageLocalAction.ShowCastImage(true, image, context, index)
                                                )
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        },
        sheetState = modalBottomSheetState,
    ) {
    }
}

/**
 * The album of the photos below, as a title that opens the album list.
 */
@Composable
fun NameInfoAlbum(album: Album?, onClick: () -> Unit) {
    // A null album shows the all_photo text. The whole row is the tap target.
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 16.dp)
            .clickableSingle { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            album?.name ?: stringResource(R.string.all_photo),
            style = AppTextStyle.typography.h1.copy(fontSize = 16.sp, color = ColorWhite)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Icon(
            painter = painterResource(id = R.drawable.ic_down),
            contentDescription = "Down",
            tint = ColorWhite,
            modifier = Modifier.size(12.dp)
        )
    }
}

/**
 * Grid of the album's photos shown while casting; the photo on the TV is outlined.
 */
@Composable
fun UiImageBottomCast(
    images: List<LocalMedia>?,
    imageCurrent: LocalMedia?,
    onImage: (LocalMedia, Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .background(Color(0xFF1B1C1D), RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .fillMaxSize()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null or empty list draws only the dark rounded panel, with no grid.
        if (!images.isNullOrEmpty()) {
            LazyVerticalGrid(columns = GridCells.Fixed(3)) {
                // Keys are the position as a string. They are unique, but a photo that moves to
                // another position gets a different key.
                items(images.size, key = { it.toString() }) { index ->
                    ItemImage(images[index], imageCurrent) {
                        // The index passed back is the photo's position in images, and
                        // ShowCastImage receives it.
                        onImage(it, index)
                    }
                }
                // Added after the photos whenever the grid is shown.
                item(content = ComposableSingletonsImageLocalScreen.lambda1)
            }
        }
    }
}

/**
 * Picks the toolbar from the local isCast copy. When not casting it shows the media toolbar with
 * the album title and album toggle. When casting it shows a fixed image_item title. Both back
 * buttons call backScreen with isCast as read at tap time.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ViewTopImage(
    isCast: MutableState<Boolean>,
    model: ImageLocalViewModel,
    isShowAlbum: MutableState<Boolean>,
    albumCurrent: MutableState<Album?>,
    onCloseDialog: () -> Unit,
    modalBottomSheetState: ModalBottomSheetState,
) {
    // Scope tied to this composable. backScreen uses it to hide the sheet.
    val scope = rememberCoroutineScope()
    if (!isCast.value) {
        // The toggle posts the opposite of the current local flag, so each tap flips the album
        // list.
        ToolBarMedia(
            title = albumCurrent.value?.name ?: stringResource(R.string.all_photo),
            expanded = isShowAlbum.value,
            onShowAlbum = {
                model.postAction(ImageLocalAction.ShowListAlbum(!isShowAlbum.value))
            },
            onBack = {
                backScreen(scope, isCast.value, model, onCloseDialog, modalBottomSheetState)
            }
        )
    } else {
        ToolBarCast(title = stringResource(R.string.image_item), onBack = {
            backScreen(scope, isCast.value, model, onCloseDialog, modalBottomSheetState)
        })
    }
}

/**
 * Back while casting returns to the photo list (the photo stays on the TV); otherwise it closes the
 * sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun backScreen(
    scope: CoroutineScope,
    isCast: Boolean,
    imageLocalViewModel: ImageLocalViewModel,
    onCloseDialog: () -> Unit,
    modalBottomSheetState: ModalBottomSheetState
) {
    if (isCast) {
        // Every argument but the flag is null, because no photo is being chosen.
        imageLocalViewModel.postAction(ImageLocalAction.ShowCastImage(false, null, null, null))
    } else {
        // onCloseDialog runs first. The sheet is then hidden in a coroutine because hide()
        // suspends while it animates.
        onCloseDialog.invoke()
        scope.launch { modalBottomSheetState.hide() }
    }
}
