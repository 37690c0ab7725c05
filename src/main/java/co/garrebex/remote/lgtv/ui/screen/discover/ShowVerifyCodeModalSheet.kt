package co.garrebex.remote.lgtv.ui.screen.discover

import S.U0_2

/**
 * Shows through b(), identical to the Again and AfterError variants.
 */
suspend fun U0_2.showVerifyCodeModalSheet() {
    b()
}
