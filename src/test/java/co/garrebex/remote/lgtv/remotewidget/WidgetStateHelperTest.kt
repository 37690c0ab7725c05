/*
 * Pairs with the TV through TvOnLoopback and lets DiscoverViewModel save the connected TV. It then
 * calls WidgetStateHelper.handleAction as a widget press would and reads the result on the
 * TvStandIn.
 */
package co.garrebex.remote.lgtv.remotewidget

import android.app.Application
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import co.garrebex.remote.lgtv.ui.screen.TvOnLoopback
import co.garrebex.remote.lgtv.ui.screen.discover.DiscoverViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The widgets' keys: the helper's own connection to the TV that the discover sheet saved once connected. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetStateHelperTest {
    private val tv = TvOnLoopback()

    @After
    fun tearDown() = tv.stop()

    @Test
    fun aPremiumUsersKeyReachesTheSavedTvWithNoSecondPin() {
        val app = RuntimeEnvironment.getApplication()
        val preferences = SharePreferenceService(app)
        // Premium is set first. The test later waits for WidgetStateHelper.isPremium to turn true
        // before making the press whose effect it checks.
        preferences.setIsPremium(true)
        tv.connect()
        // The PIN from the first pairing is kept so the last assertion can show that no second
        // pairing happened.
        val pin = tv.tv.lastPin()
        DiscoverViewModel(tv.useCase, preferences)
        // Waiting for getLastDeviceConnected makes sure DiscoverViewModel has saved the TV before
        // the helper looks it up.
        tv.eventually({ preferences.getLastDeviceConnected }) { it != null }

        WidgetStateHelper.handleAction(app, RemoteKey.VOL_UP)
        tv.eventually({ WidgetStateHelper.isPremium() }) { it }
        WidgetStateHelper.handleAction(app, RemoteKey.VOL_UP)
        // Expects 0.21 within 0.001, read once the TV's volume has risen past 0.2.
        assertEquals(0.21f, tv.eventually({ tv.tv.volume() }) { it > 0.2f }, 0.001f)
        assertEquals(pin, tv.tv.lastPin())
    }
}
