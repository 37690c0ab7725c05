/*
 * Receives the response of a close-media command and ignores both success and error.
 */
package co.garrebex.fluttv.service.roku

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

internal class PerformCloseMediaListener() : ResponseListener<Any> {

    override fun onSuccess(response: Any?) {

    }

    override fun onError(error: ServiceCommandError?) {

    }

}
