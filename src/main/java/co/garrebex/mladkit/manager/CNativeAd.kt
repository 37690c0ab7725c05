/*
 * Wraps one AdMob native ad unit around a single AdLoader built at construction, and each loadAd
 * call sends a new request through that loader. The loader's native-ad callback stores the
 * delivered ad and hooks its paid events. The listener below sets the readiness flow and forwards
 * click, close, failure, impression, load and open events to the optional AdmobAdListener, each
 * tagged as a native AdMob ad with this unit id.
 */
package co.garrebex.mladkit.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import co.garrebex.mladkit.model.AdmobAdListener
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class CNativeAd(
    context: Context,
    val adUnitId: String,
    private val admobAdListener: AdmobAdListener?,
    nativeAdOptions: NativeAdOptions,
) {
    /**
     * Set only from the loader's native-ad callback and never cleared, so after a failed reload
     * getAd still returns the previous ad.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Starts false, becomes true in onAdLoaded and false in onAdFailedToLoad; callers observe it
     * through isAdReadyFlow.
     */
    private val _isAdReady = MutableStateFlow(false)

    /**
     * The retry lambda calls this instance's loadAd, so retries reuse this same loader and its
     * options.
     */
    private val adLoader =
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                ad.setOnPaidEventListener { adValue ->
                    admobAdListener?.onPaidEvent(
                        AdType.NativeAd, AdSource.Admob, adUnitId, adValue
                    )
                }

                nativeAd = ad
            }
            .withAdListener(adListener(adUnitId) { loadAd() })
            .withNativeAdOptions(nativeAdOptions)
            .build()

    private fun adListener(
        adId: String,
        onRetry: () -> Unit,
    ) = object : AdListener() {
        override fun onAdClicked() {
            super.onAdClicked()
            admobAdListener?.onAdClicked(AdType.NativeAd, AdSource.Admob, adId)
        }

        override fun onAdClosed() {
            super.onAdClosed()
            admobAdListener?.onAdClosed(AdType.NativeAd, AdSource.Admob, adId)
        }

        override fun onAdFailedToLoad(p0: LoadAdError) {
            super.onAdFailedToLoad(p0)

            _isAdReady.update { false }
            Log.e("", "NativeAd to load fail $p0")
            // Retry after a network error
            if (p0.code == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                // Only network errors get a retry: loadAd runs on the main thread 5 seconds later,
                // and each repeated network failure schedules another, with no limit on the count.
                // Other error codes end the attempt here.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    { onRetry.invoke() },
                    TimeUnit.SECONDS.toMillis(5),
                )
            }

            admobAdListener?.onAdFailedToLoad(
                AdType.NativeAd, AdSource.Admob, adId, p0
            )
        }

        override fun onAdImpression() {
            super.onAdImpression()
            admobAdListener?.onAdImpression(AdType.NativeAd, AdSource.Admob, adId)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()

            _isAdReady.update { true }
            Log.i("QQQQ", "NativeAd onAdLoaded")
            admobAdListener?.onAdLoaded(AdType.NativeAd, AdSource.Admob, adId)
        }

        override fun onAdOpened() {
            super.onAdOpened()
            admobAdListener?.onAdOpened(AdType.NativeAd, AdSource.Admob, adId)
        }
    }

    /**
     * May be null before the first ad arrives; check isAdReadyFlow rather than nullness to know
     * whether the last load succeeded.
     */
    fun getAd(): NativeAd? = nativeAd

    fun isAdReadyFlow(): StateFlow<Boolean> = _isAdReady

    fun loadAd() {
        adLoader.loadAd(AdRequest.Builder().build())
    }
}
