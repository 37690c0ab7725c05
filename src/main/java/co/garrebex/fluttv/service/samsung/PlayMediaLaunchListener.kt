/*
 * Handles the result of launching media on the connected device. On success, it runs the caller's
 * callback, records the media, launch session and media control in the repository, and then starts
 * or stops play-state polling based on the MIME type. On failure, it runs the error callback and
 * sends a ConnectionError to Flutter.
 */
package co.garrebex.fluttv.service.samsung

import timber.log.Timber


import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.toDTODevice

import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError

import java.util.Objects

class PlayMediaLaunchListener(
    private val onErrorCallback: () -> Unit,
    private val mediaInfo: MediaInfo,
    private val repository: SamsungRepository,
    private val onSuccessCallback: () -> Unit
) : MediaPlayer.LaunchListener {
    override fun onError(error: ServiceCommandError?) {
        onErrorCallback()
        error?.printStackTrace()
        Timber.tag("SamsungRepository")
        error?.message
        Timber.e("failure")

        val errorDTO = Community.ConnectionError()
        // The category comes from the MIME prefix: video/mp4 gives cast_video_fail, audio/mpeg
        // gives cast_audio_fail, and anything else, including image/jpeg, gives cast_photo_fail.
        errorDTO.category = when {
            mediaInfo.mimeType.startsWith("video") -> "cast_video_fail"
            mediaInfo.mimeType.startsWith("audio") -> "cast_audio_fail"
            else -> "cast_photo_fail"
        }

        if (error != null) {
            errorDTO.cause = error.message
        }
        repository.connectedDevice?.let {
            errorDTO.device = it.toDTODevice()
            errorDTO.serviceType = it.getServiceClass()
        }
        repository.flutterApi?.notifyConnectionError(errorDTO)
    }

    override fun onSuccess(launchObj: MediaPlayer.MediaLaunchObject?) {
        Timber.tag("SamsungRepository")
        Objects.toString(launchObj)
        Timber.i("success")
        onSuccessCallback()
        repository.playingMediaInfo = mediaInfo
        // Resets the stored duration for the new media. PlayStateListener's replay check
        // multiplies this value by seekingPosition.
        repository.totalMilliSeconds = -1
        repository.launchSession = launchObj?.launchSession
        repository.deviceMediaControl = launchObj?.mediaControl
        if (mediaInfo.mimeType.startsWith("audio") || mediaInfo.mimeType.startsWith("video")) {
            repository.updatePlayState()
        } else {
            repository.stopUpdatePlayState()
        }
    }
}
