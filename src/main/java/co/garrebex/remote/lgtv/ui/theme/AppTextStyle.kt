package co.garrebex.remote.lgtv.ui.theme

import S.Typography
import S0.TextStyle
import X0.FontFamily
import X0.FontWeight
import androidx.compose.ui.unit.sp

object AppTextStyle {
    /**
     * Most roles use SFCompactFont; body1 alone uses FontFamily.b. h2 and subtitle1 share a
     * weight, as do h3, body1 and caption.
     */
    val typography = Typography(
        h1 = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.l,
            fontFamily = SFCompactFont,
        ),
        h2 = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.k_3,
            fontFamily = SFCompactFont,
        ),
        h3 = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.j,
            fontFamily = SFCompactFont,
        ),
        subtitle1 = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.k_3,
            fontFamily = SFCompactFont,
        ),
        body1 = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.j,
            fontFamily = FontFamily.b,
        ),
        caption = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.j,
            fontFamily = SFCompactFont,
        )
    )
}
