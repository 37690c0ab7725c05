/*
 * Fixed-message exception raised when a device must be paired first.
 */
package co.garrebex.fluttv.error

class PairingRequiredException: Exception("device require to pair") {
}
