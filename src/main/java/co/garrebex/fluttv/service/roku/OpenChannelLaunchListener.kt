/*
 * Ends a Boolean observable for a channel launch. Success emits true and completes without keeping
 * the LaunchSession. On error it reports a ConnectionError with category open_channel_fail to
 * Flutter, then fails the observable with ChannelOpenException.
 */
package co.garrebex.fluttv.service.roku

import io.reactivex.rxjava3.core.ObservableEmitter

import android.util.Log

import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ChannelOpenException

import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession

class OpenChannelLaunchListener(
    private val repository: RokuRepository,
    private val emitter: ObservableEmitter<Boolean>
) : Launcher.AppLaunchListener {
    override fun onSuccess(obj: LaunchSession?) {
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onError(error: ServiceCommandError?) {
        Log.e("RokuRepository", "openChannel error: ${error?.message}")
        val connectionError = Community.ConnectionError()
        connectionError.category = "open_channel_fail"
        error?.let {
            connectionError.cause = it.message
        }
        // Device and serviceType are filled only while a device is connected, and cause only for a
        // non-null error. The report can therefore carry just the category.
        if (repository.connectedDevice != null) {
            connectionError.device = repository.connectedDevice!!.toDTODevice()
            connectionError.serviceType = repository.connectedDevice!!.getServiceClass()
        }
        repository.flutterApi?.notifyConnectionError(connectionError)
        // The Flutter notification is sent before the observable fails.
        emitter.onError(ChannelOpenException())
    }
}
