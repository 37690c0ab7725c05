/*
 * Mutable holder for an API key and a client token, both with defaults.
 */
package co.garrebex.fluttv.service.firetvNewAPI

data class MLFireTVCertificate(
    var apiKey: String = "0987654321",
    var clientToken: String = ""
)
