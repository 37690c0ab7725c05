/*
 * Turns a Connect SDK position callback into a SeekingInfo that pairs the repository's stored
 * duration with the reported position. It then pushes that SeekingInfo to the repository's Flutter
 * API and manager listener.
 */
package co.garrebex.fluttv.service.chromecast

import co.garrebex.fluttv.community.Community
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError
import timber.log.Timber

class ChromeCastPositionListener(private val repository: ChromeCastRepository) : MediaControl.PositionListener {
  override fun onSuccess(currentPosition: Long?) {
    Timber.tag("ChromeCastRepository")
    val duration = repository.playingDurationInSec
    Timber.i("success")

    // A null position sends nothing, and each receiver that is null is skipped.
    currentPosition?.let {
      // The duration is whatever ChromeCastDurationListener last stored, so it can differ from the
      // current media's duration.
      val seekingInfo = Community.SeekingInfo(repository.playingDurationInSec, it)
      repository.flutterApi?.run { notifyMediaSeeking(seekingInfo) }
      repository.managerListener?.run { notifyMediaSeeking(seekingInfo) }
    }
  }

  override fun onError(error: ServiceCommandError?) {
    Timber.tag("ChromeCastRepository")
    error.toString()
    Timber.e("error")
  }
}
