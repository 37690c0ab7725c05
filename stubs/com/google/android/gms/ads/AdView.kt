// Stand-in for Google Mobile Ads (an ad service): a banner view, a plain FrameLayout; every load fails at once with no fill.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    private var adSize: AdSize? = null
    private var onPaidEventListener: OnPaidEventListener? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        onPaidEventListener = listener
    }

    /**
     * Nothing here requires an ad size or ad unit id; the Google Mobile Ads AdView throws if
     * either is unset when loadAd is called.
     */
    fun loadAd(request: AdRequest) {
        Log.i("MobileAds", "banner load $adUnitId: no fill")
        adListener?.onAdFailedToLoad(LoadAdError.noFill())
    }
}
