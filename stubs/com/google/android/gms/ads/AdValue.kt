// Stand-in for Google Mobile Ads (an ad service): the value of a paid event (never sent here: no ad is served).
package com.google.android.gms.ads

class AdValue(val valueMicros: Long, val currencyCode: String)

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}
