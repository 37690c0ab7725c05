/*
 * Converts a CNativeAd's loaded ad into AdContents and returns null when getAd yields nothing.
 * Null text fields become empty strings, while a missing icon and rating stay null.
 */
@file:JvmName("ExtKt")

package co.garrebex.mladkit.component

import co.garrebex.mladkit.manager.CNativeAd

fun CNativeAd.toAdContents() : AdContents? {
    val ad = getAd() ?: return null
    return AdContents(
        ad.headline ?: "",
        ad.body ?: "",
        if (ad.icon != null) AdImage(ad.icon!!.uri, ad.icon!!.drawable, ad.icon!!.scale) else null,
        ad.starRating,
        ad.advertiser ?: "",
        ad.callToAction ?: "",
        ad.price ?: "",
        ad.store ?: "",
        ad.images.map { AdImage(it.uri, it.drawable, it.scale) }
    )
}
