/*
 * Adapts a Connect SDK app-launch callback to an RxJava ObservableEmitter<Boolean>. On success the
 * stream emits true and completes. On failure a ConnectionError is built from the SDK error and
 * the repository's connected device. It is pushed to flutterApi, and then the stream terminates
 * with ChannelOpenException.
 */
package co.garrebex.fluttv.service.roku

import android.util.Log
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ChannelOpenException
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import io.reactivex.rxjava3.core.ObservableEmitter

internal class OpenYoutubeLaunchListener(
    private val repository: RokuRepository,
    private val emitter: ObservableEmitter<Boolean>,
) : Launcher.AppLaunchListener {
    override fun onSuccess(session: LaunchSession?) {
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onError(error: ServiceCommandError?) {
        Log.e("RokuRepository", "openYoutube error: ${error?.message}")
        val connectionError = Community.ConnectionError().apply {
            this.category = "open_youtube_fail"
            error?.let { this.cause = it.message }
            // Device and serviceType are filled in only while a device is connected; otherwise the
            // error is reported with just category and cause.
            if (repository.connectedDevice != null) {
                this.device = repository.connectedDevice!!.toDTODevice()
                this.serviceType = repository.connectedDevice!!.getServiceClass()
            }
        }
        repository.flutterApi?.notifyConnectionError(connectionError)
        // The notification above goes out first. Terminating with onError then ends the
        // Observable, so subscribers see ChannelOpenException rather than the SDK error.
        emitter.onError(ChannelOpenException())
    }
}
