/*
 * Ends a Boolean observable for launching Netflix. Success emits true and completes, dropping the
 * LaunchSession. An error is reported to Flutter as a ConnectionError with category
 * open_netflix_fail, and the observable then fails with ChannelOpenException.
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

class OpenNetflixLaunchListener(
    private val repository: RokuRepository,
    private val emitter: ObservableEmitter<Boolean>
) : Launcher.AppLaunchListener {
    override fun onSuccess(obj: LaunchSession?) {
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onError(error: ServiceCommandError?) {
        Log.e("RokuRepository", "launchNetflix error: ${error?.message}")
        val connectionError = Community.ConnectionError()
        connectionError.category = "open_netflix_fail"
        error?.let {
            connectionError.cause = it.message
        }
        // device and serviceType come from repository.connectedDevice only when it is set. cause
        // is set only when the error is non-null.
        if (repository.connectedDevice != null) {
            connectionError.device = repository.connectedDevice!!.toDTODevice()
            connectionError.serviceType = repository.connectedDevice!!.getServiceClass()
        }
        repository.flutterApi?.notifyConnectionError(connectionError)
        // The original ServiceCommandError reaches subscribers only through the Flutter report's
        // cause; the emitter gets a generic ChannelOpenException.
        emitter.onError(ChannelOpenException())
    }
}
