package co.garrebex.remote.lgtv.ui.screen.discover

import androidx.compose.material.ModalBottomSheetState

/**
 * Uses the same hide() as hideDisconnectModalSheet.
 */
suspend fun ModalBottomSheetState.hideVerifyCodeModalSheet() {
    hide()
}
