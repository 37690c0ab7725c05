/*
 * Has the same message as DeviceDisconnectedException, so callers distinguish them by type.
 */
package co.garrebex.fluttv.error

class DeviceRemovedException :  Exception("device is disconnected") {
}
