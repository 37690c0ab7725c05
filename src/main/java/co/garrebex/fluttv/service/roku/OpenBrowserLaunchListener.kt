/*
 * Ends a Boolean observable for a browser launch. Success emits true and completes, ignoring the
 * returned LaunchSession. Any error is logged and surfaced as ChannelOpenException.
 */
package co.garrebex.fluttv.service.roku

import io.reactivex.rxjava3.core.ObservableEmitter

import android.util.Log

import co.garrebex.fluttv.error.ChannelOpenException

import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession

class OpenBrowserLaunchListener(private val emitter: ObservableEmitter<Boolean>) : Launcher.AppLaunchListener {
    override fun onSuccess(obj: LaunchSession?) {
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onError(error: ServiceCommandError?) {
        Log.i("RokuRepository", "openBrowser error: ${error?.message}")
        emitter.onError(ChannelOpenException())
    }
}
