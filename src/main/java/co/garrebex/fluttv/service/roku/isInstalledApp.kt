package co.garrebex.fluttv.service.roku

import timber.log.Timber
import co.garrebex.fluttv.service.roku.network.ApiRukoService
import kotlinx.coroutines.flow.FlowCollector

/**
 * The result is a plain substring match of appId in the raw installed-apps text, so an id that is
 * part of a longer id also counts as installed.
 */
suspend fun FlowCollector<Boolean>.isInstalledApp(appId: String) {
    runCatching {
        ApiRukoService.instance.rokuClient.queryApps()
    }.onSuccess { response ->
        val apps = response.body()?.charStream()?.readText()
        // Nothing is emitted when the response has no body
        if (apps != null) {
            if (apps.contains(appId))
                emit(true)
            else
                emit(false)
            Timber.tag(RokuSocket.TAG)
            Timber.d("debug")
        }
    }.onFailure { e ->
        Timber.tag(RokuSocket.TAG)
        e.toString()
        Timber.d("debug")
    }
}
