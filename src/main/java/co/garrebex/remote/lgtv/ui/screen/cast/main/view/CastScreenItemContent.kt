/*
 * Supplies the content of one cast list item. It reads the current cast state and premium flag
 * during composition and passes them, with a remembered selection handler, to MainContent. A
 * selected FunctionData first goes to directionConnect along with the live connection flag and the
 * discover callback, and this class's own dispatcher is given as the onConnected path. Image,
 * video and music request the matching media-read permission through checkPermissionMedia, and its
 * callback sets that type's entry in the shared sheet-visibility map to true. Screen mirroring
 * navigates to the MiraCast route instead.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view

import android.Manifest
import android.content.Context
import android.os.Build

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavController

import co.garrebex.remote.lgtv.data.cast.CastType
import co.garrebex.remote.lgtv.data.cast.FunctionData
import co.garrebex.remote.lgtv.data.limit.ad.LimitAdViewModel
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel.CastState
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.directionConnect

class CastScreenItemContent(
    private val navController: NavController,
    private val permissionType: MutableState<CastType?>,
    private val limitAdViewModel: LimitAdViewModel,
    private val uiCastState: State<CastState>,
    private val context: Context,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val onDiscover: () -> Unit,
    private val isPremium: State<Boolean>,
    private val isShowModalBottomSheet: MutableState<Map<CastType, MutableState<Boolean>>>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Reading .value here subscribes this composition to the state, so a change in cast state
        // or premium status recomposes the item.
        val uiState = uiCastState.value
        val isPremiumUser = isPremium.value
        // The handler reads uiCastState.value each time it runs, not the uiState snapshot above,
        // so a tap sees the connection status at that moment. isShowModalBottomSheet is not a
        // remember key; the handler reaches it through this instance.
        val onCastItemSelected = remember(
            uiCastState,
            navController,
            context,
            permissionLauncher,
            onDiscover
        ) {
            { functionData: FunctionData ->
                directionConnect(
                    navController = navController,
                    isConnected = uiCastState.value.isConnected,
                    onConnected = {
                        this.onCastItemSelected(
                            functionData,
                            context,
                            permissionLauncher,
                            navController,
                            isShowModalBottomSheet
                        )
                    },
                    onDiscover = onDiscover
                )
            }
        }

        MainContent(
            uiState,
            isPremiumUser,
            navController,
            permissionType,
            limitAdViewModel,
            onCastItemSelected
        )
    }

    private fun onCastItemSelected(
        it: FunctionData,
        context: Context,
        permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
        navController: NavController,
        isShowModalBottomSheet: MutableState<Map<CastType, MutableState<Boolean>>>
    ) {
        // Any cast type without a branch here is ignored on selection.
        when (it.type) {
            // From SDK 33 (Android 13) reading images needs the granular READ_MEDIA_IMAGES
            // permission; older releases use READ_EXTERNAL_STORAGE. The video and music branches
            // follow the same split.
            CastType.IMAGE -> checkPermissionMedia(
                if (Build.VERSION.SDK_INT >= 33)
                    Manifest.permission.READ_MEDIA_IMAGES
                else
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                context = context,
                launcher = permissionLauncher
            ) {
                setImageModalVisible(isShowModalBottomSheet)
            }

            CastType.VIDEO -> checkPermissionMedia(
                if (Build.VERSION.SDK_INT >= 33)
                    Manifest.permission.READ_MEDIA_VIDEO
                else
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                context = context,
                launcher = permissionLauncher
            ) {
                setVideoModalVisible(isShowModalBottomSheet)
            }

            CastType.SCREEN_MIRRORING -> {
                navController.navigate(ScreenName.MiraCastScreen.route)
            }

            CastType.MUSIC -> {
                checkPermissionMedia(
                    if (Build.VERSION.SDK_INT >= 33)
                        Manifest.permission.READ_MEDIA_AUDIO
                    else
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                    context = context,
                    launcher = permissionLauncher
                ) {
                    setMusicModalVisible(isShowModalBottomSheet)
                }
            }

            else -> {}
        }
    }

    /**
     * Only the inner per-type state is written; the map itself is not replaced, so the outer
     * MutableState does not change. If the map has no IMAGE entry, the safe call makes this a
     * no-op.
     */
    private fun setImageModalVisible(isShowModalBottomSheet: MutableState<Map<CastType, MutableState<Boolean>>>) {
        isShowModalBottomSheet.value[CastType.IMAGE]?.value = true
    }

    private fun setVideoModalVisible(isShowModalBottomSheet: MutableState<Map<CastType, MutableState<Boolean>>>) {
        isShowModalBottomSheet.value[CastType.VIDEO]?.value = true
    }

    private fun setMusicModalVisible(isShowModalBottomSheet: MutableState<Map<CastType, MutableState<Boolean>>>) {
        isShowModalBottomSheet.value[CastType.MUSIC]?.value = true
    }
}
