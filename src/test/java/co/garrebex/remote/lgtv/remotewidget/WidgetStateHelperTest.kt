package co.garrebex.remote.lgtv.remotewidget

import android.app.Application
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import co.garrebex.remote.lgtv.ui.screen.TvOnLoopback
import co.garrebex.remote.lgtv.ui.screen.discover.DiscoverAction
import co.garrebex.remote.lgtv.ui.screen.discover.DiscoverViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The widgets' keys: the helper's own connection to the TV saved by the discover sheet. */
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
        preferences.setIsPremium(true)
        val model = DiscoverViewModel(tv.useCase, preferences)
        val listed = tv.eventually({ model.viewState.value.listDevices }) { it.isNotEmpty() }
        model.postAction(DiscoverAction.ActionConnectDevice(listed.single()))
        tv.eventually({ model.viewState.value.isPairRequireLG }) { it }
        val pin = tv.tv.lastPin()
        model.postAction(DiscoverAction.ActionSendPairCode(pin))
        tv.eventually({ preferences.getLastDeviceConnected }) { it != null }

        WidgetStateHelper.handleAction(app, RemoteKey.VOL_UP)
        tv.eventually({ WidgetStateHelper.isPremium() }) { it }
        WidgetStateHelper.handleAction(app, RemoteKey.VOL_UP)
        assertEquals(0.21f, tv.eventually({ tv.tv.volume() }) { it > 0.2f }, 0.001f)
        assertEquals(pin, tv.tv.lastPin())
    }
}
