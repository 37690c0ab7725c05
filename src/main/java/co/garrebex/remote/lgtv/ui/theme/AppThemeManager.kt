/*
 * Global mutable holder for the active color theme and the dark-mode flag.
 */
package co.garrebex.remote.lgtv.ui.theme

object AppThemeManager {
    var colorTheme: BaseAppColorTheme = LightColorTheme

    var isDarkTheme = true
}
