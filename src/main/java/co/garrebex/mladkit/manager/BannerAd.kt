/*
 * Pairs a banner view with the settings used to match it in the pool.
 */
package co.garrebex.mladkit.manager

import com.google.android.gms.ads.AdView

data class BannerAd(
    val adView: AdView,
    val adUnitId: String,
    val backgroundColor: Int,
    val hasOrientation: Boolean
)
