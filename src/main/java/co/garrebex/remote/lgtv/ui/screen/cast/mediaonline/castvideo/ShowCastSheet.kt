package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import k0.m2_2

/**
 * Suspends until the sheet's b() call returns; it must be called from a coroutine.
 */
internal suspend fun showCastSheet(
    castModalSheet: m2_2,
) = castModalSheet.b()
