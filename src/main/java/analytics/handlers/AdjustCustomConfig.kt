package analytics.handlers

import a.CacheFiles

/**
 * Supplies the Adjust app token and maps app event names to Adjust event tokens.
 */
internal class AdjustCustomConfig(
    val adjustToken: String,
    val tokens: Map<String, String>,
) : CacheFiles()
