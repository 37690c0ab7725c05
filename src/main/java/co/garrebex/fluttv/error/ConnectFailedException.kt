/*
 * Fixed-message exception raised when connecting to a device fails.
 */
package co.garrebex.fluttv.error

class ConnectFailedException: Exception("connect failed") {
}
