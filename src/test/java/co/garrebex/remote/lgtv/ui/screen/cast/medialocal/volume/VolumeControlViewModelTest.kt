package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.volume

import android.app.Application
import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.domain.RecordingRepository
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VolumeControlViewModelTest {

    @Test
    fun showsTheTvVolumeAndSetsThePickedOne() {
        val tv = RecordingRepository()
        val viewModel = VolumeControlViewModel(ConnectSDKUseCase(tv))
        tv.volume.value = Community.VolumeInfo(0.25)
        repeat(200) { if (viewModel.volume.value == null) Thread.sleep(10) }
        assertEquals(0.25f, viewModel.volume.value)

        viewModel.setVolume(0.5f)
        assertEquals(0.5f, viewModel.volume.value)
        assertEquals(listOf("setVolume 0.5"), tv.calls)
    }
}
