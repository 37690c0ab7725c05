/*
 * Light implementation of the color contract. Values declared as getters build a new Color or list
 * on each read, while the others are set once.
 */
package co.garrebex.remote.lgtv.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

object LightColorTheme : BaseAppColorTheme {
    override val btnColor = Color(0xFFEDEDED)
    override val primary = Color6FF
    override val textColor = Color86B
    override val appDialogBGColor: Color
        get() = Color.Gray

    override val solidBtnColor: Color
        get() = Color(0xFF171717)
    override val bgGray: Color
        get() = Color(0xFFF2F2F2)
    override val borderGrayColor: Color
        get() = Color(0xFFDCDCDC)

    override val card: Color = Color6FF

    override val bgTabBar: Color
        get() = Color.Gray
    override val buttonGradientColors: List<Color>
        get() = listOf(Color(0xFFA8FC55), Color(0xFFFAFF00))
    override val buttonDisableGradientColors: List<Color>
        get() = listOf(Color(0xFFEDEDED), Color(0xFFEDEDED))
    override val colorLight: Color
        get() = Color.Gray

    /**
     * Initializers run from top to bottom, so btnColor, declared above, already holds its value
     * when read here. Material primary and surface both take the button color.
     */
    override val colors: Colors = lightColors(
        primary = btnColor,
        secondary = Color86B,
        background = Color6FF,
        surface = btnColor
    )
}
