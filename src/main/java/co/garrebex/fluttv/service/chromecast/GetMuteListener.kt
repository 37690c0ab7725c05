/*
 * Callback for a mute query from VolumeControl. Errors are logged under the ChromeCastRepository
 * tag.
 */
package co.garrebex.fluttv.service.chromecast

import android.os.Handler
import android.os.Looper

import timber.log.Timber

import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceCommandError

class GetMuteListener : VolumeControl.MuteListener {
    override fun onSuccess(mute: Boolean?) {
        Handler(Looper.getMainLooper()).post { }
    }

    override fun onError(error: ServiceCommandError?) {
        Timber.tag("ChromeCastRepository")
        Timber.e("failure")
    }
}
