/*
 * Callback pair that reports the outcome of a single ad load.
 */
package co.garrebex.mladkit.base

import com.google.android.gms.ads.LoadAdError

interface IntOnAdLoadListener {
    fun onAdLoadSuccess(ad: Any)
    fun onAdFailToLoad(adError: LoadAdError)
}
