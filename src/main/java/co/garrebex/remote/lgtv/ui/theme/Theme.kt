/*
 * Wraps content in MaterialTheme using the app's colours, typography and shapes. The dark-theme
 * flag is stored on AppThemeManager before colorTheme is read.
 */
@file:JvmName("ThemeKt")

package co.garrebex.remote.lgtv.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import co.garrebex.remote.lgtv.R

val SFCompactFont = FontFamily(Font(R.font.sf_compact_semibold))

@Composable
fun UniversalRemoteTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    // This is set on each composition, before the colours below are looked up.
    AppThemeManager.isDarkTheme = darkTheme
    MaterialTheme(
        colors = AppThemeManager.colorTheme.colors,
        typography = AppTextStyle.typography,
        shapes = Shapes,
        content = content
    )
}
