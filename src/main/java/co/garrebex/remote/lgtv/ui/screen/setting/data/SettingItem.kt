/*
 * Lists the kinds of rows a settings list can show.
 */
package co.garrebex.remote.lgtv.ui.screen.setting.data

enum class SettingItem {
    Restore,
    TermOfService,
    PrivacyPolicy,
    ChangeLanguage,
    ManagerSubscription,
    RateUs,
    ShareApp,
    ContactUs,
}
