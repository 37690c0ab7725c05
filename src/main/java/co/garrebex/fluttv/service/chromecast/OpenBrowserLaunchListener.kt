package co.garrebex.fluttv.service.chromecast

import co.garrebex.fluttv.error.ChannelOpenException

import Ja.c_2
import Ra.b_2

import timber.log.Timber

import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession

/**
 * Emits true and completes on a successful browser launch; an error becomes ChannelOpenException.
 */
class OpenBrowserLaunchListener(private val emitter: c_2<Boolean>) : Launcher.AppLaunchListener {
    override fun onSuccess(session: LaunchSession?) {
        (emitter as b_2<Boolean>).e(true)
        (emitter as b_2<Boolean>).b()
    }

    override fun onError(error: ServiceCommandError?) {
        Timber.e(StringBuilder("openBrowser error: "), error?.message, "ChromeCastRepository")
        (emitter as b_2<Boolean>).d(ChannelOpenException())
    }
}
