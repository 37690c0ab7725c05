/*
 * Checks that choosing Spanish through LanguageViewModel saves the code "es" in
 * SharePreferenceService and shows SPA as the current language.
 */
package co.garrebex.remote.lgtv.ui.screen.language

import android.app.Application
import android.os.Looper
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageViewModelTest {
    /**
     * Read when the test instance is built, before any language change, so that restoreLocale can
     * put the JVM default back for later tests.
     */
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun theChosenLanguageIsSavedAndShown() {
        val context = RuntimeEnvironment.getApplication()
        val preferences = SharePreferenceService(context)
        val model = LanguageViewModel(preferences)

        model.postAction(LanguageAction.ChangeLanguage(LangCountry.SPA, context))
        // Runs queued main-looper work so the save and the state update land before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("es", preferences.language)
        assertEquals(LangCountry.SPA, model.viewState.value.languageCurrent)
    }
}
