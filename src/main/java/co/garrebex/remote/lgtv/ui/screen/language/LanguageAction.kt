/*
 * Requests the screen sends to the view model, each carrying a Context.
 */
package co.garrebex.remote.lgtv.ui.screen.language

import android.content.Context

sealed class LanguageAction {
    data class Init(val context: Context) : LanguageAction()
    data class ChangeLanguage(val language: LangCountry, val context: Context) : LanguageAction()
}
