/*
 * Steps the held WebView back one page, doing nothing when no view is set or there is no earlier
 * page.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import android.webkit.WebView

import androidx.compose.runtime.MutableState

internal class GoBackAction(private val webView: MutableState<WebView?>) : Function0<Unit> {
    override fun invoke() {
        if (webView.value?.canGoBack() == true) webView.value?.goBack()
    }
}
