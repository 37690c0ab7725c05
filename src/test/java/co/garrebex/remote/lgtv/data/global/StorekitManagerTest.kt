/*
 * Runs StorekitManager against the real MLStoreKitImpl under Robolectric, where the store cannot
 * be reached, and checks that init reports StorekitEvent.Failed and that neither restoring nor
 * buying makes the user premium. Each test builds SharePreferenceService and StorekitManager,
 * awaits init, then idles the main looper so the callbacks queued during init run before any
 * assertion.
 */
package co.garrebex.remote.lgtv.data.global

import android.app.Activity
import android.app.Application
import android.os.Looper
import co.garrebex.mlstorekit.model.PurchaseException
import co.garrebex.mlstorekit.playstore.MLStoreKitImpl
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorekitManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun restoreFindsNothingAndTheUserStaysUnpaid() {
        val preferences = SharePreferenceService(context)
        val manager = StorekitManager(preferences, MLStoreKitImpl(context))

        runBlocking { manager.init() }
        // Idling the main looper runs the store callbacks posted during init; without it the event
        // flow may still hold its starting value when it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(StorekitEvent.Failed, manager.storekitEventFlow.value)

        // restorePurchases is expected to return false, and both the state flow and the saved
        // premium flag must stay unset afterwards.
        assertFalse(runBlocking { manager.restorePurchases() })
        assertFalse(manager.storekitStateFlow.value.isPremium)
        assertFalse(preferences.isPremium)
    }

    @Test
    fun noPurchaseStartsWithoutTheStoresProducts() {
        val manager = StorekitManager(SharePreferenceService(context), MLStoreKitImpl(context))
        val activity = Robolectric.buildActivity(Activity::class.java).get()

        runBlocking { manager.init() }
        shadowOf(Looper.getMainLooper()).idle()
        // After the failed init, makePurchase is expected to throw PurchaseException, and the
        // manager's state must stay non-premium.
        assertThrows(PurchaseException::class.java) {
            runBlocking { manager.makePurchase(activity, "lg.tv.plus.subscription.yearly", "user") }
        }
        assertFalse(manager.state.isPremium)
    }
}
