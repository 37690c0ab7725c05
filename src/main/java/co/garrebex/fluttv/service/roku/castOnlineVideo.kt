/*
 * Casts a video when isOn is true, sending the url, an encoded title and the thumbnail to the Roku
 * client, and only logs the outcome.
 */
package co.garrebex.fluttv.service.roku

import android.util.Base64
import timber.log.Timber
import co.garrebex.fluttv.service.roku.data.MediaRoku
import co.garrebex.fluttv.service.roku.network.ApiRukoService

suspend fun castOnlineVideo(roku: MediaRoku, isOn:Boolean) {
    if (!isOn) return
    runCatching {
        // A null title is encoded as an empty string. For example, "Hi" becomes "SGk" with no
        // padding, and trim drops the trailing newline the encoder adds. A null url or thumbnail
        // throws into onFailure before any request is made.
        val media = mapOf(
            "mediaType" to "video",
            "url" to roku.url!!,
            "title" to Base64.encodeToString((roku.title ?: "").toByteArray(), Base64.NO_PADDING).trim(),
            "urlImage" to roku.thumbnail!!
        )
        Timber.tag(RokuSocket.TAG)
        media.toString()
        Timber.d("debug")
        ApiRukoService.instance.rokuClient.input(media)
    }.onSuccess { response ->
        Timber.tag(RokuSocket.TAG)
        response.toString()
        Timber.d("debug")
    }.onFailure { e ->
        Timber.tag(RokuSocket.TAG)
        e.toString()
        Timber.d("debug")
    }
}
