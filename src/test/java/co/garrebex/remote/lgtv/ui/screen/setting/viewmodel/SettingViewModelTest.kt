/*
 * Checks that a restore through SettingViewModel, over a StorekitManager on MLStoreKitImpl,
 * reports false and leaves the user not premium.
 */
package co.garrebex.remote.lgtv.ui.screen.setting.viewmodel

import android.app.Application
import android.os.Looper
import co.garrebex.mlstorekit.playstore.MLStoreKitImpl
import co.garrebex.remote.lgtv.data.global.StorekitManager
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingViewModelTest {

    @Test
    fun restoreReportsThatNothingWasBought() {
        val preferences = SharePreferenceService(RuntimeEnvironment.getApplication())
        val storekitManager = StorekitManager(preferences, MLStoreKitImpl(RuntimeEnvironment.getApplication()))
        // The manager is initialised before the view model is built on it.
        runBlocking { storekitManager.init() }
        val model = SettingViewModel(storekitManager)

        model.postAction(SettingAction.Restore())
        val deadline = System.currentTimeMillis() + 10_000
        // restoreDone stays null until a result is reported; the loop drains the main looper every
        // 20 ms for at most 10 s, about 500 passes.
        while (model.viewState.value.restoreDone == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // A null left by a timeout also fails here, because null is not false.
        assertEquals(false, model.viewState.value.restoreDone)
        assertFalse(preferences.isPremium)
    }
}
