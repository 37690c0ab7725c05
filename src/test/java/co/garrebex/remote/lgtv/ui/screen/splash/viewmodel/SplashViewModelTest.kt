/*
 * Runs SplashViewModel's start-up as a launch does, on a Robolectric Activity with providers from
 * AppModule, and checks the first-launch state, the saved session count, both premium flags and
 * the interstitial limits. A second test runs three launches in a row over the same preferences
 * and checks how cast presses add up per session and per day. Consent's once-per-process flag is
 * reset around each test, so each test starts as a new process would.
 */
package co.garrebex.remote.lgtv.ui.screen.splash.viewmodel

import android.app.Activity
import android.app.Application
import android.os.Looper
import co.garrebex.mladkit_core.utils.UserMessageManager
import co.garrebex.remote.lgtv.data.limit.ad.LimitInterstitialInfo
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageAction
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.data.remoteConfig.defaultConfigs
import co.garrebex.remote.lgtv.di.AppModule
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashViewModelTest {

    // Consent completes once per process (UserMessageManager's flag); each start-up test stands for
    // a fresh launch, so the flag is cleared before and after this one.
    @Before
    @After
    fun freshProcessConsent() {
        // Read by reflection off the UserMessageManager object itself, which is why that object is
        // also the argument to get.
        val flag = UserMessageManager::class.java.getDeclaredField("isMobileAdsInitializeCalled")
        flag.isAccessible = true
        (flag.get(UserMessageManager) as AtomicBoolean).set(false)
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val preferences = AppModule.provideSharePreference(activity.applicationContext)
    private val storekitManager = AppModule.provideStorekitManager(preferences, AppModule.provideStoreKit(activity.applicationContext))

    /** One launch: the splash's start-up, run to its end. */
    private fun startUp(): SplashViewModel {
        // A new view model for each launch, but the same preferences and StorekitManager, so
        // counts saved by one launch are there for the next.
        val model = SplashViewModel(preferences, AppModule.provideAppInitializer(storekitManager, preferences))
        model.postAction(SplashAction.InitSplash(activity))
        val deadline = System.currentTimeMillis() + 20_000
        // Drains the main looper every 20 ms until isCompleted, giving up after 20 s; the tests
        // then assert on whatever state was reached.
        while (!model.viewState.value.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return model
    }

    @Test
    fun firstLaunchRunsTheStartUpAndGoesToTheIntro() {
        val state = startUp().viewState.value
        assertTrue(state.isCompleted)
        assertTrue(state.isFirstOpen)
        assertFalse(state.hasError)
        // One launch so far, so the session count is 1.
        assertEquals(1, preferences.getCountSession)
        assertFalse(preferences.isPremium)
        assertFalse(storekitManager.storekitStateFlow.value.isPremium)
        assertEquals(LimitInterstitialInfo(showAfter = 1, showEvery = 5, remoteAfter = 10), RemoteConfigService.limitShowInterstitial)
    }

    @Test
    fun theCastLimitsCountPerSessionAndPerDayAcrossLaunches() {
        fun launchAndCast(presses: Int): Boolean {
            startUp()
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                defaultConfigs + ("limit_usage" to """{"limit_cast_session": 3, "limit_cast_date": 5}""")
            )
            val limits = LimitUsageViewModel(preferences)
            repeat(presses) { limits.postAction(LimitUsageAction.CastPress) }
            shadowOf(Looper.getMainLooper()).idle()
            return limits.viewState.value.isLimitCast
        }
        try {
            // Launch one: 3 presses, session 3 of 3 and day 3 of 5, not limited. Launch two:
            // session 2, day 5, still not limited. Launch three: no press, but day 5 of 5 is used
            // up, so isLimitCast is true.
            assertFalse(launchAndCast(3))
            // A new launch starts a new session count, and the day count goes on.
            assertFalse(launchAndCast(2))
            assertTrue(launchAndCast(0))
        } finally {
            // Puts the plain defaults back on the shared Firebase instance even when an assert
            // fails, so later tests do not run with these limits.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaultConfigs)
        }
    }
}
