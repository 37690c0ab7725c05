package co.garrebex.remote.lgtv.ui.screen.discover

import androidx.compose.material.ModalBottomSheetState

/**
 * Hiding shares d() with hideVerifyCodeModalSheet, so both close the same sheet state.
 */
suspend fun ModalBottomSheetState.hideDisconnectModalSheet() {
    d()
}
