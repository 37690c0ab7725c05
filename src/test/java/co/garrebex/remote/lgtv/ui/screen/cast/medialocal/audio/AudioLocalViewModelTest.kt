package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio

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
class AudioLocalViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun readsTheMusicByAlbumAndCastsASongWithItsCoverUrl() {
        val context = RuntimeEnvironment.getApplication()
        folder.newFolder("Jazz").resolve("song.mp3").writeBytes(ByteArray(10))
        ContentProviderController.of(FolderMediaStore(folder.root)).create("media")
        val tv = RecordingRepository()
        val viewModel = AudioLocalViewModel(ConnectSDKUseCase(tv))

        viewModel.postAction(AudioLocalAction.FetchGetAudio(context))
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.viewState.value.albums.isNotEmpty()) return@repeat
            Thread.sleep(10)
        }
        val state = viewModel.viewState.value
        assertEquals(listOf("Jazz" to 1), state.albums.map { it.name to it.countMedia })
        viewModel.postAction(AudioLocalAction.ShowCastAudio(true, state.allAudios!![0], context, 0))

        val words = tv.calls.single().split(' ')
        assertEquals(listOf("castAudioLocal", "song.mp3", "mp3"), words.take(3))
        assertTrue(words[3], words[3].contains("/thumbnail?file="))
        assertEquals("Artist", words[4])
        assertTrue(words[5], words[5].contains("/video?file="))
    }
}
