/*
 * Connection states, each paired with a readable label.
 */
package co.garrebex.fluttv.service.firetvNewAPI

enum class MLFTVStatus(val value: String) {
    NOT_CONNECT("Not Connect"),
    CONNECTED("Connected"),
    CONNECTING("Connecting"),
    PAIRING("Pairing")
}
