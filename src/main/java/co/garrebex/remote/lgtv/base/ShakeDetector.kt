/*
 * Calls onShake when the accelerometer reports acceleration well beyond gravity, at most once
 * every 500 ms. start() registers this object as a listener on the default accelerometer, and
 * stop() unregisters it.
 */
package co.garrebex.remote.lgtv.base

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class ShakeDetector(
    private val context: Context,
    private val onShake: () -> Unit
) : SensorEventListener {

    private val shakeThreshold = 12f
    private val shakeWaitTimeMs = 500L

    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null

    private var lastShakeTime = 0L

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]

        // This is the size of the acceleration minus standard gravity, so a phone at rest gives
        // about 0. To pass the threshold of 12, the size must be above roughly 21.8 m/s².
        val gForce = sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH

        if (gForce > shakeThreshold) {
            val now = System.currentTimeMillis()
            // A second spike within 500 ms of the last reported shake is ignored.
            if (now - lastShakeTime > shakeWaitTimeMs) {
                lastShakeTime = now
                onShake()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    fun start() {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // On a device without an accelerometer nothing is registered, so onShake never fires.
        accelerometer?.let {
            sensorManager?.registerListener(
                this,
                it,
                SensorManager.SENSOR_DELAY_UI
            )
        }
    }

    fun stop() {
        // Before start() the manager is null, and this call does nothing.
        sensorManager?.unregisterListener(this)
    }
}
