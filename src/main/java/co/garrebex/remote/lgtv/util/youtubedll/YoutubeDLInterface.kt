/*
 * Declares a callback-based lookup of video info for a URL, where the VideoInfo passed back may be
 * null.
 */
package co.garrebex.remote.lgtv.util.youtubedll

import com.yausername.youtubedl_android.mapper.VideoInfo

interface YoutubeDLInterface {
    fun requestInfo(url: String, onComplete: (VideoInfo?) -> Unit)
}
