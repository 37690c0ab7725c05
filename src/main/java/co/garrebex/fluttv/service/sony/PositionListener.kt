/*
 * Handles each playback position polled by the repository's refresh timer and forwards it, with
 * the known duration, to the manager listener and Flutter; errors are only logged.
 */
package co.garrebex.fluttv.service.sony

import co.garrebex.fluttv.community.Community
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError
import timber.log.Timber

class PositionListener(private val repository: SonyRepository) : MediaControl.PositionListener {
    override fun onSuccess(position: Long?) {
            Timber.tag(repository.TAG).d("position: $position/${repository.totalMilliSeconds}")
            // A duration of -1 (unknown) fails this test for any position of zero or more, so
            // nothing is reported until the duration arrives. With a total of 120000 and a
            // position of 5000 the report goes out. A null position compares as 0.
            if (repository.totalMilliSeconds >= (position?.toInt() ?: 0)) {
                val info = Community.SeekingInfo()
                info.totalMilliSeconds = repository.totalMilliSeconds
                info.position = position
                repository.managerListener?.notifyMediaSeeking(info)
                repository.flutterApi?.notifyMediaSeeking(info)
            }

    }

    override fun onError(error: ServiceCommandError?) {
        repository.apply {
            Timber.tag(TAG).e("position onError: $error")
        }
    }
}
