/*
 * Carries the one request the browser screen sends: resolve a page URL.
 */
package co.garrebex.remote.lgtv.ui.screen.browser.viewmodel

sealed class WebBrowserAction {
    data class GetUrlVideo(val url: String) : WebBrowserAction()
}
