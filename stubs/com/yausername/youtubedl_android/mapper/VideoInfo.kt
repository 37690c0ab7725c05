// Part of the youtubedl-android stand-in (see ../YoutubeDL.kt): what an extraction describes.
package com.yausername.youtubedl_android.mapper

class VideoInfo(
    val id: String? = null,
    val url: String? = null,
    val title: String? = null,
    val thumbnail: String? = null,
    val duration: Int = 0,
    val resolution: String? = null,
)
