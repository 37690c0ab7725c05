/*
 * Contract that every color theme implements, listing the colors screens use plus a Material
 * Colors set.
 */
package co.garrebex.remote.lgtv.ui.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

interface BaseAppColorTheme {

    val btnColor: Color
    val primary: Color
    val solidBtnColor: Color
    val bgGray: Color
    val borderGrayColor: Color
    val textColor: Color
    val appDialogBGColor: Color
    val card: Color
    val bgTabBar: Color
    val buttonGradientColors: List<Color>
    val buttonDisableGradientColors: List<Color>

    val colorLight: Color

    /**
     * The three secondary text colors are derived, not stored: textColor at 70%, 50% and 30%
     * alpha. Implementers set only textColor.
     */
    val textColor1: Color
        get() = textColor.copy(alpha = 0.7f)
    val textColor2: Color
        get() = textColor.copy(alpha = 0.5f)
    val textColor3: Color
        get() = textColor.copy(alpha = 0.3f)
    val colors: Colors
}
