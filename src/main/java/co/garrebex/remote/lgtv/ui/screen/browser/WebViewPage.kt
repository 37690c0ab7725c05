package co.garrebex.remote.lgtv.ui.screen.browser

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The browser's page: a WebView that loads each url the caller sets, reports load progress (0 to
 * 100), the address it is on, and the address of each page it finishes. The WebView is handed back
 * through webView for back and forward.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewPage(
    url: MutableState<String>,
    onProgress: (Int) -> Unit,
    onUrlChanged: (String) -> Unit,
    onFinished: (String?) -> Unit,
    webView: MutableState<WebView?>,
) {
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            WebView(context).apply {
                // JavaScript and DOM storage are on for pages that need them.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // A null address from the client is dropped before onUrlChanged.
                webViewClient = MkWebViewClient(onProgress, { it?.let(onUrlChanged) }, onFinished)
                webChromeClient = MkWebChromeClient(onProgress, onFinished, onUrlChanged)
                // Setting this changes the effect key below, so a url set before the view existed
                // loads once it is created.
                webView.value = this
            }
        }
    )
    // Only a new url from the caller loads a page; links followed inside the page do not change it.
    LaunchedEffect(url.value, webView.value) {
        // An empty url loads nothing. Setting the same url again does not reload.
        if (url.value.isNotEmpty()) webView.value?.loadUrl(url.value)
    }
}
