package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video

import android.app.Application
import android.os.Looper
import co.garrebex.remote.lgtv.domain.RecordingRepository
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import co.garrebex.remote.lgtv.util.FolderMediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ContentProviderController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoLocalViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun castsAVideoAndThenTheNextOneAsVideoUrls() {
        val context = RuntimeEnvironment.getApplication()
        folder.newFolder("Movies").let { dir -> listOf("a.mp4", "b.mp4").forEach { dir.resolve(it).writeBytes(ByteArray(10)) } }
        ContentProviderController.of(FolderMediaStore(folder.root)).create("media")
        val tv = RecordingRepository()
        val viewModel = VideoLocalViewModel(ConnectSDKUseCase(tv))

        viewModel.postAction(VideoLocalAction.FetchGetVideos(context))
        awaitMain { viewModel.viewState.value.albumCurrent != null }
        val videos = viewModel.viewState.value.videos!!
        assertEquals(2, videos.size)
        viewModel.postAction(VideoLocalAction.ShowCastVideo(true, videos[0], 0, context))
        awaitMain { viewModel.viewState.value.videoCurrent != null }
        assertTrue(viewModel.viewState.value.isCast && viewModel.viewState.value.enableNext)

        viewModel.postAction(VideoLocalAction.NextMedia(context))
        assertEquals(2, tv.calls.size)
        tv.calls.zip(videos).forEach { (call, video) ->
            val name = video.contentUri.let { uri -> if (uri.lastPathSegment == "1") "a.mp4" else "b.mp4" }
            assertTrue(call, call.startsWith("castVideoLocal $name mp4 http://") && call.contains("/video?file=") &&
                call.endsWith(java.net.URLEncoder.encode(folder.root.resolve("Movies/$name").path, "UTF-8")))
        }
    }

    private fun awaitMain(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
