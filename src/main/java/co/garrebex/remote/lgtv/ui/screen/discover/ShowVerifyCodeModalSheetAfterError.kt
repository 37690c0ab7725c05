package co.garrebex.remote.lgtv.ui.screen.discover

import S.U0_2

/**
 * Identical to showVerifyCodeModalSheet; the name only marks the calling situation.
 */
suspend fun U0_2.showVerifyCodeModalSheetAfterError() {
    b()
}
