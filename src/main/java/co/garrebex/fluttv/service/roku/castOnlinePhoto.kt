/*
 * Casts a photo url to the Roku client when isOn is true; the outcome is only logged, so callers
 * see no result or exception.
 */
package co.garrebex.fluttv.service.roku

import timber.log.Timber
import co.garrebex.fluttv.service.roku.data.MediaRoku
import co.garrebex.fluttv.service.roku.network.ApiRukoService

suspend fun castOnlinePhoto(roku: MediaRoku, isOn:Boolean) {
    if (!isOn) return
    runCatching {
        // A null url throws inside runCatching, so it ends in onFailure and no request is sent.
        val media = mapOf(
            "mediaType" to "photo",
            "url" to roku.url!!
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
