/*
 * Holds one media item to cast and serializes it to JSON with Gson, using the property names as
 * keys.
 */
package co.garrebex.fluttv.service.roku.data

import com.google.gson.Gson

data class MediaRoku(
    val id: String?,
    val title: String?,
    val url: String?,
    val type: MediaRokuType?,
    val duration: Int? = 0,
    val thumbnail: String? = "",
    val mimeType: String? = "",
    val artist: String? = "",
    var angle: Int? = 0,
    var isInitialized: Boolean? = true
) {
    /**
     * A new Gson is built on each call, and by default it leaves out null properties.
     */
    fun toJson(): String = Gson().toJson(this)
}
