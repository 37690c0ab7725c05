package co.garrebex.remote.lgtv.ui.screen.discover

import S.U0_2

/**
 * Uses the same d() as hideDisconnectModalSheet.
 */
suspend fun U0_2.hideVerifyCodeModalSheet() {
    d()
}
