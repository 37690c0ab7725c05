/*
 * Checks how LimitAdViewModel counts bottom-bar presses toward an interstitial, using the remote
 * config defaults that RemoteConfigService.init loads. Presses are posted as actions and the main
 * looper is idled so the view model's work runs. The test then compares the counter stored in
 * SharePreferenceService with the isLimit values that viewState emits.
 */
package co.garrebex.remote.lgtv.data.limit.ad

import android.app.Application
import android.os.Looper
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LimitAdViewModelTest {

    @Test
    fun everyFifthBottomBarPressShowsAnInterstitial() {
        // The defaults: an interstitial every 5 bottom-bar presses.
        runBlocking { RemoteConfigService.init() }
        val preferences = SharePreferenceService(RuntimeEnvironment.getApplication())
        val viewModel = LimitAdViewModel(preferences)
        val limits = mutableListOf<Boolean>()
        // Unconfined runs the collector as soon as a value is emitted, so limits records each
        // isLimit value in order, beginning with the initial false.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        viewModel.viewState.onEach { limits += it.isLimit }.launchIn(scope)

        repeat(4) { viewModel.postAction(LimitAdAction.BottomBarPressed) }
        shadowOf(Looper.getMainLooper()).idle()
        // After four presses the counter holds 4, and isLimit has never left its first value,
        // false.
        assertEquals(4, preferences.getCountLimitAdsBottomBar)
        assertEquals(listOf(false), limits)

        viewModel.postAction(LimitAdAction.BottomBarPressed)
        shadowOf(Looper.getMainLooper()).idle()
        // The fifth press reaches showEvery of 5, so the counter resets to 0 and isLimit goes true
        // and then back to false.
        assertEquals(0, preferences.getCountLimitAdsBottomBar)
        // Shown, then closed: no ad can load here.
        assertEquals(listOf(false, true, false), limits)
        // Cancelling the scope stops the viewState collector so it does not outlive the test.
        scope.cancel()
    }

    @Test
    fun premiumPressesAreNotCounted() {
        runBlocking { RemoteConfigService.init() }
        val preferences = SharePreferenceService(RuntimeEnvironment.getApplication())
        // The premium flag is set first; the four presses that follow must leave the counter at 0.
        preferences.setIsPremium(true)
        val viewModel = LimitAdViewModel(preferences)

        repeat(4) { viewModel.postAction(LimitAdAction.BottomBarPressed) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, preferences.getCountLimitAdsBottomBar)
    }
}
