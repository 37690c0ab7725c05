// Stand-in for Google Mobile Ads (an ad service): loads native ads; every load fails at once with no fill.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val adUnitId: String,
    private val adListener: AdListener?,
) {
    fun loadAd(request: AdRequest) {
        Log.i("MobileAds", "native load $adUnitId: no fill")
        adListener?.onAdFailedToLoad(LoadAdError.noFill())
    }

    class Builder(private val context: Context, private val adUnitId: String) {
        private var listener: AdListener? = null
        private var onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var options: NativeAdOptions? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder = apply { onNativeAdLoaded = listener }
        fun withAdListener(listener: AdListener): Builder = apply { this.listener = listener }
        fun withNativeAdOptions(options: NativeAdOptions): Builder = apply { this.options = options }
        /**
         * build hands neither the native-ad listener nor the options to the loader, which the real
         * SDK does, and loadAd then fails synchronously instead of after a request.
         */
        fun build(): AdLoader = AdLoader(adUnitId, listener)
    }
}
