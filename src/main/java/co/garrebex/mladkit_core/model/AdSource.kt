package co.garrebex.mladkit_core.model

/**
 * Each constant maps to a fixed SDK label for tracking.
 */
enum class AdSource {
    Admob, Applovin;

    fun getSource(): String {
        return when (this) {
            Admob -> "admob_sdk"
            Applovin -> "applovin_max_sdk"
        }
    }
}
