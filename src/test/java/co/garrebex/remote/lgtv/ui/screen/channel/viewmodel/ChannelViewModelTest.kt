package co.garrebex.remote.lgtv.ui.screen.channel.viewmodel

import android.app.Application
import android.os.Looper
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.remote.lgtv.domain.RecordingRepository
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelViewModelTest {

    @Test
    fun listsTheAppsTheTvReportsOnceEachAndLaunchesOne() {
        val tv = RecordingRepository()
        val viewModel = ChannelViewModel(ConnectSDKUseCase(tv))
        viewModel.postAction(ChannelAction.Init)
        tv.device.value = Device("tv", "Living room", DeviceType.LG, "127.0.0.1", "3000", "", "", JSONObject())
        val netflix = Community.TVApp("netflix", "Netflix", "http://127.0.0.1/netflix.png")
        tv.apps.value = listOf(netflix, Community.TVApp("youtube.leanback.v4", "YouTube", ""), netflix.copy())

        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.viewState.value.listChannels.size == 2) return@repeat
            Thread.sleep(10)
        }
        assertEquals(listOf("Netflix", "YouTube"), viewModel.viewState.value.listChannels.map { it.name })

        viewModel.postAction(ChannelAction.OpenChannelAction(viewModel.viewState.value.listChannels[1]))
        assertEquals(listOf("openApp youtube.leanback.v4"), tv.calls)
    }
}
