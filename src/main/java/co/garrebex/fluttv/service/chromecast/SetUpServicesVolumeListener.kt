/*
 * Forwards volume reports from the device to the repository's Flutter API and manager listener.
 * The shared updateVolumeState posts its work to the main looper, so these notifications run on
 * the main thread whichever thread delivered the callback. Errors are ignored.
 */
package co.garrebex.fluttv.service.chromecast

import android.os.Handler
import android.os.Looper
import co.garrebex.fluttv.community.Community
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceCommandError

class SetUpServicesVolumeListener(private val repository: ChromeCastRepository) : VolumeControl.VolumeListener {
  companion object {
    /**
     * The Float is widened to Double for VolumeInfo and passed through without scaling. It is also
     * callable without a listener instance.
     */
    fun updateVolumeState(volume: Float, repository: ChromeCastRepository) {
      val handler = Handler(Looper.getMainLooper())
      handler.post {
        val volumeInfo =
          Community.VolumeInfo().apply {
            this.volume = volume.toDouble()
          }
        repository.flutterApi?.run { notifyVolumeState(volumeInfo) }
        repository.managerListener?.run { notifyVolumeState(volumeInfo) }
      }
    }
  }

  override fun onSuccess(volume: Float?) {
    // A null volume sends nothing.
    volume?.let { volume -> updateVolumeState(volume, repository = repository) }
  }

  override fun onError(error: ServiceCommandError?) {}
}
