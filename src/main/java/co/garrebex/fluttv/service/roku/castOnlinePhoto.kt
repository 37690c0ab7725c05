package co.garrebex.fluttv.service.roku

import applog.AppLogger
import co.garrebex.fluttv.service.roku.data.MediaRoku
import co.garrebex.fluttv.service.roku.network.ApiRukoService
import logging.LogUtil

/**
 * Does nothing when isOn is false. A null url throws inside runCatching, which is caught and
 * logged, so no request is sent.
 */
suspend fun castOnlinePhoto(roku: MediaRoku, isOn:Boolean) {
    if (!isOn) return
    runCatching {
        // Only the url is sent, with no title or thumbnail.
        val media = mapOf(
            "mediaType" to "photo",
            "url" to roku.url!!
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
