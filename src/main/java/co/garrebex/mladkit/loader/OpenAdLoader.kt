/*
 * Loads and shows Google Mobile Ads app-open ads for one ad unit at a time, sharing an
 * AppOpenAdState with its IAdLoader base as adState. load only hands the loaded AppOpenAd to the
 * per-call listener and never stores it, so something must put it into state.ad before showAd is
 * called. showAd reads state.ad, attaches full-screen and paid-event callbacks that keep state.ad
 * and state.isShowing current, and then displays the ad.
 */
package co.garrebex.mladkit.loader

import android.app.Activity
import android.content.Context
import android.util.Log

import co.garrebex.mladkit.base.IAdLoader
import co.garrebex.mladkit.base.IntOnAdLoadListener
import co.garrebex.mladkit.model.AdmobAdListener
import co.garrebex.mladkit.model.AppOpenAdState
import co.garrebex.mladkit_core.model.AdDisplayStatus
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd

internal class OpenAdLoader(
    private val context: Context,
    private val state: AppOpenAdState = AppOpenAdState(),
    listener: AdmobAdListener?,
) : IAdLoader(adState = state, adListener = listener) {

    /**
     * Each call builds a fresh default AdRequest and starts a new asynchronous load; a failure or
     * a loaded ad is reported to the per-call listener first and then to the optional adListener.
     */
    override fun load(adId: String, listener: IntOnAdLoadListener) {
        val adRequest = AdRequest.Builder().build()

        AppOpenAd.load(context, adId, adRequest, object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                listener.onAdFailToLoad(adError)
                adListener?.onAdFailedToLoad(
                    adType = AdType.AppOpenAd,
                    adSource = AdSource.Admob,
                    adUnitId = adId,
                    error = adError
                )
            }

            override fun  onAdLoaded(ad: AppOpenAd) {
                super.onAdLoaded(ad)
                // The ad goes only to the callback here, so a load that succeeds leaves state.ad
                // unchanged until the listener stores it.
                listener.onAdLoadSuccess(ad)
                adListener?.onAdLoaded(
                    adType = AdType.AppOpenAd,
                    adSource = AdSource.Admob,
                    adUnitId = adId,
                )
            }
        })
    }

    override fun showAd(activity: Activity, onCompleted: ((AdDisplayStatus) -> Unit)?) {
        // When no ad is stored, nothing is shown and onCompleted gets Failed right away.
        state.ad?.let { ad ->
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    // Clearing the ad on dismissal makes the next show need a new load, so the
                    // same ad object is not shown twice.
                    state.ad = null
                    state.isShowing = false
                    onCompleted?.invoke(AdDisplayStatus.Closed)
                    adListener?.onAdClosed(
                        adType = AdType.AppOpenAd,
                        adSource = AdSource.Admob,
                        adUnitId = ad.adUnitId
                    )
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    // A failed show also drops the ad. It is reported to onCompleted and logged,
                    // but adListener gets no callback for it.
                    state.ad = null
                    state.isShowing = false
                    onCompleted?.invoke(AdDisplayStatus.Failed)
                    Log.e("", "onAdFailedToShowFullScreenContent() $adError")
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    // isShowing becomes true only once the ad is actually on screen, and it goes
                    // back to false on either dismissal or failure.
                    state.isShowing = true
                    onCompleted?.invoke(AdDisplayStatus.Opened)
                    adListener?.onAdOpened(
                        adType = AdType.AppOpenAd,
                        adSource = AdSource.Admob,
                        adUnitId = ad.adUnitId
                    )
                }
            }
            // Each paid event is forwarded with the ad unit id taken from the loaded ad rather
            // than from the id passed to load.
            ad.onPaidEventListener = OnPaidEventListener {
                adListener?.onPaidEvent(
                    adType = AdType.AppOpenAd,
                    adSource = AdSource.Admob,
                    adUnitId = ad.adUnitId,
                    adValue = it
                )
            }
            // Both callbacks are attached before show so that none of the events from this display
            // are missed.
            ad.show(activity)
        } ?: onCompleted?.invoke(AdDisplayStatus.Failed)
    }
}
