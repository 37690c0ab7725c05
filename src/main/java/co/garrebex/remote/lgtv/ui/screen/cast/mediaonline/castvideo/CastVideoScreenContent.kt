package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.view.ToolBarCast

import k0.m2_2

import kotlinx.coroutines.CoroutineScope

import o0.v1_2
import o0.v3_2

import r4.k_2

/**
 * Composable body of the toolbar; every state holder is read at composition time, so later changes
 * to them cause recomposition.
 */
internal class CastVideoScreenContent(
    private val isPremium: v1_2<Boolean>,
    private val navController: k_2,
    private val viewState: v3_2<CastVideoState>,
    private val scope: CoroutineScope,
    private val videoOnlineViewModel: CastVideoViewModel,
    private val onCloseDialog: () -> Unit,
    private val modalBottomSheetState: m2_2,
    private val isNav: v1_2<Boolean>,
) : (o0.k_2, Int) -> Unit {
    /**
     * p2 carries the change flags from the composer.
     */
    override fun invoke(p1: o0.k_2, p2: Int) {
        // Skip recomposition when the inputs are unchanged and the composer allows skipping
        if ((p2 and 0xb) == 2 && p1.i()) {
            p1.F()
        } else {
            // The title is fixed to "SlideShow" whatever media is shown.
            ToolBarCast(
                navController = navController,
                nameToolBar = "SlideShow",
                isPremium = isPremium.value
            ) {
                // The back action reads isCast and isNav when it runs, not when the toolbar is
                // built.
                backScreen(
                    scope = scope,
                    isCast = viewState.value.isCast,
                    isNav = isNav.value,
                    videoOnlineViewModel = videoOnlineViewModel,
                    onCloseDialog = onCloseDialog,
                    modalBottomSheetState = modalBottomSheetState
                )
            }
        }
    }

}
