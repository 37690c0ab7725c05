// Stand-in for Google Mobile Ads (an ad service): options of a native ad request.
package com.google.android.gms.ads.nativead

class NativeAdOptions private constructor(val mediaAspectRatio: Int, val adChoicesPlacement: Int) {
    class Builder {
        private var mediaAspectRatio = NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN
        private var adChoicesPlacement = ADCHOICES_TOP_RIGHT
        fun setMediaAspectRatio(ratio: Int): Builder = apply { mediaAspectRatio = ratio }
        fun setAdChoicesPlacement(placement: Int): Builder = apply { adChoicesPlacement = placement }
        fun build(): NativeAdOptions = NativeAdOptions(mediaAspectRatio, adChoicesPlacement)
    }

    companion object {
        const val NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN = 0
        const val NATIVE_MEDIA_ASPECT_RATIO_SQUARE = 4
        const val ADCHOICES_TOP_RIGHT = 1
        const val ADCHOICES_BOTTOM_LEFT = 3
    }
}
