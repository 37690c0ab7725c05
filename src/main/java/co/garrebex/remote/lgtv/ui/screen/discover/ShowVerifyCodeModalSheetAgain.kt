package co.garrebex.remote.lgtv.ui.screen.discover

import androidx.compose.material.ModalBottomSheetState

/**
 * Same show() call as the other show functions; only the name differs.
 */
suspend fun ModalBottomSheetState.showVerifyCodeModalSheetAgain() {
    show()
}
