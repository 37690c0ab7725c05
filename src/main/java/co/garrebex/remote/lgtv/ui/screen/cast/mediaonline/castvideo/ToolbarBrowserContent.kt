/*
 * Renders the browser toolbar for the cast-video screen as a callable composable object. It reads
 * progress and visibility from shared mutable state and writes entered URLs back into url. The
 * close action is routed to backScreen with the current cast and navigation flags.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import co.garrebex.remote.lgtv.ui.screen.browser.ToolbarBrowser

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class ToolbarBrowserContent(
    private val navController: NavHostController,
    private val onTextUrl: MutableState<String>,
    private val url: MutableState<String>,
    private val progress: MutableState<Float>,
    private val visible: MutableState<Boolean>,
    private val viewState: State<CastVideoState>,
    private val scope: CoroutineScope,
    private val model: CastVideoViewModel,
    private val onCloseDialog: () -> Unit,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val isNav: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // Reading these values during composition makes the toolbar recompose whenever progress or
        // visibility change.
        val progressValue = progress.value
        val visibleState = visible.value
        // Keyed on the url state object, so the same lambda is reused across recompositions unless
        // a different holder is passed in.
        val onUrlChange = remember(url) {
            { newUrl: String -> url.value = newUrl }
        }
        // isCast and isNav are read when the click happens, not at composition, so backScreen gets
        // their current values.
        val onBackClick = {
            backScreen(scope, viewState.value.isCast, isNav.value, model, onCloseDialog, modalBottomSheetState)
        }

        ToolbarBrowser(
            navController = navController,
            onTextField = onTextUrl,
            progress = progressValue,
            visible = visibleState,
            onEnterUrl = onUrlChange,
            onClose = onBackClick
        )
    }
}
