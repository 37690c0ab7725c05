/*
 * Handles the outcome of starting media playback. On success it subscribes the repository to play
 * state changes, keeps the launch session, requests the media duration and emits true. A non-null
 * duration is stored and announced to Flutter and to the manager listener as seeking info at
 * position zero. On failure it builds a ConnectionError whose category comes from the MIME type,
 * reports it the same two ways, and ends the stream with PlayMediaException.
 */
package co.garrebex.fluttv.service.chromecast

import android.util.Log

import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.PlayMediaException

import io.reactivex.rxjava3.core.ObservableEmitter

import timber.log.Timber

import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError

class PlayMediaLaunchListener(
    private val mimeType: String,
    private val repository: ChromeCastRepository,
    private val emitter: ObservableEmitter<Boolean>
) : MediaPlayer.LaunchListener {
    override fun onSuccess(launchObject: MediaPlayer.MediaLaunchObject?) {
        // The subscription is kept on the repository, which is also the listener passed in, so
        // play state updates go to it.
        repository.subscriptionPlayerState =
            repository.deviceMediaControl?.subscribePlayState(repository)
        repository.launchSession = launchObject?.launchSession
        repository.deviceMediaControl?.getDuration(object : MediaControl.DurationListener {
            override fun onError(error: ServiceCommandError?) {
                Timber.tag("ChromeCastRepository").e("playMedia DurationListener error: " + error?.message)
            }

            override fun onSuccess(totalMilliSeconds: Long?) {
                Log.d(
                    "ChromeCastRepository",
                    "playMedia DurationListener success: $totalMilliSeconds"
                )
                if (totalMilliSeconds != null) {
                    repository.playingDurationInSec = totalMilliSeconds
                    val mediaSeekingInfo = Community.SeekingInfo().apply {
                        this.totalMilliSeconds = totalMilliSeconds
                        position = 0L
                    }
                    repository.flutterApi?.notifyMediaSeeking(mediaSeekingInfo)
                    repository.managerListener?.notifyMediaSeeking(mediaSeekingInfo)
                }
            }
        })
        // This is emitted without waiting for the duration reply, and the stream is not completed
        // here.
        emitter.onNext(true)
    }

    override fun onError(error: ServiceCommandError?) {
        Log.e(
            "ChromeCastRepository",
            "playMedia error: " + error?.message
        )
        val connectionError = Community.ConnectionError()
        // Photo is the default. "video/mp4" gives cast_video_fail, "audio/mpeg" gives
        // cast_audio_fail, and "image/jpeg" or any other prefix stays cast_photo_fail. The prefix
        // match is case-sensitive.
        connectionError.category = "cast_photo_fail"
        if(mimeType.startsWith("video")){
            connectionError.category = "cast_video_fail"
        } else if(mimeType.startsWith("audio")){
            connectionError.category = "cast_audio_fail"
        }
        error?.let {
            connectionError.cause = error.message
        }
        repository.connectedDevice?.let {
            connectionError.device = it.toDTODevice()
            connectionError.serviceType = it.getServiceClass()
        }
        repository.flutterApi?.notifyConnectionError(connectionError)
        repository.managerListener?.notifyConnectionFailed(connectionError.toString())
        if (!emitter.isDisposed) {
            emitter.onError(PlayMediaException())
        }

    }

}
