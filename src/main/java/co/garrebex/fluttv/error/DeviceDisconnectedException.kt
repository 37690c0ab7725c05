/*
 * Fixed-message exception for a device that has dropped its connection.
 */
package co.garrebex.fluttv.error

class DeviceDisconnectedException :  Exception("device is disconnected") {
}
