package co.garrebex.remote.lgtv.data.global

import android.app.Activity
import android.app.Application
import android.os.Looper
import co.garrebex.remote.lgtv.data.limit.ad.LimitInterstitialInfo
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.di.AppModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppInitializerTest {

    @Test
    fun startUpCompletesUnpaidWithTheRemoteConfigDefaults() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val preferences = AppModule.provideSharePreference(activity.applicationContext)
        val storekitManager = AppModule.provideStorekitManager(preferences, AppModule.provideStoreKit(activity.applicationContext))
        val initializer = AppModule.provideAppInitializer(storekitManager, preferences)
        var ready = false
        var failure: Exception? = null

        runBlocking { initializer.init(activity, onReady = { ready = true }, onFailure = { failure = it }) }
        val deadline = System.currentTimeMillis() + 20_000
        while (!ready && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(ready)
        assertNull(failure)
        assertFalse(storekitManager.storekitStateFlow.value.isPremium)
        assertFalse(preferences.isPremium)
        assertEquals(LimitInterstitialInfo(showAfter = 1, showEvery = 5, remoteAfter = 10), RemoteConfigService.limitShowInterstitial)
    }
}
