/*
 * Holds browser screen state; every change is a copy, and resolved videos accumulate in
 * listVideoCast.
 */
package co.garrebex.remote.lgtv.ui.screen.browser.viewmodel

import com.yausername.youtubedl_android.mapper.VideoInfo

data class WebBrowserState(
    val isLoading: Boolean = false,
    val urlCurrent: String = "https://www.youtube.com/",
    val listVideoCast: List<VideoInfo> = arrayListOf()
)
