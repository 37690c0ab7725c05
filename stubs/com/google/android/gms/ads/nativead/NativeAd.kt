// Stand-in for Google Mobile Ads (an ad service): a native ad's assets; every load fails with no fill, so none exists.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.ads.OnPaidEventListener

abstract class NativeAd {
    abstract val headline: String?
    abstract val body: String?
    abstract val icon: Image?
    abstract val images: List<Image>
    abstract val starRating: Double?
    abstract val advertiser: String?
    abstract val callToAction: String?
    abstract val price: String?
    abstract val store: String?
    abstract val extras: Bundle
    abstract fun performClick(clickData: Bundle)
    abstract fun setOnPaidEventListener(listener: OnPaidEventListener?)

    abstract class Image {
        abstract val uri: Uri?
        abstract val drawable: Drawable?
        abstract val scale: Double
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
