/*
 * Lays out the bottom browser bar for the online video cast screen. Back and forward handlers are
 * built from the shared WebView holder. The bar is passed the number of found videos and an action
 * built from the coroutine scope and the cast sheet state. A fixed spacer is added under the bar
 * while casting.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import co.garrebex.remote.lgtv.ui.screen.browser.BottomBrowser
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.ViewSpace
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun CastVideoBottomBrowserContent(
    viewState: State<CastVideoState>,
    webView: MutableState<WebView?>,
    isCasting: Boolean,
    scope: CoroutineScope,
    castModalSheet: ModalBottomSheetState
) {
    Column {
        // Only the list length reaches the bar, so three found videos show as 3 and the items
        // themselves are never passed down.
        val size = viewState.value.listVideo.size
        // Keyed on the WebView holder so the back and forward handlers are rebuilt only when a
        // different holder is passed, not on every recomposition.
        val onBack = remember(webView) { GoBackAction(webView) }
        val onForward = remember(webView) { GoForwardAction(webView) }
        BottomBrowser(
            onBack,
            onForward,
            size,
            OpenCastSheetAction(scope, castModalSheet)
        )
        // The extra 76 dp below the bar appears only while casting and is removed when isCasting
        // turns false.
        if (isCasting) {
            ViewSpace(76.dp)
        }
    }
}
