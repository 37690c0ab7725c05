/*
 * Accepts a Connect SDK response and ignores both success and error, for callers that need no
 * result.
 */
package co.garrebex.fluttv.service.roku

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class CloseMediaNoopListener : ResponseListener<Any> {
    override fun onSuccess(`object`: Any?) {

    }

    override fun onError(error: ServiceCommandError?) {

    }
}
