/*
 * Sets up the ad kit with two interstitial units and an activity, then preloads and shows an
 * interstitial. It checks that initialization reports once, the show reports Failed, and the log
 * records a no-fill load for each unit in order.
 */
package co.garrebex.remote.lgtv.base

import android.app.Activity
import android.app.Application
import co.garrebex.mladkit_core.model.AdConfig
import co.garrebex.mladkit_core.model.AdDisplayStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MLAdKitTest {

    @Test
    fun interstitialFailsWithNoFillAfterTryingEveryUnit() {
        val context = RuntimeEnvironment.getApplication()
        val initialized = mutableListOf<Boolean>()
        MLAdKit.init(
            context = context,
            adConfig = AdConfig(interstitialAdUnitIds = listOf("unit-a", "unit-b")),
            onCompleted = { initialized += it }
        )
        // Gives the kit a started activity, so the show has somewhere to appear.
        MLAdKit.updateActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Clears the log before preloading, so the load lines below come only from this run.
        ShadowLog.clear()
        MLAdKit.preloadAds()

        val shown = mutableListOf<AdDisplayStatus>()
        // runBlocking holds the test until showInterstitialAd returns.
        runBlocking { MLAdKit.showInterstitialAd { shown += it } }

        assertEquals(listOf(true), initialized)
        assertEquals(listOf(AdDisplayStatus.Failed), shown)
        // No fill is not a network error, so the waterfall moves from the first unit to the second.
        val loads = ShadowLog.getLogsForTag("MobileAds").map { it.msg }.filter { it.startsWith("interstitial") }
        assertEquals("interstitial load unit-a: no fill", loads.first())
        assertEquals("interstitial load unit-b: no fill", loads[1])
    }
}
