/*
 * Internal event that replaces the selected language in state.
 */
package co.garrebex.remote.lgtv.ui.screen.language

sealed class LanguageEvent {
    data class UpdateLanguageCurrent(val languageCurrent: LangCountry) : LanguageEvent()
}
