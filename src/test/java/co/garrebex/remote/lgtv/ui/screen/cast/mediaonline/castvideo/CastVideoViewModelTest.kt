/*
 * Casts an online video through CastVideoViewModel, with the VideoInfo URL pointing at a local
 * file served by KtorSever. It checks that the TvStandIn was shown exactly that URL and fetched
 * all 10 bytes.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import android.app.Application
import android.net.Uri
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.data.model.media.MediaType
import co.garrebex.remote.lgtv.di.AppModule
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import co.garrebex.remote.lgtv.ui.screen.TvOnLoopback
import co.garrebex.remote.lgtv.util.server.KtorSever
import com.yausername.youtubedl_android.mapper.VideoInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CastVideoViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val tv = TvOnLoopback()

    @After
    fun tearDown() = tv.stop()

    @Test
    fun castsAnOnlineVideoAndTheTvFetchesItsUrl() {
        val context = RuntimeEnvironment.getApplication()
        val file = folder.newFile("clip.mp4").apply { writeBytes(ByteArray(10)) }
        tv.wifiOnLoopback()
        KtorSever.createService()
        // The URL KtorSever gives for the temporary file becomes the video's url, so the TV's
        // fetch can be checked on this machine.
        val url = KtorSever.getUrlVideoFromUri(context, Uri.fromFile(file))
        tv.connect()
        val viewModel = CastVideoViewModel(
            tv.useCase,
            AppModule.provideYoutubeDLHandle(AppModule.provideYoutubeDL(context)),
            SharePreferenceService(context)
        )
        val video = VideoInfo(id = "v1", url = url, title = "Clip", duration = 5)

        // Only videoInfo carries the URL that the assertion checks; the other LocalMedia fields
        // hold empty, null or -1 values.
        viewModel.postAction(CastVideoAction.ShowCastMedia(true, LocalMedia(Uri.EMPTY, null, -1L, null, 5L,
            mediaType = MediaType.VIDEO, videoInfo = video), 0))

        val shown = tv.eventually({ tv.tv.shown() }) { it.isNotEmpty() }.single()
        assertEquals(url, shown.url)
        assertEquals(10, shown.size)
    }
}
