/*
 * Fetches video metadata for a URL through the injected YoutubeDL on the IO dispatcher and passes
 * it to a callback on the main thread. requestInfo returns at once, and the callback gets the
 * VideoInfo on success or null when anything throws.
 */
package co.garrebex.remote.lgtv.util.youtubedll

import com.yausername.youtubedl_android.YoutubeDL
import com.yausername.youtubedl_android.YoutubeDLRequest
import com.yausername.youtubedl_android.mapper.VideoInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber
import javax.inject.Inject

class YoutubeDLHandler @Inject constructor(
    val youtubeDL: YoutubeDL
) : YoutubeDLInterface {

    private val TAG: String = "YOUTUBE_HANDLE"

    override fun requestInfo(url: String, onComplete: (VideoInfo?) -> Unit) {
        // Each call builds its own scope, and the returned Job is not kept.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val request = YoutubeDLRequest(url)
                request.addOption("-f", "b")
                val info = youtubeDL.getInfo(request)
                withContext(Dispatchers.Main){
                    onComplete(info)
                    Timber.tag(TAG)
                    Timber.d(info.url)
                }
            }catch (e: Throwable){
                // Any Throwable ends up here, including one thrown by onComplete on the success
                // path, which then gets a second call, with null.
                withContext(Dispatchers.Main){
                    onComplete(null)
                }
                Timber.tag(TAG)
                Timber.e(e, "requestInfo() ${e.message}")
            }
        }
    }
}
