// Stand-in for Google Mobile Ads (an ad service): a banner size in dp.
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    override fun toString(): String = "${width}x$height"

    /**
     * The height is fixed at 50 here; the Google Mobile Ads SDK works it out from the screen and
     * orientation.
     */
    companion object {
        /** The anchored adaptive banner for [width] dp: a 50 dp strip (the stand-in fills none of it). */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize = AdSize(width, 50)
    }
}
