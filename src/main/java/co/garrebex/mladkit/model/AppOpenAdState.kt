/*
 * Extends the shared AdState with the loaded app-open ad and a flag for returning from background,
 * and prefixes both to the base toString.
 */
package co.garrebex.mladkit.model

import co.garrebex.mladkit_core.model.AdState
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenAdState : AdState() {
    var ad: AppOpenAd? = null
    var isAppFromBackground: Boolean = false

    override fun toString(): String =
        "AppOpenAdState(ad=$ad, isAppFromBackground=$isAppFromBackground) " + super.toString()
}
