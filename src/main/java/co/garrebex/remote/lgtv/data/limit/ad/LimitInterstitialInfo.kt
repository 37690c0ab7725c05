package co.garrebex.remote.lgtv.data.limit.ad

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * limit_show_interstitial_ads: how many presses of each kind come before an interstitial. Cast
 * presses count against showAfter, bottom-bar presses against showEvery and remote presses
 * against remoteAfter; 0 turns that count off.
 */
@Keep
data class LimitInterstitialInfo(
    @SerializedName("limit_show_ads_cast")
    val showAfter: Int,
    @SerializedName("limit_show_ads_bottom_tab")
    val showEvery: Int,
    @SerializedName("limit_show_ads_remote")
    val remoteAfter: Int
)
