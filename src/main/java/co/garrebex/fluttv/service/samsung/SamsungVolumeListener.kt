/*
 * Forwards volume readings from the volume control to Flutter and the manager listener, posting
 * each onto the main looper.
 */
package co.garrebex.fluttv.service.samsung

import android.os.Handler
import android.os.Looper

import co.garrebex.fluttv.community.Community

import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceCommandError

class SamsungVolumeListener(private val repository: SamsungRepository) :
    VolumeControl.VolumeListener {
  override fun onSuccess(volume: Float?) {
    // Null readings are dropped, so no listener gets a notification.
    if (volume == null) return
    val handler = Handler(Looper.getMainLooper())
    handler.post { publishVolumeState(volume, repository) }
  }

  override fun onError(error: ServiceCommandError) {}

  companion object {
    /**
     * Builds VolumeInfo with the float widened to double and sends it to Flutter first, then the
     * manager listener.
     */
    fun publishVolumeState(f: Float, repository: SamsungRepository) {
      val info = Community.VolumeInfo()
      info.volume = f.toDouble()
      repository.flutterApi?.notifyVolumeState(info)
      repository.managerListener?.notifyVolumeState(info)
    }
  }
}
