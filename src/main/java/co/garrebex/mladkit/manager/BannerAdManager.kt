/*
 * Keeps a process-wide pool of AdMob banner views, split into an idle cache and views currently
 * handed out. getBannerAd takes a matching idle banner, or builds one that starts loading at once,
 * and moves it to the active list; disposeAd returns it to the cache. The listener and refresh
 * rate stored by init are read whenever a banner callback fires, so until init runs, banners
 * report nothing and never refresh. Each load, or each non-network failure, schedules a reload
 * after refreshRateSec, but only views still active reload; idle ones keep being checked each
 * period.
 */
package co.garrebex.mladkit.manager

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import co.garrebex.mladkit.model.AdmobAdListener
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object BannerAdManager {

    /**
     * Set to true by init and never reset in this object.
     */
    val isInitialized = AtomicBoolean(false)

    private var admobAdListener: AdmobAdListener? = null

    /**
     * Null, zero or negative turns off the periodic refresh.
     */
    private var refreshRateSec: Int? = null

    /**
     * All ads that is loaded
     */
    private val bannerAds = arrayListOf<BannerAd>()

    /**
     * All ads that is hold by some widgets
     */
    private val activeBannerAds = arrayListOf<BannerAd>()

    /**
     * Init manager with mandatory params
     */
    fun init(listener: AdmobAdListener, refreshRateSec: Int?) {
        isInitialized.set(true)
        this.refreshRateSec = refreshRateSec
        this.admobAdListener = listener
    }

    /**
     * Preload banner ad to prepare banner ad to use later
     */
    fun preloadBannerAds(
        context: Context,
        adUnitIds: List<String>,
        backgroundColor: Int,
        hasOrientation: Boolean = false
    ) {
        // Each id builds a new banner that loads straight away; a repeated id yields several
        // cached banners, each taken by a separate getBannerAd call.
        adUnitIds.forEach {
            bannerAds.add(
                buildBanner(it, context, backgroundColor, hasOrientation)
            )
        }
    }

    /**
     * Get adaptive banner ad size
     */
    fun getAdaptiveBannerSize(context: Context, hasOrientation: Boolean = false): AdSize {
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            context,
            screenWidth(context, hasOrientation)
        )
    }

    /**
     * Get banner ad instance
     */
    fun getBannerAd(
        context: Context,
        adId: String,
        backgroundColor: Int,
        hasOrientation: Boolean = false
    ): BannerAd {
        // A cached banner matches only when unit id, background color and orientation flag are all
        // equal; the first match in list order wins.
        val existingAd =
            bannerAds.firstOrNull {
                it.adUnitId == adId &&
                        it.backgroundColor == backgroundColor &&
                        it.hasOrientation == hasOrientation
            }

        return if (existingAd != null) {
            // Leaving the cache as it becomes active keeps one view from being handed to two
            // callers.
            bannerAds.remove(existingAd)
            activeBannerAds.add(existingAd)
            existingAd
        } else {
            // On a miss, the caller gets a banner whose load is still in progress.
            val newAd = buildBanner(adId, context, backgroundColor, hasOrientation)
            activeBannerAds.add(newAd)
            newAd
        }
    }

    /**
     * Dispose banner ad and move to the cache list
     */
    fun disposeAd(bannerAd: BannerAd) {
        // Removal uses data-class equality; if the banner was not active, remove does nothing but
        // it is still added to the cache.
        activeBannerAds.remove(bannerAd)
        bannerAds.add(bannerAd)
    }

    // ---
    // region Help functions

    private fun buildBanner(
        adUnitId: String,
        context: Context,
        backgroundColor: Int,
        hasOrientation: Boolean
    ): BannerAd {
        val adView = AdView(context)
        adView.setAdSize(getAdaptiveBannerSize(context, hasOrientation))
        adView.adUnitId = adUnitId
        // The listener gets this view and color so onAdLoaded can paint it and schedule its own
        // refresh.
        adView.adListener = bannerListener(adUnitId, adView, backgroundColor)
        adView.setOnPaidEventListener {
            admobAdListener?.onPaidEvent(AdType.BannerAd, AdSource.Admob, adUnitId, it)
        }

        val adRequest = AdRequest.Builder().build()
        // Loading starts at build time, so a preloaded banner may already be filled when
        // getBannerAd returns it.
        adView.loadAd(adRequest)

        return BannerAd(adView, adUnitId, backgroundColor, hasOrientation)
    }

    private fun bannerListener(
        adUnitId: String,
        adView: AdView,
        backgroundColor: Int
    ) = object : AdListener() {
        override fun onAdImpression() {
            super.onAdImpression()

            admobAdListener?.onAdImpression(AdType.BannerAd, AdSource.Admob, adUnitId)
        }

        override fun onAdClicked() {
            super.onAdClicked()

            admobAdListener?.onAdClicked(AdType.BannerAd, AdSource.Admob, adUnitId)
        }

        override fun onAdOpened() {
            super.onAdOpened()

            admobAdListener?.onAdOpened(AdType.BannerAd, AdSource.Admob, adUnitId)
        }

        override fun onAdClosed() {
            super.onAdClosed()

            admobAdListener?.onAdClosed(AdType.BannerAd, AdSource.Admob, adUnitId)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()

            // The color is applied only after a fill; a failure makes the view transparent.
            adView.setBackgroundColor(backgroundColor)
            admobAdListener?.onAdLoaded(AdType.BannerAd, AdSource.Admob, adUnitId)

            scheduleNextBannerRefreshIfNeed(adView)
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)

            Log.e("", "BannerAd to load fail $adError")
            // Retry after a short delay when the failure was a network error
            if (adError.code == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                // A network error retries after 5 seconds whether or not the view is active, and
                // skips the refresh schedule; the retry's result comes back to this same listener.
                val handle = Handler(Looper.getMainLooper())
                handle.postDelayed(
                    { adView.loadAd(AdRequest.Builder().build()) },
                    TimeUnit.SECONDS.toMillis(5)
                )
            } else {
                // Other errors wait a full refresh period rather than retrying at once.
                scheduleNextBannerRefreshIfNeed(adView)
            }

            adView.setBackgroundColor(Color.TRANSPARENT)
            admobAdListener?.onAdFailedToLoad(AdType.BannerAd, AdSource.Admob, adUnitId, adError)
        }
    }

    // ---

    internal fun scheduleNextBannerRefreshIfNeed(adView: AdView) {
        refreshRateSec?.let {
            // A rate of zero or less leaves the let block, so no refresh is posted; a rate of 30
            // posts after 30,000 ms.
            if (refreshRateSec!! <= 0) return@let

            val handle = Handler(Looper.getMainLooper())
            handle.postDelayed(
                {
                    // Reload only views still held by a widget; otherwise check again later
                    val activeViews = activeBannerAds.map { it.adView }
                    // An idle view is checked again after another full period, so a cached banner
                    // keeps a timer pending; a reload's onAdLoaded or failure starts the next
                    // cycle.
                    when (activeViews.contains(adView)) {
                        true -> adView.loadAd(AdRequest.Builder().build())
                        else -> scheduleNextBannerRefreshIfNeed(adView)
                    }
                },
                TimeUnit.SECONDS.toMillis(refreshRateSec!!.toLong())
            )
        }
    }

    /**
     * Return available width to let ad knows which size it should use.
     * The width should be as same as screen that reserved
     */
    private fun screenWidth(context: Context, hasOrientation: Boolean): Int {
        val displayMetric: DisplayMetrics = context.resources.displayMetrics
        // Unless hasOrientation is set, a landscape display uses its shorter side. For example,
        // 2400x1080 px at density 2.75 gives 1080 / 2.75 = 392 dp, while hasOrientation gives 2400
        // / 2.75 = 872 dp.
        return if (!hasOrientation
            && displayMetric.widthPixels > displayMetric.heightPixels
        ) {
            (displayMetric.heightPixels / displayMetric.density).toInt()
        } else {
            (displayMetric.widthPixels / displayMetric.density).toInt()
        }
    }

}
