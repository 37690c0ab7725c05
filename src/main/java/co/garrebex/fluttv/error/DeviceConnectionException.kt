package co.garrebex.fluttv.error

/**
 * Carries only a fixed message and no cause, like the other connection errors.
 */
class DeviceConnectionException: Exception("device connection failed") {
}
