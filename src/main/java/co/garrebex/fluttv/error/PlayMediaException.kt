/*
 * Fixed-message exception raised when media playback cannot start.
 */
package co.garrebex.fluttv.error

class PlayMediaException: Exception("can't play media") {
}
