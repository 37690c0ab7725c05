/*
 * Suspending helper that shows the given modal bottom sheet; it must be called from a coroutine.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun showCastSheet(
    castModalSheet: ModalBottomSheetState,
) = castModalSheet.show()
