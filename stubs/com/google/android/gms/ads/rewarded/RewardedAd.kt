// Stand-in for Google Mobile Ads (an ad service): a rewarded ad; every load fails at once with no fill, so none exists.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener

abstract class RewardedAd {
    abstract val adUnitId: String
    abstract var fullScreenContentCallback: FullScreenContentCallback?
    abstract fun setOnPaidEventListener(listener: OnPaidEventListener?)
    abstract fun show(activity: Activity, listener: OnUserEarnedRewardListener)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            Log.i("MobileAds", "rewarded load $adUnitId: no fill")
            // Fails synchronously inside load with no fill; the real SDK calls back later, after a
            // network request.
            callback.onAdFailedToLoad(LoadAdError.noFill())
        }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

interface RewardItem {
    val type: String
    val amount: Int
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}
