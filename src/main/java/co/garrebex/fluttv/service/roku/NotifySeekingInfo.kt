/*
 * Sends a seeking update whose totalMilliSeconds and position are both -1 to repository.flutterApi
 * on the main dispatcher.
 */
package co.garrebex.fluttv.service.roku

import co.garrebex.fluttv.community.Community
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.notifySeekingInfo(
    repository: RokuRepository,
) {
    // The payload is built on the caller's thread, and only the callback is posted to
    // Dispatchers.Main. The returned Job is discarded, so the caller cannot await delivery.
    val seekingInfo = Community.SeekingInfo().apply {
        totalMilliSeconds = -1L
        position = -1L
    }
    launch(Dispatchers.Main) {
        repository.flutterApi?.notifyMediaSeeking(seekingInfo)
    }
}
