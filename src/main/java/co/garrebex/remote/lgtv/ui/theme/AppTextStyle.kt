/*
 * Defines the app's Material typography in one shared object, so screens read fixed text styles
 * rather than building their own. Sizes fall into three steps: 20sp for h1 alone, 16sp for h2, h3
 * and body1, and 12sp for subtitle1 and caption.
 */
package co.garrebex.remote.lgtv.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Only the roles set here differ from the Material defaults. Any role left out, such as h4 or
 * body2, keeps the library's default style.
 */
object AppTextStyle {
    /**
     * Most roles use SFCompactFont; body1 alone uses FontFamily.SansSerif. h2 and subtitle1 share a
     * weight, as do h3, body1 and caption.
     */
    val typography = Typography(
        h1 = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = SFCompactFont,
        ),
        h2 = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = SFCompactFont,
        ),
        h3 = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = SFCompactFont,
        ),
        subtitle1 = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = SFCompactFont,
        ),
        body1 = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.SansSerif,
        ),
        caption = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = SFCompactFont,
        )
    )
}
