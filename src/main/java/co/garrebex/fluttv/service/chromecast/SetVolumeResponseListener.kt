/*
 * Acknowledges a set-volume request by echoing the volume captured at construction to both
 * repository receivers, on the main thread, once the device reports success. The device's response
 * object is ignored, and errors are only logged.
 */
package co.garrebex.fluttv.service.chromecast

import android.os.Handler
import android.os.Looper
import co.garrebex.fluttv.community.Community
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import timber.log.Timber

class SetVolumeResponseListener(
  private val volume: Float,
  private val repository: ChromeCastRepository,
) : ResponseListener<Any> {
  override fun onSuccess(`object`: Any?) {
    val handler = Handler(Looper.getMainLooper())
    handler.post {
      val volumeInfo =
        Community.VolumeInfo().apply {
          // The this@ label selects the listener's volume instead of VolumeInfo's own volume
          // property inside apply.
          this.volume = this@SetVolumeResponseListener.volume.toDouble()
        }
      repository.flutterApi?.run { notifyVolumeState(volumeInfo) }
      repository.managerListener?.run { notifyVolumeState(volumeInfo) }
    }
  }

  override fun onError(error: ServiceCommandError?) {
    Timber.tag("ChromeCastRepository")
    error?.message
    Timber.e("error")
  }
}
