/*
 * Opens the bottom sheet through its suspending show() call.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

import androidx.compose.material.ModalBottomSheetState

suspend fun ModalBottomSheetState.showVerifyCodeModalSheetAfterError() {
    show()
}
