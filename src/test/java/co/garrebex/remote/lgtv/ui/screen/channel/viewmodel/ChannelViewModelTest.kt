/*
 * Checks ChannelViewModel against a connected TvOnLoopback: after Init, the view state lists the
 * TV's four apps by name, and opening the second app shows up in the TV's launch log.
 */
package co.garrebex.remote.lgtv.ui.screen.channel.viewmodel

import co.garrebex.remote.lgtv.ui.screen.TvOnLoopback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChannelViewModelTest {
    private val tv = TvOnLoopback()

    @After
    fun tearDown() = tv.stop()

    @Test
    fun listsTheAppsOfTheConnectedTvAndLaunchesOne() {
        tv.connect()
        val viewModel = ChannelViewModel(tv.useCase)
        viewModel.postAction(ChannelAction.Init)

        val apps = tv.eventually({ viewModel.viewState.value.listChannels.map { it.name } }) { it.size == 4 }
        assertEquals(listOf("YouTube", "Netflix", "Hulu", "Web Browser"), apps)
        // Index 1 is "Netflix" in the list above, and the TV logs the launch under the lowercase
        // id "netflix".
        viewModel.postAction(ChannelAction.OpenChannelAction(viewModel.viewState.value.listChannels[1]))
        assertEquals(listOf("netflix"), tv.eventually({ tv.tv.launches() }) { it.isNotEmpty() })
    }
}
