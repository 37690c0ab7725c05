/*
 * Checks that HomeViewModel shows its four tabs in a fixed order and that, of two view models
 * built over one SharePreferenceService, only the first is marked as a first open.
 */
package co.garrebex.remote.lgtv.ui.screen.home

import android.app.Application
import android.os.Looper
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import co.garrebex.remote.lgtv.ui.screen.home.tab.TabType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeViewModelTest {

    @Test
    fun onlyTheFirstHomeAfterInstallIsAFirstOpen() {
        val preferences = SharePreferenceService(RuntimeEnvironment.getApplication())

        val first = HomeViewModel(preferences)
        // Built on the same preferences, so whatever the first model records there is visible to
        // the second.
        val second = HomeViewModel(preferences)
        // Runs any work queued on the main looper, so both models' state is settled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(TabType.REMOTE, TabType.CAST, TabType.CHANNEL, TabType.SETTING), first.viewState.value.lisTab.map { it.type })
        assertEquals(true, first.viewState.value.isFirstOpen)
        assertEquals(false, second.viewState.value.isFirstOpen)
    }
}
