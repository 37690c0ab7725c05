/*
 * Casts one local video, then uses NextMedia to cast the other. It checks on the TvStandIn that
 * both URLs came through KtorSever in that order.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video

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
class VideoLocalViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val tv = TvOnLoopback()

    @After
    fun tearDown() = tv.stop()

    @Test
    fun castsAVideoAndThenTheNextOneToTheTv() {
        val context = RuntimeEnvironment.getApplication()
        // Two 10-byte videos in one folder, so NextMedia has a second item to move to.
        folder.newFolder("Movies").let { dir -> listOf("a.mp4", "b.mp4").forEach { dir.resolve(it).writeBytes(ByteArray(10)) } }
        ContentProviderController.of(FolderMediaStore(folder.root)).create("media")
        tv.wifiOnLoopback()
        KtorSever.createService()
        tv.connect()
        val viewModel = VideoLocalViewModel(tv.useCase)

        viewModel.postAction(VideoLocalAction.FetchGetVideos(context))
        val videos = tv.eventually({ viewModel.viewState.value.videos }) { it?.size == 2 }!!
        // The file with content URI 1 is taken to be a.mp4 and the other b.mp4, so the test does
        // not depend on the list's sort order.
        val first = videos.indexOfFirst { it.contentUri.lastPathSegment == "1" }
        viewModel.postAction(VideoLocalAction.ShowCastVideo(true, videos[first], first, context))
        // Waiting for videoCurrent makes sure the first cast has been handled before NextMedia is
        // posted.
        tv.eventually({ viewModel.viewState.value.videoCurrent }) { it != null }
        viewModel.postAction(VideoLocalAction.NextMedia(context))

        val shown = tv.eventually({ tv.tv.shown().map { it.url } }) { it.size == 2 }
        assertEquals(2, shown.size)
        // Maps the first index and the next index to file names, then pairs them in order with the
        // URLs the TV was shown. With two items the next index is 1 - first; for example, a first
        // index of 0 gives 1.
        shown.zip(listOf(first, 1 - first).map { if (videos[it].contentUri.lastPathSegment == "1") "a.mp4" else "b.mp4" })
            .forEach { (url, name) -> assertTrue(url, url.contains("/video?file=") && url.endsWith(name)) }
    }
}
