/*
 * Response callback for sent data that only logs a fixed success or error message. It ignores the
 * returned value and passes nothing on.
 */
package co.garrebex.fluttv.service.chromecast

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import timber.log.Timber

class SendDataResponseListener : ResponseListener<Any> {
  override fun onSuccess(value: Any?) {
    Timber.tag("ChromeCastRepository")
    Timber.i("success")
  }

  override fun onError(error: ServiceCommandError?) {
    Timber.tag("ChromeCastRepository")
    error.toString()
    Timber.e("error")
  }
}
