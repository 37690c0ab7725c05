/*
 * Device-lookup exception whose message is supplied by the caller.
 */
package co.garrebex.fluttv.error

class DeviceNotFoundException(override val message: String):  Exception(message) {
}
