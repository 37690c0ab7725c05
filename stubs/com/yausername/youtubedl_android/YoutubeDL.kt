// Stand-in for youtubedl-android (not served by any registry): the extractor it wraps can't run here, so
// getInfo fails with a clear error and callers take their failure path.
package com.yausername.youtubedl_android

import android.content.Context
import com.yausername.youtubedl_android.mapper.VideoInfo

class YoutubeDL private constructor() {
    private var initialized = false

    fun init(context: Context) {
        initialized = true
    }

    fun getInfo(request: YoutubeDLRequest): VideoInfo {
        if (!initialized) throw YoutubeDLException("YoutubeDL is not initialized")
        throw YoutubeDLException("No video extractor is available here: can't read ${request.url}")
    }

    companion object {
        private val instance = YoutubeDL()

        @JvmStatic
        fun getInstance(): YoutubeDL = instance
    }
}

class YoutubeDLException(message: String) : Exception(message)
