/*
 * Ad networks, each mapped to a fixed SDK label string.
 */
package co.garrebex.mladkit_core.model

enum class AdSource {
    Admob, Applovin;

    val source: String
        get() = when (this) {
            Admob -> "admob_sdk"
            Applovin -> "applovin_max_sdk"
        }
}
