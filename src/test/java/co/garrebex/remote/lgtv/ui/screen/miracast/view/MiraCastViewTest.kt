/*
 * Checks that castMirroring, given a started Activity, fires an intent with the system action
 * android.settings.CAST_SETTINGS, read back from Robolectric's record of started activities.
 */
package co.garrebex.remote.lgtv.ui.screen.miracast.view

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MiraCastViewTest {

    @Test
    fun startMirroringOpensTheSystemCastSettings() {
        // setup() takes the Activity through create, start and resume, so it can start other
        // activities.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        castMirroring(activity)
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(activity).nextStartedActivity.action)
    }
}
