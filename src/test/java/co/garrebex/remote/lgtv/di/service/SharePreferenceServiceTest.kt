/*
 * Checks that SharePreferenceService persists its values: a second instance on the same
 * application context reads back what the first one wrote. It also checks that a fresh store
 * starts non-premium with no language and no saved device, and that app strings resolve under
 * Robolectric.
 */
package co.garrebex.remote.lgtv.di.service

import android.app.Application
import co.garrebex.remote.lgtv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharePreferenceServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun keepsTheChosenLanguageAndUsageCounters() {
        SharePreferenceService(context).apply {
            setLocale("fr")
            setCountSessionLimitRemote(3)
            setCountDayLimitCast(5)
            setNewDayOfMonth(13)
        }
        // A new instance is built so the values have to come from storage and not from the first
        // object's fields.
        val again = SharePreferenceService(context)
        assertEquals("fr", again.language)
        assertEquals(3, again.getCountSessionLimitRemote)
        assertEquals(5, again.getCountDayLimitCast)
        assertEquals(13, again.getNewDayOfMonth)
    }

    @Test
    fun startsUnpaidWithNoSavedDevice() {
        val preferences = SharePreferenceService(context)
        assertFalse(preferences.isPremium)
        assertFalse(preferences.isNotFirstOpen)
        assertNull(preferences.getLastDeviceConnected)
        assertNull(preferences.language)
    }

    @Test
    fun appStringsResolveThroughTheAppResources() {
        // Even with the plain Application from @Config, R.string resources from the app module
        // still resolve.
        assertEquals("TV Remote", context.getString(R.string.app_name))
    }
}
