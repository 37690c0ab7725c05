/*
 * Events that append resolved video info to the cast list or replace the current page URL.
 */
package co.garrebex.remote.lgtv.ui.screen.browser.viewmodel

import com.yausername.youtubedl_android.mapper.VideoInfo

sealed class WebBrowserEvent {

    data class UpdateListVideoCast(val videoInfo: VideoInfo) : WebBrowserEvent()
    data class UpdateUrlCurrent(val urlCurrent: String) : WebBrowserEvent()
}
