/*
 * Checks that a native ad whose load fails with no fill stays not ready and holds no ad. It also
 * checks that the listener gets exactly one failure for that unit, with code 3 and the message "No
 * fill.".
 */
package co.garrebex.mladkit.manager

import android.app.Application
import co.garrebex.mladkit.model.AdmobAdListener
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType
import com.google.android.gms.ads.LoadAdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeAdManagerTest {

    @Test
    fun nativeAdStaysNotReadyWhenTheLoadHasNoFill() {
        val failures = mutableListOf<Pair<String, LoadAdError>>()
        // The listener is registered before the ad is requested, so the failure raised during the
        // request reaches it.
        NativeAdManager.init(object : AdmobAdListener() {
            override fun onAdFailedToLoad(adType: AdType, adSource: AdSource, adUnitId: String, error: LoadAdError) {
                failures += adUnitId to error
            }
        })

        // As NativeAdComponent asks for it: the manager builds the loader, which loads at once.
        val nativeAd = NativeAdManager.getNativeAd(RuntimeEnvironment.getApplication(), "native-unit")

        // Checked right after getNativeAd returns, with no waiting.
        assertFalse(nativeAd.isAdReadyFlow().value)
        assertNull(nativeAd.getAd())
        assertEquals(listOf("native-unit"), failures.map { it.first })
        // single() also asserts that exactly one failure was reported.
        assertEquals(3, failures.single().second.code)
        assertEquals("No fill.", failures.single().second.message)
    }
}
