/*
 * Checks that IntroViewModel's state lists the four onboarding images, img_intro1 to img_intro4,
 * in that order.
 */
package co.garrebex.remote.lgtv.ui.screen.intro.viewmodel

import android.app.Application
import android.os.Looper
import co.garrebex.remote.lgtv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntroViewModelTest {

    @Test
    fun theOnboardingShowsItsFourPagesInOrder() {
        val model = IntroViewModel()
        // Runs pending main-looper work so the list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf(R.drawable.img_intro1, R.drawable.img_intro2, R.drawable.img_intro3, R.drawable.img_intro4),
            model.viewState.value.listIntro.map { it.image }
        )
    }
}
