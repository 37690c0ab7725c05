/*
 * Fixed-message exception raised when the channel list cannot be fetched.
 */
package co.garrebex.fluttv.error

class ChannelListException: Exception("can't get list of channels") {
}
