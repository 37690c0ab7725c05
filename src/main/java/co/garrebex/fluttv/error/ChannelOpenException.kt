/*
 * Fixed-message exception raised when a channel cannot be opened.
 */
package co.garrebex.fluttv.error

class ChannelOpenException: Exception("can't open channel") {
}
