// Part of the youtubedl-android stand-in (see YoutubeDL.kt): a request is the URL and its options.
package com.yausername.youtubedl_android

class YoutubeDLRequest(val url: String) {
    val options = LinkedHashMap<String, String>()

    fun addOption(option: String, argument: String): YoutubeDLRequest {
        options[option] = argument
        return this
    }
}
