/*
 * Finishes a browser launch request. Success emits true and then completes. An error is logged
 * with its message and turned into ChannelOpenException, so neither the launch session nor the SDK
 * error is passed on.
 */
package co.garrebex.fluttv.service.chromecast

import co.garrebex.fluttv.error.ChannelOpenException

import io.reactivex.rxjava3.core.ObservableEmitter

import timber.log.Timber

import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession

class OpenBrowserLaunchListener(private val emitter: ObservableEmitter<Boolean>) : Launcher.AppLaunchListener {
    override fun onSuccess(session: LaunchSession?) {
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onError(error: ServiceCommandError?) {
        Timber.tag("ChromeCastRepository").e("openBrowser error: " + error?.message)
        emitter.onError(ChannelOpenException())
    }
}
