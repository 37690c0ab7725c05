package co.garrebex.remote.lgtv.ui.screen.discover

import S.U0_2

/**
 * Same b() call as the other show functions; only the name differs.
 */
suspend fun U0_2.showVerifyCodeModalSheetAgain() {
    b()
}
