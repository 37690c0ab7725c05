/*
 * Outcome codes for a connection attempt, carried inside Result.
 */
package co.garrebex.fluttv.service

enum class ConnectionErrorCode {
    NONE,
    PAIRING_REQUIRED,
    CONNECT_FAILED
}
