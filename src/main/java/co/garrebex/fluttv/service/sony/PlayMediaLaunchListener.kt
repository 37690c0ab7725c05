/*
 * Receives the outcome of a playMedia launch. Success stores the launch session and media control
 * on the repository for later close, seek and play-state use, then emits true without completing
 * the stream. Failure reports a cast error to Flutter and fails the stream with
 * PlayMediaException.
 */
package co.garrebex.fluttv.service.sony

import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.PlayMediaException
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import io.reactivex.rxjava3.core.ObservableEmitter
import timber.log.Timber

class PlayMediaLaunchListener(
    private val repository: SonyRepository,
    private val mimeType: String,
    private val emitter: ObservableEmitter<Boolean>
) : MediaPlayer.LaunchListener {
    override fun onError(error: ServiceCommandError?) {
        Timber.tag(repository.TAG).e("playMedia onError: ${error?.message}")
        repository.flutterApi?.apply {
            val e = Community.ConnectionError().also {
                // The category comes from the MIME type prefix. For example, video/mp4 gives
                // cast_video_fail and audio/mpeg gives cast_audio_fail. Anything else, image types
                // included, stays cast_photo_fail.
                it.category = "cast_photo_fail"
                if (mimeType.startsWith("video")) {
                    it.category = "cast_video_fail"
                } else if (mimeType.startsWith("audio")) {
                    it.category = "cast_audio_fail"
                }
                it.cause = error?.message
                if (repository.connectedDevice != null) {
                    it.device = repository.connectedDevice!!.toDTODevice()
                    it.serviceType = repository.connectedDevice!!.getServiceClass()
                }
            }
            notifyConnectionError(e)
        }

        if (!emitter.isDisposed) emitter.tryOnError(PlayMediaException())
    }

    override fun onSuccess(launchObj: MediaPlayer.MediaLaunchObject?) {
        // Resetting the duration to -1 makes PositionListener hold back position reports for the
        // new media until a fresh duration arrives.
        repository.totalMilliSeconds = -1
        repository.launchSession = launchObj?.launchSession
        repository.deviceMediaControl = launchObj?.mediaControl
        emitter.onNext(true)
    }
}
