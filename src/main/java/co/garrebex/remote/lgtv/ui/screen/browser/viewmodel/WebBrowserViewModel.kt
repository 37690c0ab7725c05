/*
 * Turns URLs reported by the browser screen into cast list entries. processAction drops repeated
 * and non-video URLs, then asks YoutubeDLHandler for video info through a callback. On a non-null
 * result it posts an event to append the info and an event to record the URL. onEventTriggered
 * applies such events by copying the current state.
 */
package co.garrebex.remote.lgtv.ui.screen.browser.viewmodel

import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.util.youtubedll.YoutubeDLHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import timber.log.Timber

@HiltViewModel
class WebBrowserViewModel @Inject constructor(private val youtubeDLHandle : YoutubeDLHandler) : BaseViewModel<WebBrowserState, WebBrowserEvent, WebBrowserAction>() {

    private val TAG = "WebBrowserViewModel"
    /**
     * Holds only the latest URL, so just an immediate repeat is skipped. It is set before the
     * lookup, so a failed lookup for that URL is not retried until a different URL arrives.
     */
    private var lastUrl = ""
    override fun initState(): WebBrowserState {
        return WebBrowserState()
    }

    override fun onEventTriggered(event: WebBrowserEvent) {
        when (event) {
            is WebBrowserEvent.UpdateListVideoCast -> {
                // Copies the list before adding, so the previous state's list is left untouched.
                // Nothing is deduplicated: visiting watch pages A, B, then A again yields [A, B,
                // A].
                setState(viewState.value.copy(listVideoCast = ArrayList(viewState.value.listVideoCast).apply { add(event.videoInfo)}))
            }

            is WebBrowserEvent.UpdateUrlCurrent -> {
                setState(viewState.value.copy(urlCurrent = event.urlCurrent))
            }
        }
    }

    override fun processAction(action: WebBrowserAction) {
        when (action) {
            is WebBrowserAction.GetUrlVideo -> {
                if(action.url!=lastUrl) {
                    Timber.tag(TAG).d(action.url)
                    lastUrl = action.url
                    action.url?.let { url ->
                        // Only video pages are resolved into cast info
                        if (url.contains("watch")) {
                            // A null result is dropped, leaving both the list and urlCurrent
                            // unchanged.
                            youtubeDLHandle.requestInfo(action.url) { videoInfo ->
                                videoInfo?.let {


                                    Timber.tag(TAG).d(videoInfo.toString())
                                    postEvent(WebBrowserEvent.UpdateListVideoCast(videoInfo))
                                    postEvent(WebBrowserEvent.UpdateUrlCurrent(action.url))
                                }

                            }

                        }
                    }
                }

            }
        }
    }

}
