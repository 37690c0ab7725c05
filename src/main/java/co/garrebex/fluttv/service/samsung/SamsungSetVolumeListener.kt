/*
 * Response listener for set-volume commands that logs the reply value on success and ignores
 * errors without logging.
 */
package co.garrebex.fluttv.service.samsung

import android.util.Log

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

class SamsungSetVolumeListener : ResponseListener<Any?> {
  override fun onError(error: ServiceCommandError?) {}

  override fun onSuccess(value: Any?) {
    Log.i("SamsungRepository", "received reply notifyVolumeState $value")
  }
}
