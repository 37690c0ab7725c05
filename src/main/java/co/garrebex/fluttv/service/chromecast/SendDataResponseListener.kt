package co.garrebex.fluttv.service.chromecast

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import util.LogUtil
import logging.AppLogger

/**
 * Listener for sent data; success and failure are only logged, and nothing is reported to the
 * caller.
 */
class SendDataResponseListener : ResponseListener<Any> {
  override fun onSuccess(value: Any?) {
    AppLogger.tag("ChromeCastRepository")
    LogUtil.logSuccess()
  }

  override fun onError(error: ServiceCommandError?) {
    AppLogger.tag("ChromeCastRepository")
    // The string is built and dropped, so the error text never reaches the log.
    error.toString()
    LogUtil.logError()
  }
}
