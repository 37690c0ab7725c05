/*
 * Reacts to play-state reports from the device's media control. While the state is playing or
 * buffering, it asks for duration and position when the device supports them; any other state
 * stops updating. Each non-null state is stored and forwarded to the manager listener and to
 * Flutter. A Finished state can replay the current media.
 */
package co.garrebex.fluttv.service.samsung

import timber.log.Timber


import co.garrebex.fluttv.community.Community

import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError

import java.util.Objects

class PlayStateListener(
    private val repository: SamsungRepository
) : MediaControl.PlayStateListener {

    override fun onSuccess(playState: MediaControl.PlayStateStatus?) {
        Timber.tag("SamsungRepository")
        Objects.toString(playState)
        Timber.d("state")
        playState?.let {
            val state = Community.StateInfo().apply {
                isPlaying =
                    playState == MediaControl.PlayStateStatus.Playing || playState == MediaControl.PlayStateStatus.Buffering
            }

            if (playState == MediaControl.PlayStateStatus.Playing || playState == MediaControl.PlayStateStatus.Buffering) {
                if (repository.deviceMediaControl != null && repository.connectedDevice?.hasCapability(
                        "MediaControl.Duration"
                    ) == true)
                    repository.deviceMediaControl?.getDuration(repository.durationListener)

                if (repository.deviceMediaControl != null && repository.connectedDevice?.hasCapability(
                        "MediaControl.Position"
                    ) == true)
                    repository.deviceMediaControl?.getPosition(repository.positionListener)
            } else {
                repository.stopUpdating()
            }

            repository.mPlayState = playState
            // Replay happens only when retryPlay is false and seekingPosition × totalMilliSeconds
            // ≤ 0. For example, seeking 0 with a total of 120000 gives 0 and replays, while 30000
            // × 120000 is positive and does not. retryPlay is set before replaying, so later
            // Finished states skip this branch while it stays true.
            if (playState == MediaControl.PlayStateStatus.Finished) {
                repository.stopUpdating()
                if (!repository.retryPlay) {
                    if (repository.seekingPosition * repository.totalMilliSeconds <= 0 &&
                        repository.playingMediaInfo != null) {
                        repository.retryPlay = true
                        repository.playMediaInfo(repository.playingMediaInfo!!, {  }) { }
                    }
                }
            }

            repository.managerListener?.notifyMediaPlayState(state)
            repository.flutterApi?.notifyMediaPlayState(state)
            // On Finished, total and position of -1 are also sent to Flutter, after the play-state
            // update.
            if (playState == MediaControl.PlayStateStatus.Finished) {
                repository.flutterApi?.notifyMediaSeeking(Community.SeekingInfo().apply {
                    totalMilliSeconds = -1L
                    position = -1L
                })
            }
        }
    }

    override fun onError(error: ServiceCommandError?) {
        error?.printStackTrace()
        Timber.tag("SamsungRepository")
        error?.message
        Timber.e("failure")
    }
}
