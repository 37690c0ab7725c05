/*
 * Extends AdState with the loaded rewarded ad, which is null until assigned.
 */
package co.garrebex.mladkit.model

import co.garrebex.mladkit_core.model.AdState
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedAdState : AdState() {
    var ad: RewardedAd? = null
}
