/*
 * Tests ImageLocalViewModel in two ways. The first runs end to end with TvOnLoopback and
 * KtorSever, and a photo must reach the TvStandIn in full. The second uses RecordingRepository and
 * checks the order of casts and the limits of previous and next by counting recorded calls. Both
 * tests load images from a FolderMediaStore over a temporary folder and wait with awaitMain, which
 * idles the main looper between checks.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image

import android.app.Application
import android.os.Looper
import co.garrebex.remote.lgtv.domain.RecordingRepository
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import co.garrebex.remote.lgtv.ui.screen.TvOnLoopback
import co.garrebex.remote.lgtv.util.FolderMediaStore
import co.garrebex.remote.lgtv.util.server.KtorSever
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ContentProviderController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageLocalViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun readsAlbumsAndPhotosAndCastsOneThroughTheMediaServerToTheTv() {
        val context = RuntimeEnvironment.getApplication()
        val camera = folder.newFolder("Camera")
        // 300 distinct bytes make this file's served size different from the 10-byte files, so the
        // size check identifies this photo.
        val photo = camera.resolve("a.jpg").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        camera.resolve("b.jpg").writeBytes(ByteArray(10))
        folder.newFolder("Screenshots").resolve("c.jpg").writeBytes(ByteArray(10))
        ContentProviderController.of(FolderMediaStore(folder.root)).create("media")
        // Stopped in the finally block, so discovery and the TvStandIn are shut down even if an
        // assertion fails.
        val tv = TvOnLoopback()
        tv.wifiOnLoopback()
        KtorSever.createService()
        try {
            tv.connect()
            val viewModel = ImageLocalViewModel(tv.useCase)

            viewModel.postAction(ImageLocalAction.FetchGetImages(context))
            awaitMain { viewModel.viewState.value.albumCurrent != null }
            val state = viewModel.viewState.value
            // All Photos counts every image, 3 in total, and is listed ahead of one album per
            // folder.
            assertEquals(listOf("All Photos" to 3, "Camera" to 2, "Screenshots" to 1), state.albums.map { it.name to it.countMedia })
            assertEquals(3, state.images!!.size)

            // Picks the image whose content URI ends in 1, and the URL assertion expects that
            // image to be a.jpg. This keeps the test independent of the list's sort order.
            val index = state.images!!.indexOfFirst { it.contentUri.lastPathSegment == "1" }
            viewModel.postAction(ImageLocalAction.ShowCastImage(true, state.images!![index], context, index))
            val shown = tv.eventually({ tv.tv.shown() }) { it.isNotEmpty() }.single()
            assertTrue(shown.url, shown.url.contains("/image?file=") && shown.url.endsWith("a.jpg"))
            assertEquals(photo.length().toInt(), shown.size)
        } finally {
            tv.stop()
        }
    }

    @Test
    fun previousStopsAtTheFirstPhotoAndNextPastTheLastClosesTheCast() {
        val context = RuntimeEnvironment.getApplication()
        folder.newFolder("Camera").let { dir -> listOf("a.jpg", "b.jpg").forEach { dir.resolve(it).writeBytes(ByteArray(10)) } }
        ContentProviderController.of(FolderMediaStore(folder.root)).create("media")
        // No TV connection is needed here: each cast is only recorded, so calls.size counts how
        // many casts were sent.
        val tv = RecordingRepository()
        val viewModel = ImageLocalViewModel(ConnectSDKUseCase(tv))
        viewModel.postAction(ImageLocalAction.FetchGetImages(context))
        awaitMain { viewModel.viewState.value.albumCurrent != null }
        viewModel.postAction(ImageLocalAction.ShowCastImage(true, viewModel.viewState.value.images!![0], context, 0))
        awaitMain { viewModel.viewState.value.indexImage == 0 && viewModel.viewState.value.isCast }

        // Previous at index 0 is expected to send nothing. Next moves to index 1 and casts the
        // second image, which gives two calls in total.
        viewModel.postAction(ImageLocalAction.PreviousMedia(context))
        viewModel.postAction(ImageLocalAction.NextMedia(context))
        awaitMain { viewModel.viewState.value.indexImage == 1 }
        assertEquals(2, tv.calls.size)
        // At the last image, previous is enabled and next is not.
        assertTrue(viewModel.viewState.value.enablePrevious && !viewModel.viewState.value.enableNext)

        // Next past the last image ends the cast: isCast turns false, imageCurrent is cleared, and
        // no further call is recorded, not even closeMedia.
        viewModel.postAction(ImageLocalAction.NextMedia(context))
        awaitMain { !viewModel.viewState.value.isCast }
        assertEquals(null, viewModel.viewState.value.imageCurrent)
        assertEquals(2, tv.calls.size)
    }

    /**
     * Polls up to 200 times with 10 ms sleeps, about 2 s in all. On timeout it returns without
     * failing, so the assertions that follow report the failure.
     */
    private fun awaitMain(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
