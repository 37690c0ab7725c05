/*
 * Result callback for stopping a multiscreen broadcast that logs errors and ignores the success
 * value.
 */
package co.garrebex.fluttv.service.samsung

import com.samsung.multiscreen.Error
import com.samsung.multiscreen.Result

import android.util.Log

class SamsungStopBroadcastListener : Result<Boolean?> {
  override fun onError(error: Error) {
    Log.e("SamsungRepository", "stopBroadcast : $error")
  }

  override fun onSuccess(value: Boolean?) {}
}
