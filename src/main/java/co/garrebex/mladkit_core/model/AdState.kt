/*
 * Tracks showing and loading flags, plus a retry budget that counts down from maxAdRetry.
 */
package co.garrebex.mladkit_core.model

open class AdState(
    var isShowing: Boolean = false,
    var isLoading: Boolean = false,
    private val maxAdRetry: Int = 3,
) {
    /**
     * Starts at 0, so isReadyRetry stays false until resetRetryAd runs. With the default of 3,
     * three countRetryAd calls use up the budget.
     */
    private var countRetry = 0

    fun countRetryAd() {
        countRetry -= 1
    }

    fun isReadyRetry(): Boolean {
        return countRetry > 0
    }

    fun resetRetryAd() {
        countRetry = maxAdRetry
    }

    override fun toString(): String {
        return "AdState(isShowing=$isShowing, isLoading=$isLoading, maxAdRetry=$maxAdRetry, countRetry=$countRetry)"
    }
}
