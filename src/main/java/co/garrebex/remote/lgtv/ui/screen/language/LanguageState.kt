/*
 * English is shown until Init resolves the actual language.
 */
package co.garrebex.remote.lgtv.ui.screen.language

data class LanguageState(
    val languageCurrent: LangCountry = LangCountry.ENG
)
