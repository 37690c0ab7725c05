/*
 * Checks that SubscriptionViewModel, after Init, lists the four benefits from remote config in
 * order and offers no store package, and that neither StorekitManager nor the preferences turn
 * premium.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel

import android.app.Application
import android.os.Looper
import co.garrebex.mlstorekit.playstore.MLStoreKitImpl
import co.garrebex.remote.lgtv.data.global.StorekitManager
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionViewModelTest {

    @Test
    fun thePaywallShowsTheRemoteConfigBenefitsAndNoStorePackagesAndStaysUnpaid() {
        val context = RuntimeEnvironment.getApplication()
        // Remote config is initialised first, before the view model that shows the benefits is
        // built.
        runBlocking { RemoteConfigService.init() }
        val preferences = SharePreferenceService(context)
        val storekitManager = StorekitManager(preferences, MLStoreKitImpl(context))
        runBlocking { storekitManager.init() }
        val model = SubscriptionViewModel(storekitManager, preferences)

        model.postAction(SubscriptionAction.Init(context))
        val deadline = System.currentTimeMillis() + 10_000
        // Drains the main looper every 20 ms until at least one benefit is listed or 10 s pass,
        // which is about 500 rounds at most.
        while (model.viewState.value.listBenefit.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // One snapshot of the state, so all the asserts below see the same value.
        val state = model.viewState.value
        assertEquals(listOf("No Ads", "HD Streaming", "Unlock all features", "Zero Delay"), state.listBenefit.map { it.description })
        assertTrue(state.getManagementSubPackage().isEmpty())
        assertFalse(storekitManager.storekitStateFlow.value.isPremium)
        assertFalse(preferences.isPremium)
    }
}
