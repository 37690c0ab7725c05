/*
 * Logs the outcome of a pause command at debug level and takes no further action on either result.
 */
package co.garrebex.fluttv.service.samsung

import android.util.Log

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class PauseResponseListener : ResponseListener<Any> {
    override fun onError(error: ServiceCommandError?) {
        Log.d("SamsungRepository", "pause onError: $error")
    }

    override fun onSuccess(response: Any?) {
        Log.d("SamsungRepository", "pause onSuccess")
    }
}
