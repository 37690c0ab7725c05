/*
 * Loads and shows Google interstitial ads and reports each step to listeners. load requests an ad
 * for a unit id and reports the result to two listeners: the per-call IntOnAdLoadListener first,
 * then the shared adListener. showAd works from the ad held in state. It installs full-screen and
 * paid-event callbacks and then shows the ad. It keeps state.isShowing in step with the ad on
 * screen and clears state.ad once the ad closes or fails to show. When state holds no ad, showAd
 * reports Failed right away.
 */
package co.garrebex.mladkit.loader

import android.app.Activity
import android.content.Context
import co.garrebex.mladkit.base.IAdLoader
import co.garrebex.mladkit.base.IntOnAdLoadListener
import co.garrebex.mladkit.model.AdmobAdListener
import co.garrebex.mladkit.model.InterstitialAdState
import co.garrebex.mladkit_core.model.AdDisplayStatus
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdLoader(
    private val context: Context,
    private val state: InterstitialAdState = InterstitialAdState(),
    listener: AdmobAdListener
) : IAdLoader(state, listener) {

    /**
     * Each call builds a fresh AdRequest, and the loaded ad is handed only to the listeners here.
     */
    override fun load(adId: String, listener: IntOnAdLoadListener) {
        InterstitialAd.load(
            context,
            adId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    listener.onAdFailToLoad(p0)
                    // adListener is nullable; when it is absent, only the per-call listener hears
                    // of the failure.
                    adListener?.onAdFailedToLoad(
                        AdType.InterstitialAd,
                        AdSource.Admob,
                        adId,
                        p0
                    )
                }

                override fun onAdLoaded(p0: InterstitialAd) {
                    super.onAdLoaded(p0)
                    listener.onAdLoadSuccess(p0)
                    adListener?.onAdLoaded(AdType.InterstitialAd, AdSource.Admob, adId)
                }
            }
        )
    }

    override fun showAd(activity: Activity, onCompleted: ((AdDisplayStatus) -> Unit)?) {
        state.ad?.let { ad ->
            val adId = ad.adUnitId
            // The callbacks are set before show, so the opened and impression events of this
            // display are caught. adId is read once, so every event reports the same unit id.
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    // Clearing the ad means each loaded ad can be shown once. A second showAd
                    // without a new load reports Failed.
                    state.ad = null
                    state.isShowing = false
                    onCompleted?.invoke(AdDisplayStatus.Closed)
                    adListener?.onAdClosed(AdType.InterstitialAd, AdSource.Admob, adId)
                }

                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    super.onAdFailedToShowFullScreenContent(p0)
                    // A failed display also drops the ad. Only onCompleted hears of it; adListener
                    // gets no event here.
                    state.ad = null
                    state.isShowing = false
                    onCompleted?.invoke(AdDisplayStatus.Failed)
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    // isShowing turns true only here and false on dismiss or failure, so it marks
                    // the time the ad is on screen.
                    state.isShowing = true
                    onCompleted?.invoke(AdDisplayStatus.Opened)
                    adListener?.onAdOpened(AdType.InterstitialAd, AdSource.Admob, adId)
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    adListener?.onAdClicked(AdType.InterstitialAd, AdSource.Admob, adId)
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    adListener?.onAdImpression(AdType.InterstitialAd, AdSource.Admob, adId)
                }
            }
            // Each paid event is forwarded to adListener together with its AdValue.
            ad.onPaidEventListener = OnPaidEventListener {
                adListener?.onPaidEvent(
                    AdType.InterstitialAd,
                    AdSource.Admob,
                    adId,
                    it
                )
            }
            ad.show(activity)
        } ?: run {
            // With no ad in state, the caller is told Failed without touching the SDK.
            onCompleted?.invoke(AdDisplayStatus.Failed)
        }

    }
}
