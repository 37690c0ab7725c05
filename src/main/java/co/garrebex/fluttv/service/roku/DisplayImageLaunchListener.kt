/*
 * Ends the Boolean observable of a media launch. Success stores the returned launchSession on the
 * repository, even when it is null, then emits true and completes. Any error is logged and
 * replaced by ChannelOpenException.
 */
package co.garrebex.fluttv.service.roku

import io.reactivex.rxjava3.core.ObservableEmitter

import android.util.Log

import co.garrebex.fluttv.error.ChannelOpenException

import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError

class DisplayImageLaunchListener(
    private val emitter: ObservableEmitter<Boolean>,
    private val repository: RokuRepository
) : MediaPlayer.LaunchListener {
    override fun onSuccess(`object`: MediaPlayer.MediaLaunchObject?) {
        repository.launchSession = `object`?.launchSession
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onError(error: ServiceCommandError?) {
        Log.i("RokuRepository", "playMedia error: ${error?.message}")
        emitter.onError(ChannelOpenException())
    }

}
