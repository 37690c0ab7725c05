package co.garrebex.remote.lgtv.ui.screen.discover

import androidx.compose.material.ModalBottomSheetState

/**
 * Hiding shares hide() with hideVerifyCodeModalSheet, so both close the same sheet state.
 */
suspend fun ModalBottomSheetState.hideDisconnectModalSheet() {
    hide()
}
