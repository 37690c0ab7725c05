/*
 * Turns position reports from the media control into seeking notifications for the manager
 * listener and Flutter, measured against the repository's total duration. Within the last two
 * seconds it marks the media as finishing and schedules one timer that reports a finished, stopped
 * state on the main dispatcher. Reports outside that window clear the mark.
 */
package co.garrebex.fluttv.service.samsung

import android.util.Log

import co.garrebex.fluttv.community.Community

import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SamsungPositionListener(private val repository: SamsungRepository) :
    MediaControl.PositionListener {
  override fun onError(error: ServiceCommandError) {
    Log.e("SamsungRepository", "PositionListener err: $error")
  }

  override fun onSuccess(position: Long?) {
    // A null position counts as 0; e.g. total 60000 and position 58500 give remainTime 1500.
    val remainTime = repository.totalMilliSeconds - (position ?: 0L)
    // Positions past the total are dropped before any notification.
    if (remainTime < 0) return
    Log.d(
        "SamsungRepository",
        "PositionListener onSuccess: position: $position/${repository.totalMilliSeconds}, mPlayState: ${repository.mPlayState}, mediaFinishing: ${repository.mediaFinishing}")
    val info = Community.SeekingInfo()
    info.totalMilliSeconds = repository.totalMilliSeconds
    info.position = position
    if (position != null) repository.seekingPosition = position
    repository.managerListener?.notifyMediaSeeking(info)
    repository.flutterApi?.notifyMediaSeeking(info)
    if (position != null &&
        position > 0 &&
        repository.totalMilliSeconds > 0 &&
        remainTime <= 2000) {
      // The flag stops later reports inside the window from scheduling another timer.
      if (!repository.mediaFinishing) { // finish in 2s
        repository.mediaFinishing = true
        // Any earlier timer is cancelled so only one finish report is pending.
        repository.finishMediaTimer?.cancel()
        val t = Timer()
        t.schedule(
            object : TimerTask() {
              override fun run() {
                GlobalScope.launch(Dispatchers.Main) {
                  val received = Community.StateInfo()
                  received.isFinish = true
                  received.isPlaying = false
                  repository.flutterApi?.notifyMediaPlayState(received)
                  repository.managerListener?.notifyMediaPlayState(received)
                }
              }
            },
            remainTime)
        repository.finishMediaTimer = t
      }
    } else {
      repository.mediaFinishing = false
    }
  }
}
