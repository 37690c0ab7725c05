/*
 * Drives DiscoverViewModel, built on a TvOnLoopback's use case and a real SharePreferenceService,
 * through listing a found TV, asking for and sending a PIN, connecting and disconnecting. It also
 * checks that a TV reporting another manufacturer does not reach the device list. Each test builds
 * its own TvOnLoopback, since the maker is a constructor argument, and tearDown stops it.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

import android.app.Application
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import co.garrebex.remote.lgtv.ui.screen.TvOnLoopback
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The discover sheet's view model over the app's TV connection service and the TV stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverViewModelTest {
    private lateinit var tv: TvOnLoopback

    @After
    fun tearDown() = tv.stop()

    private fun viewModel() =
        DiscoverViewModel(tv.useCase, SharePreferenceService(RuntimeEnvironment.getApplication()))

    @Test
    fun listsTheLgTvAsksForThePinAndConnects() {
        tv = TvOnLoopback()
        val model = viewModel()
        val listed = tv.eventually({ model.viewState.value.listDevices }) { it.isNotEmpty() }
        assertEquals("Living Room TV", listed.single().name)

        model.postAction(DiscoverAction.ActionConnectDevice(listed.single()))
        // Waits until the view state asks for the TV's PIN before one is sent.
        assertTrue(tv.eventually({ model.viewState.value.isPairRequireLG }) { it })

        // Answers with the PIN the TV last issued.
        model.postAction(DiscoverAction.ActionSendPairCode(tv.tv.lastPin()))
        val current = tv.eventually({ model.viewState.value.deviceCurrent }) { it != null }
        assertEquals("Living Room TV", current?.name)
        assertEquals(false, model.viewState.value.isPairRequireLG)
    }

    @Test
    fun disconnectClearsTheConnectedTv() {
        tv = TvOnLoopback()
        tv.connect()
        val model = viewModel()
        // Waits for the model to show the TV as current first, since otherwise the null check
        // below could pass before anything was connected.
        tv.eventually({ model.viewState.value.deviceCurrent }) { it != null }

        model.postAction(DiscoverAction.ActionDisconnectDevice)
        assertEquals(null, tv.eventually({ model.viewState.value.deviceCurrent }) { it == null })
        assertEquals(false, model.viewState.value.isConnectSuccess)
    }

    @Test
    fun aTvOfAnotherMakerIsNotListed() {
        tv = TvOnLoopback(manufacturer = "Samsung Electronics")
        val model = viewModel()
        // Waits until the use case itself has found the TV, so an empty list below means the TV
        // was left out, not that discovery had not run yet.
        tv.eventually({ runBlocking { tv.useCase.getDeviceFound().first() } }) { it.isNotEmpty() }
        // The predicate never holds, so the list checked is whatever eventually returns when it
        // stops retrying.
        assertEquals(emptyList<Any>(), tv.eventually({ model.viewState.value.listDevices }) { false })
    }
}
