/*
 * Sends remote-tab actions through LGViewModel and RemoteViewModel to a connected TvOnLoopback,
 * then checks what the TV recorded: a key press, an app launch, a power-off and typed text.
 */
package co.garrebex.remote.lgtv.ui.screen.remote

import android.app.Application
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.screen.TvOnLoopback
import co.garrebex.remote.lgtv.ui.screen.remote.view.LGAction
import co.garrebex.remote.lgtv.ui.screen.remote.view.LGViewModel
import co.garrebex.remote.lgtv.ui.screen.remote.viewmodel.RemoteAction
import co.garrebex.remote.lgtv.ui.screen.remote.viewmodel.RemoteViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The remote tab's view models, as the LG layouts and the header call them, against the TV stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteKeysTest {
    private lateinit var tv: TvOnLoopback

    /**
     * Each test gets its own TV, connected before the view model under test is even built.
     */
    @Before
    fun setUp() {
        tv = TvOnLoopback()
        tv.connect()
    }

    @After
    fun tearDown() = tv.stop()

    @Test
    fun aRemoteKeyReachesTheTv() {
        LGViewModel(tv.useCase).postAction(LGAction.ActionCommand(RemoteKey.OK))
        // RemoteKey.OK arrives at the TV as the key name ENTER.
        assertEquals(listOf("ENTER"), tv.eventually({ tv.tv.keys() }) { it.isNotEmpty() })
    }

    @Test
    fun anAppShortcutKeyLaunchesTheTvApp() {
        LGViewModel(tv.useCase).postAction(LGAction.ActionCommand(RemoteKey.WEB))
        // The WEB key shows up in the TV's launch log as com.webos.app.browser.
        assertEquals(listOf("com.webos.app.browser"), tv.eventually({ tv.tv.launches() }) { it.isNotEmpty() })
    }

    @Test
    fun thePowerButtonTurnsTheTvOff() {
        RemoteViewModel(tv.useCase).postAction(RemoteAction.PowerOff)
        // Waits for any power-off, then requires exactly one, so a doubled command would fail.
        assertEquals(1, tv.eventually({ tv.tv.powerOffs() }) { it > 0 })
    }

    @Test
    fun typedTextReachesTheTv() {
        RemoteViewModel(tv.useCase).postAction(RemoteAction.SendTextAction("news"))
        assertEquals(listOf("news"), tv.eventually({ tv.tv.texts() }) { it.isNotEmpty() })
    }
}
