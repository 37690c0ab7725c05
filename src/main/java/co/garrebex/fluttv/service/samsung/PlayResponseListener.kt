/*
 * Logs the outcome of a play command at debug level and takes no other action.
 */
package co.garrebex.fluttv.service.samsung

import android.util.Log

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class PlayResponseListener : ResponseListener<Any> {

    override fun onSuccess(response: Any?) {
        Log.d("SamsungRepository", "pause onSuccess")
    }

    override fun onError(error: ServiceCommandError?) {
        Log.d("SamsungRepository", "pause onError: $error")
    }
}
