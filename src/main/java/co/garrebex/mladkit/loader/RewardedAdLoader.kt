/*
 * Loads a rewarded AdMob ad and shows the ad held in the shared RewardedAdState, reporting each
 * lifecycle event to the per-call callbacks and to the inherited adListener. load only hands the
 * loaded ad to its listener and never stores it here, so showAd can show something only once
 * state.ad has been filled elsewhere. showAd sets full-screen callbacks that flip state.isShowing
 * and clear state.ad on dismissal or show failure, so after one show the next showAd call reports
 * Failed until a new ad is stored. Earned rewards go to onReward.
 */
package co.garrebex.mladkit.loader

import android.app.Activity
import android.content.Context
import co.garrebex.mladkit.base.IAdLoader
import co.garrebex.mladkit.base.IntOnAdLoadListener
import co.garrebex.mladkit.model.AdmobAdListener
import co.garrebex.mladkit.model.RewardedAdState
import co.garrebex.mladkit_core.model.AdDisplayStatus
import co.garrebex.mladkit_core.model.AdRewardedItem
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedAdLoader(
    private val context: Context,
    private val state: RewardedAdState = RewardedAdState(),
    listener: AdmobAdListener,
) : IAdLoader(state, listener) {

    /**
     * Read only when the reward arrives, because the show callback calls the property and does not
     * copy it, so a value assigned after showAd but before the reward still takes effect.
     */
    var onReward: (AdRewardedItem) -> Unit = {}

    override fun load(adId: String, listener: IntOnAdLoadListener){
        RewardedAd.load(
            context, adId, AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)

                    // The per-call listener is told first, then adListener with type, source and
                    // unit id.
                    listener.onAdFailToLoad(adError)
                    adListener?.onAdFailedToLoad(AdType.RewardAd, AdSource.Admob, adId, adError)
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    super.onAdLoaded(ad)

                    // The ad is only passed on; this method does not put it into state.
                    listener.onAdLoadSuccess(ad)
                    adListener?.onAdLoaded(AdType.RewardAd, AdSource.Admob, adId)
                }
            }
        )
    }

    override fun showAd(activity: Activity, onCompleted: ((AdDisplayStatus) -> Unit)?) {
        // Read into a local so the null check smart-casts, since the callbacks below reset
        // state.ad.
        val ad = state.ad
        if (ad != null) {
            // Taken once so every callback still reports the unit id after state.ad is cleared.
            val adId = ad.adUnitId
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()

                    state.isShowing = true
                    onCompleted?.invoke(AdDisplayStatus.Opened)
                    adListener?.onAdOpened(AdType.RewardAd, AdSource.Admob, adId)
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    super.onAdFailedToShowFullScreenContent(error)

                    // A failed show also drops the ad, so a retry needs a fresh load; only
                    // onCompleted hears of this failure, not adListener.
                    state.ad = null
                    state.isShowing = false
                    onCompleted?.invoke(AdDisplayStatus.Failed)
                }

                override fun onAdClicked() {
                    super.onAdClicked()

                    adListener?.onAdClicked(AdType.RewardAd, AdSource.Admob, adId)
                }

                override fun onAdImpression() {
                    super.onAdImpression()

                    adListener?.onAdImpression(AdType.RewardAd, AdSource.Admob, adId)
                }

                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()

                    // Dismissal consumes the ad: with state.ad null, the next showAd reports
                    // Failed until another ad is stored.
                    state.ad = null
                    state.isShowing = false
                    onCompleted?.invoke(AdDisplayStatus.Closed)
                    adListener?.onAdClosed(AdType.RewardAd, AdSource.Admob, adId)
                }
            }

            ad.setOnPaidEventListener {
                adListener?.onPaidEvent(AdType.RewardAd, AdSource.Admob, adId, it)
            }
            // Maps the SDK reward item to AdRewardedItem with the same type and amount.
            ad.show(activity) { onReward(AdRewardedItem(it.type, it.amount)) }
        } else {
            // No ad in state: Failed is reported at once and adListener is not called.
            onCompleted?.invoke(AdDisplayStatus.Failed)
        }
    }

}
