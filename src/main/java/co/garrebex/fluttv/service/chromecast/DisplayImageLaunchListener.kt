package co.garrebex.fluttv.service.chromecast

import co.garrebex.fluttv.error.ChannelOpenException

import Ja.c_2
import Ra.b_2

import timber.log.Timber

import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError

/**
 * Completes the emitter with true after an image launches successfully; a launch failure becomes
 * ChannelOpenException.
 */
class DisplayImageLaunchListener(
    private val emitter: c_2<Boolean>
) : MediaPlayer.LaunchListener {
    /**
     * e(true) must precede b(), because nothing can be emitted after completion.
     */
    override fun onSuccess(launchObject: MediaPlayer.MediaLaunchObject?) {
        (emitter as b_2<Boolean>).e(true)
        (emitter as b_2<Boolean>).b()
    }

    override fun onError(error: ServiceCommandError?) {
        Timber.e(
            StringBuilder("playMedia error: "),
            error?.message,
            "ChromeCastRepository"
        )
        (emitter as b_2<Boolean>).d(ChannelOpenException())
    }
}
