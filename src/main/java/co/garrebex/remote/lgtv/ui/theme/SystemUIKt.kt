/*
 * Provides a composition local for the system UI controller and a helper that darkens a color with
 * a black overlay.
 */
@file:JvmName("SystemUIKt")

package co.garrebex.remote.lgtv.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import com.google.accompanist.systemuicontroller.SystemUiController
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.colorspace.ColorSpaces

/**
 * Reading this without an enclosing provider throws.
 */
val LocalSystemUiController = staticCompositionLocalOf<SystemUiController> {
    error("No SystemUiController provided")
}

private val BlackScrim = Color(
    red = 0f,
    green = 0f,
    blue = 0f,
    alpha = 0.2f,
    colorSpace = ColorSpaces.Srgb
)

/**
 * Lays 20% black over the given color.
 */
private val BlackScrimmed: (Color) -> Color = { color ->
    BlackScrim.compositeOver(background = color)
}
