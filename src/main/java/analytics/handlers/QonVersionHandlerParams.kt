/*
 * Carries the Qonversion API key that QonVersionHandler.initialize reads.
 */
package analytics.handlers

data class QonVersionHandlerParams(val apiKey: String) : HandlerParams()
