package analytics.handlers

/**
 * Settings of FacebookHandler: whether ad revenue is sent, and whether events are turned off.
 */
internal class FacebookCustomConfig(
    val adRevenueEnabled: Boolean,
    val eventsDisabled: Boolean,
) : HandlerParams()
