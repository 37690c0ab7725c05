/*
 * An Amazon app ID plus optional banner and interstitial slot IDs.
 */
package co.garrebex.mladkit_core.model

data class AmazonConfig(
    val amazonAppId: String,
    val bannerSlotId: String? = null,
    val interstitialSlotId: String? = null
)
