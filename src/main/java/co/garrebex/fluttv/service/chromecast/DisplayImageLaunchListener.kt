/*
 * Finishes an image display request. Success emits true and then completes, so a caller sees
 * exactly one value. An SDK error is logged and surfaced as ChannelOpenException, without the
 * original error.
 */
package co.garrebex.fluttv.service.chromecast

import co.garrebex.fluttv.error.ChannelOpenException

import io.reactivex.rxjava3.core.ObservableEmitter

import timber.log.Timber

import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError

class DisplayImageLaunchListener(
    private val emitter: ObservableEmitter<Boolean>
) : MediaPlayer.LaunchListener {
    override fun onSuccess(launchObject: MediaPlayer.MediaLaunchObject?) {
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onError(error: ServiceCommandError?) {
        Timber.tag("ChromeCastRepository").e("playMedia error: " + error?.message)
        emitter.onError(ChannelOpenException())
    }
}
