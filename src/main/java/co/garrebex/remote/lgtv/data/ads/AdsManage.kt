/*
 * Wraps the MLAdKit ad library in a few entry points. A composable shows the AdMob banner for
 * non-premium users. Top-level functions pass app-open ad suppression, interstitial display and
 * background app-open unregistration straight to the kit.
 */
package co.garrebex.remote.lgtv.data.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.garrebex.mladkit.MLAdKit
import co.garrebex.mladkit.component.BannerAdComponent
import co.garrebex.remote.lgtv.config.AppEnvConfig
import co.garrebex.remote.lgtv.data.global.AppPremiumManager

@Composable
fun BannerAds(
    userPremiumViewModel: AppPremiumManager = hiltViewModel()
) {
    // Collecting with lifecycle awareness recomposes on each premium change, so the banner
    // disappears once isPremium turns true.
    val premium by userPremiumViewModel.storekitStateFlow.collectAsStateWithLifecycle()
    if (premium.isPremium) return
    BannerAdComponent(AppEnvConfig.bannerAdIdAdmob)
}

/**
 * Makes the same single kit call as preventShowAppOpenAd below.
 */
fun preventOpenAds() {
    MLAdKit.preventShowAppOpenAd()
}

fun preventShowAppOpenAd() {
    MLAdKit.preventShowAppOpenAd()
}

private var numberInterstitial = 1

/**
 * complete runs only from the kit's callback, so when it fires depends on MLAdKit.
 */
suspend fun showInterstitialAds(complete: () -> Unit = {}) {
    MLAdKit.showInterstitialAd {
        complete()
    }
}

fun unregisterBackgroundAppOpenAd() {
    MLAdKit.unregisterBackgroundAppOpenAd()
}
