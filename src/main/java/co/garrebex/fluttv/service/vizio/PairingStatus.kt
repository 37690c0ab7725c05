/*
 * Maps pairing outcomes to the RESULT strings the TV returns, which the manager compares against
 * value.
 */
package co.garrebex.fluttv.service.vizio

sealed class PairingStatus(val value: String) {
    object Success : PairingStatus("SUCCESS")
    object Denied : PairingStatus("PAIRING_DENIED")
    object Blocked : PairingStatus("BLOCKED")
    object TooMany : PairingStatus("TOO_MANY_PAIRED_DEVICES")
}
