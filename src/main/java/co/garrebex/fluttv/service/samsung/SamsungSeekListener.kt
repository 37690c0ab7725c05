/*
 * Response listener for seek commands that only logs success or the error, so no state changes
 * follow a seek reply.
 */
package co.garrebex.fluttv.service.samsung

import android.util.Log

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class SamsungSeekListener: ResponseListener<Any> {
  override fun onError(error: ServiceCommandError) {
    Log.d("SamsungRepository", "seek error: $error")
  }

  override fun onSuccess(response: Any) {
    Log.d("SamsungRepository", "seek success")
  }
}
