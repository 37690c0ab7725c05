/*
 * Wraps an IAdLoader to manage a single popup ad (app-open, interstitial or rewarded) held in the
 * loader's state. loadAd starts a waterfall load unless a load is running or an ad is ready, and
 * stores the resulting ad in the state subclass that matches its type. completer resolves when
 * that load finishes, and both showAd overloads suspend on it before showing the stored ad. If no
 * ad is present, they start a new load and report Failed.
 */
package co.garrebex.mladkit.loader

import android.app.Activity
import android.util.Log

import co.garrebex.mladkit.base.IAdHelper
import co.garrebex.mladkit.base.IAdLoader
import co.garrebex.mladkit.base.IntOnAdLoadListener
import co.garrebex.mladkit.model.AppOpenAdState
import co.garrebex.mladkit.model.InterstitialAdState
import co.garrebex.mladkit.model.RewardedAdState
import co.garrebex.mladkit_core.model.AdDisplayStatus

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeout

class PopupAdHelper(
    adIDs: List<String>,
    loader: IAdLoader
) : IAdHelper(adIDs = adIDs, adLoader = loader) {
    /**
     * Null until the first loadAd and replaced on each new load; once completed, await returns at
     * once.
     */
    private var completer: CompletableDeferred<Boolean>? = null

    /**
     * Checks the ad field of whichever state subclass the loader uses; any other state type counts
     * as no ad.
     */
    private fun isAdAvailable(): Boolean {
        return when (adLoader.adState) {
            is AppOpenAdState -> (adLoader.adState as AppOpenAdState).ad != null
            is InterstitialAdState -> (adLoader.adState as InterstitialAdState).ad != null
            is RewardedAdState -> (adLoader.adState as RewardedAdState).ad != null
            else -> false
        }
    }

    override fun loadAd() {
        if (adLoader.adState.isLoading) {
            return
        }
        if (isAdAvailable()) {  //ready to show ad
            return
        }
        // The completer is created before the load starts so that a showAd called meanwhile waits
        // for this load.
        completer = CompletableDeferred<Boolean>()
        adLoader.adState.isLoading = true
        loadAdByWaterfall(object : IntOnAdLoadListener {
            override fun onAdFailToLoad(adError: LoadAdError) {
                Log.e("", "onAdFailToLoad $adError")
                adLoader.adState.isLoading = false
                // Completing with false lets waiting showAd calls go on, and they then find no ad.
                completer?.complete(false)
            }

            override fun onAdLoadSuccess(ad: Any) {
                Log.i("", "onAdLoadSuccess $adLoader")
                adLoader.adState.isLoading = false
                // An ad whose type doesn't match the state is not stored; for example, an
                // InterstitialAd given to an AppOpenAdState still completes true but leaves
                // isAdAvailable false.
                when (adLoader.adState) {
                    is AppOpenAdState -> {
                        if (ad is AppOpenAd) (adLoader.adState as AppOpenAdState).ad = ad
                    }
                    is InterstitialAdState -> {
                        if (ad is InterstitialAd) (adLoader.adState as InterstitialAdState).ad = ad
                    }
                    is RewardedAdState -> {
                        if (ad is RewardedAd) (adLoader.adState as RewardedAdState).ad = ad
                    }
                }
                completer?.complete(true)
            }
        })
    }

    suspend fun showAd(activity: Activity, onCompleted: ((AdDisplayStatus) -> Unit)? = null): Boolean {
        // If no load ever ran, completer is null and this returns immediately.
        this.completer?.await()
        if (!isAdAvailable()) {
            // This starts a load for a later call, but this call still reports Failed.
            loadAd()
            onCompleted?.invoke(AdDisplayStatus.Failed)
            return false
        }
        adLoader.showAd(activity,onCompleted)
        return true
    }

    suspend fun showAd(
        timeout: Long,
        activity: Activity,
        onCompleted: ((AdDisplayStatus) -> Unit)? = null
    ): Boolean {
        // For example, with timeout 3000 and a load taking 5000, the wait is cut off after 3000,
        // the timeout exception is logged, and showAd returns false. Its loadAd call returns early
        // because isLoading is still true.
        if (timeout > 0) {
            try {
                withTimeout(timeout) {
                    this@PopupAdHelper.completer?.await()
                }
            } catch (e: Throwable) {
                Log.e(javaClass.simpleName, "showAd() ${e.message}", e)
            }
        } else {
            // A timeout of zero or less waits without limit.
            this.completer?.await()
        }

        if (!isAdAvailable()) {
            loadAd()
            onCompleted?.invoke(AdDisplayStatus.Failed)
            return false
        }
        adLoader.showAd(activity = activity, onCompleted = onCompleted)
        return true
    }
}
