package co.garrebex.remote.lgtv.ui.screen.discover

import S.U0_2
import kotlinx.coroutines.delay

/**
 * Suspends the caller for one second before acting on the sheet, so it must run inside a
 * coroutine.
 */
suspend fun showSheetAfterDelay(sheetState: U0_2) {
    delay(1000)
    sheetState.b()
}
