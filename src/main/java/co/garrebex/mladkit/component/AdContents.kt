/*
 * Holds a native ad's text, rating and images; toAdContents turns missing text into empty strings.
 */
package co.garrebex.mladkit.component

data class AdContents(
    val title: String,
    val body: String,
    val icon: AdImage?,
    val rating: Double?,
    val advertiser: String,
    val callToAction: String,
    val price: String,
    val store: String,
    val images: List<AdImage>,
)
