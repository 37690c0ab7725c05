/*
 * Checks that VolumeControlViewModel shows the TV's volume after connecting, and that setVolume
 * changes the volume the TvStandIn reports.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.volume

import android.app.Application
import co.garrebex.remote.lgtv.ui.screen.TvOnLoopback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VolumeControlViewModelTest {
    private val tv = TvOnLoopback()

    @After
    fun tearDown() = tv.stop()

    @Test
    fun showsTheTvVolumeAndSetsThePickedOne() {
        tv.connect()
        val viewModel = VolumeControlViewModel(tv.useCase)
        // Once the view model's volume is no longer null, it must equal the volume the TV reports.
        assertEquals(tv.tv.volume(), tv.eventually({ viewModel.volume.value }) { it != null })
        viewModel.setVolume(0.5f)
        assertEquals(0.5f, tv.eventually({ tv.tv.volume() }) { it == 0.5f })
    }
}
