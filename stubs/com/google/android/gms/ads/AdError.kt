// Stand-in for Google Mobile Ads (an ad service): the error an ad callback reports.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString(): String = "{ Code: $code, Message: $message, Domain: $domain }"
}

/** The error a failed load reports; the stand-in's loads all fail with [noFill]. */
class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    companion object {
        fun noFill(): LoadAdError = LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", AdRequest.ERROR_DOMAIN)
    }
}

/** The error the ad inspector reports when it closes. */
class AdInspectorError(code: Int, message: String, domain: String) : AdError(code, message, domain)

fun interface OnAdInspectorClosedListener {
    fun onAdInspectorClosed(error: AdInspectorError?)
}
