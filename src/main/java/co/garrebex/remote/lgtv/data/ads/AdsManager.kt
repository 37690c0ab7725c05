/*
 * Wraps MLAdKit ad calls: a composable banner shown only to users who are not premium, a
 * suspending interstitial call that passes on completion, and helpers that stop app-open ads.
 */
package co.garrebex.remote.lgtv.data.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import co.garrebex.mladkit.component.BannerAdComponent
import co.garrebex.remote.lgtv.base.MLAdKit
import co.garrebex.remote.lgtv.config.AppEnvConfig
import co.garrebex.remote.lgtv.navigation.LocalPremiumState

@Composable
fun BannerAds() {
    // Reads the premium flag from LocalPremiumState, so when it becomes true the banner is dropped
    // on the next recomposition.
    val isPremium by rememberUpdatedState(LocalPremiumState.current.isPremium)
    if (!isPremium) {
        BannerAdComponent(AppEnvConfig.bannerAdIdAdmob)
    }
}


suspend fun showInterstitialAds(complete: () -> Unit = { }) {
    // complete is invoked from MLAdKit's callback, so MLAdKit decides when it runs.
    MLAdKit.showInterstitialAd {
        complete.invoke()
    }
}

fun preventShowAppOpenAd() {
    MLAdKit.preventShowAppOpenAd()
}

fun unregisterBackgroundAppOpenAd() {
    MLAdKit.unregisterBackgroundAppOpenAd()
}

fun preventOpenAds() {
    MLAdKit.preventShowAppOpenAd()
}
