/*
 * Adapts an SDK response to a plain callback. The callback gets true on success and false on any
 * error, and the error details are dropped.
 */
package co.garrebex.fluttv.service.chromecast

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class PerformCloseMediaListener(private val onComplete: (Boolean) -> Unit) : ResponseListener<Any> {
    override fun onSuccess(result: Any?) {
        onComplete.invoke(true)
    }

    override fun onError(error: ServiceCommandError?) {
        onComplete.invoke(false)
    }
}
