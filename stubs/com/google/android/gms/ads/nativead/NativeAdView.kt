// Stand-in for Google Mobile Ads (an ad service): the native ad's container, a plain FrameLayout that keeps its asset views.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var advertiserView: View? = null
    var iconView: View? = null
    var mediaView: MediaView? = null
    var starRatingView: View? = null
    var adChoicesView: AdChoicesView? = null
    var imageView: View? = null
    var priceView: View? = null
    var storeView: View? = null
    var callToActionView: View? = null
    private var ad: NativeAd? = null

    fun setNativeAd(ad: NativeAd) {
        // Only stored; nothing tracks clicks or impressions, unlike Google Mobile Ads.
        this.ad = ad
    }
}

/** The ad's media, a plain FrameLayout. */
class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

/** The AdChoices badge, a plain FrameLayout. */
class AdChoicesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
