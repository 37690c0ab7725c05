/*
 * Casts a local song end to end. FolderMediaStore is registered as the media provider over a
 * temporary folder, KtorSever serves the file over loopback Wi-Fi, and the TvStandIn reports what
 * it was shown. AudioLocalViewModel is driven by posted actions, and its viewState is polled with
 * TvOnLoopback.eventually.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio

import android.app.Application
import co.garrebex.remote.lgtv.ui.screen.TvOnLoopback
import co.garrebex.remote.lgtv.util.FolderMediaStore
import co.garrebex.remote.lgtv.util.server.KtorSever
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ContentProviderController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioLocalViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val tv = TvOnLoopback()

    @After
    fun tearDown() = tv.stop()

    @Test
    fun readsTheMusicByAlbumAndCastsASongToTheTv() {
        val context = RuntimeEnvironment.getApplication()
        // One 10-byte file in a Jazz subfolder, so the provider lists one album holding one song.
        folder.newFolder("Jazz").resolve("song.mp3").writeBytes(ByteArray(10))
        ContentProviderController.of(FolderMediaStore(folder.root)).create("media")
        // Loopback Wi-Fi makes the media server's URLs reachable by the TvStandIn on this machine.
        tv.wifiOnLoopback()
        KtorSever.createService()
        tv.connect()
        val viewModel = AudioLocalViewModel(tv.useCase)

        viewModel.postAction(AudioLocalAction.FetchGetAudio(context))
        val albums = tv.eventually({ viewModel.viewState.value.albums }) { it.isNotEmpty() }
        assertEquals(listOf("Jazz" to 1), albums.map { it.name to it.countMedia })
        viewModel.postAction(AudioLocalAction.ShowCastAudio(true, viewModel.viewState.value.allAudios!![0], context, 0))

        val shown = tv.eventually({ tv.tv.shown() }) { it.isNotEmpty() }.single()
        // For audio too, the URL must use the server's /video?file= route and end with the file
        // name. A size of 10 bytes shows the TV fetched the whole file.
        assertTrue(shown.url, shown.url.contains("/video?file=") && shown.url.endsWith("song.mp3"))
        assertEquals(10, shown.size)
    }
}
