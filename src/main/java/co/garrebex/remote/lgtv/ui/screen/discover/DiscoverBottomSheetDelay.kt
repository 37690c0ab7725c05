/*
 * Suspends the calling coroutine for one second, then opens the given modal bottom sheet.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.delay

suspend fun showSheetAfterDelay(sheetState: ModalBottomSheetState) {
    delay(1000)
    sheetState.show()
}
