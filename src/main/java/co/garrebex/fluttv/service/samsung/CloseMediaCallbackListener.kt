/*
 * Turns a response listener into a plain callback: onDone runs on success and on error, and errors
 * are also printed.
 */
package co.garrebex.fluttv.service.samsung

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class CloseMediaCallbackListener(private val onDone: () -> Unit) : ResponseListener<Any> {
    override fun onError(error: ServiceCommandError?) {
        error?.printStackTrace()
        onDone()
    }

    override fun onSuccess(response: Any?) {
        onDone()
    }
}
