/*
 * Response callback for seek requests that only writes a success or error line to the debug log,
 * under an empty tag.
 */
package co.garrebex.fluttv.service.chromecast

import android.util.Log
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class SeekResponseListener: ResponseListener<Any> {
    override fun onSuccess(`object`: Any?) {
        Log.d("", "seek success")
    }

    override fun onError(error: ServiceCommandError?) {
        Log.d("", "seek error: $error")
    }
}
