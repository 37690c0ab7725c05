/*
 * Loads an ad by trying a list of ad unit IDs in order through the given IAdLoader, stopping at
 * the first success. A network error retries the same ID while the loader's shared AdState allows
 * it. Any other error moves on to the next ID. The caller's listener hears one failure only when
 * retries or IDs run out. Subclasses supply loadAd.
 */
package co.garrebex.mladkit.base

import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

abstract class IAdHelper(private val adIDs: List<String>, val adLoader: IAdLoader) {
    /**
     * Load Ad With Waterfall
     */
    fun loadAdByWaterfall(listener: IntOnAdLoadListener) {
        // Resets retry tracking once per waterfall, so retries counted at one ID also count
        // against later IDs.
        adLoader.adState.resetRetryAd()
        loadAdByWaterfallInternal(0, listener)
    }

    private fun loadAdByWaterfallInternal(index: Int, listener: IntOnAdLoadListener) {
        // With an empty ID list, the listener is never called.
        if (index >= adIDs.size) return

        adLoader.load(
            adIDs[index],
            object : IntOnAdLoadListener {
                override fun onAdLoadSuccess(ad: Any) {
                    listener.onAdLoadSuccess(ad)
                }

                override fun onAdFailToLoad(adError: LoadAdError) {
                    Log.e("", "loadAdByWaterfallInternal() $adError")
                    if (adError.code == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                        if (adLoader.adState.isReadyRetry()) {
                            adLoader.adState.countRetryAd()
                            loadAdByWaterfallInternal(index, listener)
                        } else {
                            listener.onAdFailToLoad(adError)
                        }
                    } else {
                        // With three IDs, a non-network error at index 2 reports failure, while an
                        // error at index 0 or 1 tries the next ID.
                        if (index >= adIDs.size - 1) {
                            listener.onAdFailToLoad(adError)
                        } else loadAdByWaterfallInternal(
                            index + 1,
                            listener
                        )
                    }
                }
            })
    }

    abstract fun loadAd()
}
