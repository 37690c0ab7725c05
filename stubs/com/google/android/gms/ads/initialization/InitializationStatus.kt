// Stand-in for Google Mobile Ads (an ad service): the result of initialisation (no mediation adapters here).
package com.google.android.gms.ads.initialization

class InitializationStatus(val adapterStatusMap: Map<String, Any>)

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
