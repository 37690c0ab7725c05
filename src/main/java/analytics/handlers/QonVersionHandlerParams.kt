package analytics.handlers

import a.CacheFiles

/**
 * The apiKey is passed to the Qonversion config in initialize().
 */
data class QonVersionHandlerParams(val apiKey: String) : CacheFiles()
