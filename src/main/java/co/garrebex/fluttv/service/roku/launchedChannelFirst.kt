/*
 * Emits true after a short wait when the channel counts as launched; otherwise it starts an
 * install and emits nothing itself.
 */
package co.garrebex.fluttv.service.roku

import co.garrebex.fluttv.service.roku.network.ApiRukoService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

suspend fun FlowCollector<Boolean>.launchedChannelFirst(appId:String, isLaunched: Boolean?) {
    // Null counts as launched too. Only an explicit false takes the install path, and that flow is
    // drained without reading its values.
    if (isLaunched != false) {
        delay(500)
        emit(true)
    } else
        ApiRukoService.instance.rokuClient.install(appId).collectLatest { }
}
