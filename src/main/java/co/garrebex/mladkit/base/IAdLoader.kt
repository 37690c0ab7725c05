/*
 * Base for loaders that fetch one ad by ID, report through IntOnAdLoadListener and show the ad in
 * an Activity. It also holds the AdState that IAdHelper uses to count retries.
 */
package co.garrebex.mladkit.base

import android.app.Activity
import co.garrebex.mladkit.model.AdmobAdListener
import co.garrebex.mladkit_core.model.AdDisplayStatus
import co.garrebex.mladkit_core.model.AdState

abstract class IAdLoader(
    val adState: AdState,
    val adListener: AdmobAdListener?,
) {
    fun onAdmobPaidEvent() {
    }

    abstract fun load(
        adId: String,
        listener: IntOnAdLoadListener
    )

    abstract fun showAd(activity: Activity, onCompleted: ((AdDisplayStatus) -> Unit)? = null)
}
