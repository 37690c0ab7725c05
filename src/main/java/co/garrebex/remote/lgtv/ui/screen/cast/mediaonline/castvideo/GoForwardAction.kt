/*
 * Steps the held WebView forward one page, doing nothing when no view is set or there is no later
 * page.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import android.webkit.WebView

import androidx.compose.runtime.MutableState

internal class GoForwardAction(private val webView: MutableState<WebView?>) : Function0<Unit> {
    override fun invoke() {
        if (webView.value?.canGoForward() == true) webView.value?.goForward()
    }
}
