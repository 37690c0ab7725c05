/*
 * Reads, applies and resolves the app's UI language, and looks up remote-config text in that
 * language. getLocale settles the current code: a saved preference first, else the first AppCompat
 * per-app locale, else the first system locale. getValueKey uses that code to index
 * RemoteConfigService.multiLanguage. changeLanguage and setLanguage both push a locale into
 * Resources, but only setLanguage also hands it to AppCompatDelegate, which getLocale reads back.
 */
package co.garrebex.remote.lgtv.util

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.LocaleManagerCompat
import androidx.core.os.LocaleListCompat
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import co.garrebex.remote.lgtv.ui.screen.language.LangCountry
import co.garrebex.remote.lgtv.ui.screen.language.getListCountry
import java.util.Locale

object AppUtil {
    /**
     * Takes a bare language code, not a tag, and also sets the JVM default locale; the result is
     * applied to the given context's Resources in place and nothing is kept anywhere else.
     */
    fun changeLanguage(context: Context, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        val updatedContext = context.createConfigurationContext(configuration)
        resources.updateConfiguration(
            updatedContext.resources.configuration,
            updatedContext.resources.displayMetrics
        )
    }

    /**
     * A saved language is returned as it is, without checking it against getListCountry.
     */
    fun getLocale(context: Context): String {
        if (!SharePreferenceService(context).language.isNullOrEmpty()) {
            return SharePreferenceService(context).language!!
        }
        // Prefer the app-specific locales, fall back to the system locales
        val applicationLocales = AppCompatDelegate.getApplicationLocales()
        val localeListCompat =
            if (!applicationLocales.isEmpty()) applicationLocales else LocaleManagerCompat.getSystemLocales(context)
        val locale = localeListCompat.get(0)
        var countryCode = locale?.language ?: "en"
        // Only the language part is matched: a system locale of fr-FR gives fr, which is returned
        // if getListCountry has that code, otherwise LangCountry.ENG.code.
        val country = getListCountry().find {
            it.code == countryCode
        }
        return country?.code ?: LangCountry.ENG.code
    }

    fun getValueKey(context: Context, key: String?): Any? {
        val multiLanguage = RemoteConfigService.multiLanguage
        // A missing locale or key yields null with no English fallback; only an empty String is
        // replaced.
        val result = multiLanguage[getLocale(context)]?.get(key)
        // Empty translations fall back to English
        if (result is String && result.isEmpty()) {
            return multiLanguage["en"]?.get(key)
        }
        return result
    }

    /**
     * Parses language tags such as pt-BR, puts the first into the current Resources, and passes
     * the list to AppCompatDelegate, where getLocale's per-app branch reads it.
     */
    fun setLanguage(context: Context, language: String) {
        val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(language)
        val configuration = context.resources.configuration
        configuration.setLocale(appLocale.get(0))
        context.resources.updateConfiguration(configuration, null)
        AppCompatDelegate.setApplicationLocales(appLocale)
    }
}
