/*
 * Stores each duration reported by a Connect SDK duration callback on the shared repository, where
 * ChromeCastPositionListener reads it; errors are only logged.
 */
package co.garrebex.fluttv.service.chromecast

import android.util.Log
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError

class ChromeCastDurationListener(
  private val repository: ChromeCastRepository,
) : MediaControl.DurationListener {
  override fun onSuccess(duration: Long?) {
    Log.d("ChromecastRepository", "playMedia DurationListener success: ${duration}")
    // A null duration leaves the stored value unchanged.
    duration?.let { duration -> repository.playingDurationInSec = duration }
  }

  override fun onError(error: ServiceCommandError?) {
    Log.d("ChromecastRepository", "playMedia DurationListener error: ${error?.message}")
  }
}
