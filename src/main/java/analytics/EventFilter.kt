package analytics

/**
 * Decides which analytic requests a handler takes.
 */
interface EventFilter {
    /**
     * Returns true for each request the handler should take; false means the handler skips it.
     */
    fun accepts(request: AnalyticRequest): Boolean
}
