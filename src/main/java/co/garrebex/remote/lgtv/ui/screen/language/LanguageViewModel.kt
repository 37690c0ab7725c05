/*
 * Drives the language screen. Init uses the saved language code, or the device's first locale when
 * none is saved, and ChangeLanguage saves and applies a new code. Both paths post
 * UpdateLanguageCurrent, and onEventTriggered copies it into the state, so the shown selection
 * changes only through that event.
 */
package co.garrebex.remote.lgtv.ui.screen.language

import android.content.Context
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import co.garrebex.remote.lgtv.util.AppUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LanguageViewModel @Inject constructor(private val sharePreferenceService: SharePreferenceService) :
    BaseViewModel<LanguageState, LanguageEvent, LanguageAction>() {

    private fun getCurrentLanguage(context: Context): LangCountry {
        // Index 0 is the highest-priority locale. A language outside the list, e.g. "nl", resolves
        // to ENG.
        val locale = context.resources.configuration.locales.get(0)
        val country =
            getListCountry().find { it.code == locale?.language } ?: LangCountry.ENG
        return country
    }

    private fun init(context: Context) {
        val language = sharePreferenceService.language
        // A null or blank saved value falls back to the device locale.
        if (language.isNullOrBlank()) {
            val currentLanguage = getCurrentLanguage(context)
            postEvent(LanguageEvent.UpdateLanguageCurrent(languageCurrent = currentLanguage))
        } else {
            // A saved code with no matching entry also ends up as ENG through findCountry's
            // fallback.
            val country = findCountry(sharePreferenceService.language!!)
            postEvent(LanguageEvent.UpdateLanguageCurrent(languageCurrent = country))
        }
    }

    override fun initState(): LanguageState {
        return LanguageState()
    }

    override fun onEventTriggered(event: LanguageEvent) {
        when (event) {
            is LanguageEvent.UpdateLanguageCurrent -> {
                setState(
                    viewState.value.copy(
                        languageCurrent = event.languageCurrent
                    )
                )
            }
        }
    }

    override fun processAction(action: LanguageAction) {
        when (action) {
            is LanguageAction.Init -> {
                init(action.context)
            }

            is LanguageAction.ChangeLanguage -> {
                // Saves the code first, applies it to the given context, and only then posts the
                // event that updates the shown selection.
                sharePreferenceService.setLocale(action.language.code)
                AppUtil.changeLanguage(action.context, action.language.code)
                postEvent(LanguageEvent.UpdateLanguageCurrent(languageCurrent = action.language))
            }
        }
    }
}
