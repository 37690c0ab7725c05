/*
 * Asks the Roku client to launch the app with the given id and emits whether it launched. On a
 * success status it emits true. On any other status it hands off to isInstalledApp for that id. If
 * the launch call throws, it logs the error and the flow completes without emitting.
 */
package co.garrebex.fluttv.service.roku

import timber.log.Timber
import android.util.Log
import co.garrebex.fluttv.service.roku.network.ApiRukoService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal fun RokuSocket.isLaunchedChannel(_appId: String): Flow<Boolean> = flow {
    try {
        val result = runCatching {
            ApiRukoService.instance.rokuClient.launchApp(_appId)
        }.getOrElse {
            Timber.tag(RokuSocket.TAG)
            Timber.e(it.toString())
            return@flow
        }

        Timber.tag(RokuSocket.TAG)
        Timber.e(result.toString())
        // The branch is chosen by the response's status message text.
        when (result.message()) {
            "OK", "No Content" -> {
                // Waits half a second before reporting success.
                delay(500)
                emit(true)
            }

            "Not Found" -> {
                // Collectors receive false first, then whatever the install check emits.
                emit(false)
                emitAll(this@isLaunchedChannel.isInstalledApp(_appId))
            }

            else -> {
                emitAll(this@isLaunchedChannel.isInstalledApp(_appId))
            }
        }

    } catch (e: Exception) {
        Timber.tag("_isLaunchedChannel")
        Timber.d(Log.getStackTraceString(e))
        emit(false)
    }
}
