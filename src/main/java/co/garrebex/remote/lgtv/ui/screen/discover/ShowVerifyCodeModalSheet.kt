package co.garrebex.remote.lgtv.ui.screen.discover

import androidx.compose.material.ModalBottomSheetState

/**
 * Shows through show(), identical to the Again and AfterError variants.
 */
suspend fun ModalBottomSheetState.showVerifyCodeModalSheet() {
    show()
}
