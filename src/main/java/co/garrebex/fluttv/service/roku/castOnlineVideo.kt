package co.garrebex.fluttv.service.roku

import android.util.Base64
import applog.AppLogger
import co.garrebex.fluttv.service.roku.data.MediaRoku
import co.garrebex.fluttv.service.roku.network.ApiRukoService
import logging.LogUtil

/**
 * Does nothing when isOn is false. Failures, including a null url or thumbnail, are caught by
 * runCatching and only logged, so the caller never sees an exception.
 */
suspend fun castOnlineVideo(roku: MediaRoku, isOn:Boolean) {
    if (!isOn) return
    runCatching {
        // The title is Base64-encoded without padding, and a null title still gives a string, not
        // a null entry.
        val media = mapOf(
            "mediaType" to "video",
            "url" to roku.url!!,
            "title" to Base64.encodeToString(roku.title?.toByteArray(), Base64.NO_PADDING).trim(),
            "urlImage" to roku.thumbnail!!
        )
        AppLogger.instance.tag(RokuSocket.TAG)
        media.toString()
        LogUtil.log()
        ApiRukoService.instance.rokuClient.input(media)
    }.onSuccess { response ->
        AppLogger.instance.tag(RokuSocket.TAG)
        response.toString()
        LogUtil.log()
    }.onFailure { e ->
        AppLogger.instance.tag(RokuSocket.TAG)
        e.toString()
        LogUtil.log()
    }
}
