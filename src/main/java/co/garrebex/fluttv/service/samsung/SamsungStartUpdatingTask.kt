/*
 * A timer task whose run body performs no work when scheduled.
 */
package co.garrebex.fluttv.service.samsung

import java.util.TimerTask

class SamsungStartUpdatingTask : TimerTask() {
  override fun run() {}
}
