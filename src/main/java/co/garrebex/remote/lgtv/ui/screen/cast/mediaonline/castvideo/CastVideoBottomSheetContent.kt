/*
 * Fills the sheet's column with a scrollable list that holds a single web page item. The page
 * reports load progress into the shared progress and visibility states and URL text into
 * onTextUrl. When the page calls its last callback, the result is hidden and any found video URL
 * goes to the view model as GetUrlVideo. The list is then scrolled back to its start through the
 * shared coroutine scope.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import co.garrebex.remote.lgtv.ui.screen.browser.WebViewPage
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun CastVideoBottomSheetContent(
    sheetScope: ColumnScope,
    scrollState: LazyListState,
    url: MutableState<String>,
    visible: MutableState<Boolean>,
    progress: MutableState<Float>,
    onTextUrl: MutableState<String>,
    webView: MutableState<WebView?>,
    scope: CoroutineScope,
    videoOnlineViewModel: CastVideoViewModel,
    paddingValues: PaddingValues
) {
    LazyColumn(
        modifier = with(sheetScope) {
            Modifier
                .fillMaxSize()
                .padding(top = paddingValues.calculateTopPadding())
                .weight(1f)
        }.background(Color6FF),
        state = scrollState
    ) {
        // The list has a single item, so it only provides scrolling for the page.
        item {
            CastVideoBottomSheetItem(
                url = url,
                showResult = visible,
                progress = progress,
                onTextUrl = onTextUrl,
                webView = webView,
                scope = scope,
                viewModel = videoOnlineViewModel,
                sheetScrollState = scrollState
            )
        }
    }
}

@Composable
private fun CastVideoBottomSheetItem(
    url: MutableState<String>,
    showResult: MutableState<Boolean>,
    progress: MutableState<Float>,
    onTextUrl: MutableState<String>,
    webView: MutableState<WebView?>,
    scope: CoroutineScope,
    viewModel: CastVideoViewModel,
    sheetScrollState: LazyListState
) {
    // Each progress report marks the result visible and stores the integer as a float, so 42
    // becomes 42.0f. It is remembered per state pair so that WebViewPage gets the same lambda
    // across recompositions.
    val onProgress = remember(showResult, progress) {
        { value: Int ->
            showResult.value = true
            progress.value = value.toFloat()
        }
    }
    val onUrlChanged = remember(onTextUrl) {
        { text: String ->
            onTextUrl.value = text
        }
    }
    WebViewPage(
        url,
        onProgress,
        onUrlChanged,
        { videoUrl: String? ->
            showResult.value = false
            // A null URL posts nothing, but the result is still hidden and the list still scrolls
            // to the top.
            if (videoUrl != null) {
                viewModel.postAction(CastVideoAction.GetUrlVideo(videoUrl))
            }
            // Bring the list back to the top once the page has finished loading.
            scope.launch {
                sheetScrollState.scrollToItem(0, 0)
            }
        },
        webView
    )
}
