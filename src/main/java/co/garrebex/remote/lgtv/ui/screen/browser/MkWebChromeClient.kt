/*
 * Passes WebView page progress and title events to the three callbacks it is given. Progress
 * values go to onLoading, and a finished load is reported through onFinish. Both a received title
 * and reaching 100 call onFinish, so one page load can trigger it more than once.
 */
package co.garrebex.remote.lgtv.ui.screen.browser

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView

class MkWebChromeClient(
    val onLoading: (Int) -> Unit,
    val onFinish: (String?) -> Unit,
    val onUrl: (String) -> Unit,
) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        // onUrl runs only when the view has a URL. onFinish still runs with a null URL.
        view.url?.let { onUrl(it) }
        onFinish(view.url)
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap) {
        super.onReceivedIcon(view, icon)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Every value is reported, 100 included, before the finish check below.
        this.onLoading.invoke(newProgress)
        if (newProgress > 0 && newProgress == WEB_PROGRESS_MAX) {
            onFinish(view.url)
        }
    }

    companion object {
        /**
         * The highest value that WebView reports for progress.
         */
        private const val WEB_PROGRESS_MAX = 100
    }
}
