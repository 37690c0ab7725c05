/*
 * Keeps a process-wide pool of CNativeAd instances, split into idle ones in nativeAds and
 * handed-out ones in activeNativeAds. preloadNative builds one instance per unit id and starts its
 * load. getNativeAd moves a matching idle instance to the active list, or builds and loads a new
 * one. disposeAd returns an instance to the idle list. Call init before building any ad, because
 * each CNativeAd captures the listener when it is constructed.
 */
package co.garrebex.mladkit.manager

import android.content.Context
import co.garrebex.mladkit.model.AdmobAdListener
import com.google.android.gms.ads.nativead.NativeAdOptions

object NativeAdManager {
    private var admobAdListener: AdmobAdListener? = null
    private val nativeAds = mutableListOf<CNativeAd>()
    private val activeNativeAds = mutableListOf<CNativeAd>()

    private fun buildNative(
        context: Context,
        id: String,
        nativeAdOptions: NativeAdOptions,
    ): CNativeAd =
        CNativeAd(
            context,
            id,
            admobAdListener,
            nativeAdOptions,
        ).also {
            it.loadAd()
        }

    /**
     * Moves the ad back to the reusable pool.
     */
    fun disposeAd(ad: CNativeAd) {
        activeNativeAds.remove(ad)
        nativeAds.add(ad)
    }

    fun getNativeAd(
        context: Context,
        adId: String,
        nativeAdOptions: NativeAdOptions = NativeAdOptions.Builder().build(),
    ): CNativeAd {
        // A reused instance is not reloaded and keeps its original options, so nativeAdOptions
        // only matters when a new instance is built.
        var ad = nativeAds.firstOrNull { it.adUnitId == adId }
        if (ad == null) {
            ad = buildNative(context, adId, nativeAdOptions)
        } else {
            nativeAds.remove(ad)
        }
        activeNativeAds.add(ad)

        return ad
    }

    fun init(listener: AdmobAdListener) {
        admobAdListener = listener
    }

    fun preloadNative(
        context: Context,
        adUnitIds: List<String>,
        nativeAdOptions: NativeAdOptions = NativeAdOptions.Builder().build(),
    ) {
        adUnitIds.forEach {
            nativeAds.add(buildNative(context, it, nativeAdOptions))
        }
    }
}
