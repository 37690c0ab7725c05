/*
 * Reports the device's volume reading to Flutter and the manager listener through
 * SonyRepository.notifyVolumeState, posting the call onto the main thread; a null volume and
 * errors are dropped.
 */
package co.garrebex.fluttv.service.sony

import android.os.Handler
import android.os.Looper
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceCommandError

class VolumeListener(private val repository: SonyRepository) : VolumeControl.VolumeListener {
    override fun onSuccess(volume: Float?) {
        if (volume != null) {
            Handler(Looper.getMainLooper()).post { SonyRepository.notifyVolumeState(volume, repository) }
        }
    }

    override fun onError(error: ServiceCommandError?) {

    }
}
