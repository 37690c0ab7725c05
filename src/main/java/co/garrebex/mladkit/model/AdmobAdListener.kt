/*
 * Base class for ad event callbacks in which every hook is an open no-op, so subclasses override
 * only the events they need. Each hook receives the ad type, source and unit id. Failures also
 * carry the LoadAdError and paid events carry the AdValue.
 */
package co.garrebex.mladkit.model

import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError

abstract class AdmobAdListener {
    open fun onAdClicked(adType: AdType, adSource: AdSource, adUnitId: String) {}

    open fun onAdClosed(adType: AdType, adSource: AdSource, adUnitId: String) {}

    open fun onAdFailedToLoad(adType: AdType, adSource: AdSource, adUnitId: String, error: LoadAdError) {}

    open fun onAdImpression(adType: AdType, adSource: AdSource, adUnitId: String) {}

    open fun onAdLoaded(adType: AdType, adSource: AdSource, adUnitId: String) {}

    open fun onAdOpened(adType: AdType, adSource: AdSource, adUnitId: String) {}

    open fun onPaidEvent(adType: AdType, adSource: AdSource, adUnitId: String, adValue: AdValue) {}
}
