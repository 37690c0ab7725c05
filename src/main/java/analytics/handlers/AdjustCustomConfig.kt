/*
 * Holds the Adjust app token and the event-name-to-Adjust-token map.
 */
package analytics.handlers

class AdjustCustomConfig(
    val adjustToken: String,
    val tokens: Map<String, String>,
) : HandlerParams()
