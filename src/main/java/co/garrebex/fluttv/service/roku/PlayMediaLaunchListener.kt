/*
 * Adapts a Connect SDK media-launch callback to an ObservableEmitter<Boolean> for one media type.
 * On success it keeps the launch session on the repository, emits true, completes, and then calls
 * repository.startUpdating(). On failure it reports a ConnectionError whose category follows the
 * MIME type, then errors the stream with PlayMediaException.
 */
package co.garrebex.fluttv.service.roku

import android.util.Log
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.PlayMediaException
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import io.reactivex.rxjava3.core.ObservableEmitter

internal class PlayMediaLaunchListener(
    private val mimeType: String,
    private val repository: RokuRepository,
    private val emitter: ObservableEmitter<Boolean>,
) : MediaPlayer.LaunchListener {
    override fun onSuccess(launchObj: MediaPlayer.MediaLaunchObject?) {
        // If launchObj is null, launchSession is set to null.
        repository.launchSession = launchObj?.launchSession
        emitter.onNext(true)
        emitter.onComplete()
        // This runs after onComplete, so the subscriber has already seen the launch succeed before
        // updating starts.
        repository.startUpdating()
    }

    override fun onError(error: ServiceCommandError?) {
        Log.e("RokuRepository", "playMedia error: ${error?.message}")
        val connectionError = Community.ConnectionError().apply {
            // The category is chosen by case-sensitive prefix: "video/mp4" gives cast_video_fail,
            // "audio/mpeg" gives cast_audio_fail, and "image/jpeg" or any other type keeps
            // cast_photo_fail.
            category = "cast_photo_fail"
            if (mimeType.startsWith("video")) {
                category = "cast_video_fail"
            } else if (mimeType.startsWith("audio")) {
                category = "cast_audio_fail"
            }
            error?.let { this.cause = it.message }
            if (repository.connectedDevice != null) {
                this.device = repository.connectedDevice!!.toDTODevice()
                this.serviceType = repository.connectedDevice!!.getServiceClass()
            }
        }
        repository.flutterApi?.notifyConnectionError(connectionError)
        emitter.onError(PlayMediaException())
    }

}
