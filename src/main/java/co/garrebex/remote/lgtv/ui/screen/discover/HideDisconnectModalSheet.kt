package co.garrebex.remote.lgtv.ui.screen.discover

import S.U0_2

/**
 * Hiding shares d() with hideVerifyCodeModalSheet, so both close the same sheet state.
 */
suspend fun U0_2.hideDisconnectModalSheet() {
    d()
}
