/*
 * Fixed set of Sony pairing outcomes, each object carrying its own string code.
 */
package co.garrebex.fluttv.service.sony

sealed class PairingStatus(val value: String) {
    object Success :PairingStatus("SUCCESS")
    object Denied  :PairingStatus("PAIRING_DENIED")
    object Blocked : PairingStatus("BLOCKED")
    object TooMany : PairingStatus("TOO_MANY_PAIRED_DEVICES")
}
