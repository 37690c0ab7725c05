/*
 * Passes WebView navigation events to callbacks: a page start resets progress, and a page finish
 * reports the URL and completion.
 */
package co.garrebex.remote.lgtv.ui.screen.browser

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class MkWebViewClient(
    val onLoading: (Int) -> Unit,
    val onUrl: (String?) -> Unit,
    val onFinish: (String?) -> Unit,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // The default result is false, so the WebView loads every requested URL itself.
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Sets progress back to 0 for each new page, before the chrome client reports higher
        // values.
        onLoading.invoke(0)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // onUrl gets the view's current URL, not the url parameter, and only when that URL is not
        // null.
        view.url?.let { onUrl(it) }
        onFinish(view.url)
    }
}
