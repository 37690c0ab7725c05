/*
 * Draws the cast video screen's toolbar titled "SlideShow" and routes its back action through
 * backScreen. The handler holds the coroutine scope, the view model, the bottom-sheet state and
 * mutable flags. It reads them only when the lambda runs, so the current cast and navigation
 * values are used.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController

import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.view.ToolBarCast

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class CastVideoScreenContent(
    private val isPremium: MutableState<Boolean>,
    private val navController: NavController,
    private val viewState: State<CastVideoState>,
    private val scope: CoroutineScope,
    private val videoOnlineViewModel: CastVideoViewModel,
    private val onCloseDialog: () -> Unit,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val isNav: MutableState<Boolean>,
) {
    /**
     * Being a composable operator, an instance is called like a function from composition.
     */
    @Composable
    operator fun invoke() {
        ToolBarCast(
            navController = navController,
            title = "SlideShow"
        ) {
            // isCast and isNav are read when this lambda runs, not when the class is built.
            backScreen(
                scope = scope,
                isCast = viewState.value.isCast,
                isNav = isNav.value,
                viewModel = videoOnlineViewModel,
                onCloseDialog = onCloseDialog,
                modalBottomSheetState = modalBottomSheetState
            )
        }
    }

}
