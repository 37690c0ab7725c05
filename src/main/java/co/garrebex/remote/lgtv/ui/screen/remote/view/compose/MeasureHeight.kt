package co.garrebex.remote.lgtv.ui.screen.remote.view.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.garrebex.remote.lgtv.ui.screen.remote.view.marginRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.paddingRemote

var ratioScreen: Float = 1.3f

/**
 * Splits the width left after two margins and six paddings into four equal columns; the height is
 * twice that width divided by ratioScreen, plus two paddings. Returns (height, column width): every
 * caller lays out four columns of the second value.
 */
fun getWidthHeight(screenWidth: Dp): Pair<Dp, Dp> {
    val totalMargin = marginRemote.value * 2.0f + paddingRemote.value * 6
    val rawWidth = screenWidth.value - totalMargin
    val baseWidth = rawWidth * 1 / 4.0f
    val baseHeight = baseWidth * 2.0f / ratioScreen
    val height = baseHeight + paddingRemote.value * 2.0f
    val width = baseWidth
    return Pair(height.dp, width.dp)
}

/** Width to height of the Roku bottom keys. */
val ratioRoku3: Float = 1.3f

/** Width to height of the Roku top keys. */
val ratioRoku4: Float = 1.3f

/** Width to height of the Samsung keys. */
val ratioSamSung: Float = 1.3f

/** Width to height of the Fire TV keys. */
val ratioFireTV2: Float = 1.3f

/**
 * Roku top row: three keys and the direction/trackpad toggle, which spans two key columns and the
 * gap between them. Gives (key width, toggle width).
 */
fun getWidthHeight4Roku(screenWidth: Float): Pair<Dp, Dp> {
    val totalMargin = marginRemote.value * 2.0f + paddingRemote.value * 8
    val width = (screenWidth - totalMargin) / 5.0f
    val toggleWidth = width * 2.0f + paddingRemote.value * 2.0f
    return Pair(width.dp, toggleWidth.dp)
}

/**
 * Roku bottom block: three key columns beside the volume rocker, four equal columns in all. Gives
 * (rocker width, key width).
 */
fun getWidthHeight3Roku(screenWidth: Float): Pair<Dp, Dp> {
    val totalMargin = marginRemote.value * 2.0f + paddingRemote.value * 6
    val width = (screenWidth - totalMargin) / 4.0f
    return Pair(width.dp, width.dp)
}

/**
 * Samsung top row: two keys and the direction/trackpad toggle, which spans two key columns and the
 * gap between them. Gives (key width, toggle width).
 */
fun getWidthHeight3SamSung(screenWidth: Float): Pair<Dp, Dp> {
    val totalMargin = marginRemote.value * 2.0f + paddingRemote.value * 6
    val width = (screenWidth - totalMargin) / 4.0f
    val toggleWidth = width * 2.0f + paddingRemote.value * 2.0f
    return Pair(width.dp, toggleWidth.dp)
}

/**
 * Samsung rows of four keys, as getWidthHeight with ratioSamSung: (key width, height of two
 * stacked keys and their gap).
 */
fun getWidthHeight4SamSung(screenWidth: Float): Pair<Dp, Dp> {
    val totalMargin = marginRemote.value * 2.0f + paddingRemote.value * 6
    val width = (screenWidth - totalMargin) / 4.0f
    val height = width * 2.0f / ratioSamSung + paddingRemote.value * 2.0f
    return Pair(width.dp, height.dp)
}

/**
 * Fire TV top row: two keys and the direction/trackpad toggle, which spans two key columns and the
 * gap between them. Gives (key width, toggle width).
 */
fun getWidthHeight2FireTV(screenWidth: Float): Pair<Dp, Dp> {
    val totalMargin = marginRemote.value * 2.0f + paddingRemote.value * 6
    val width = (screenWidth - totalMargin) / 4.0f
    val toggleWidth = width * 2.0f + paddingRemote.value * 2.0f
    return Pair(width.dp, toggleWidth.dp)
}

/**
 * Fire TV bottom rows of three keys: (key width, height of two stacked keys and their gap).
 */
fun getWidthHeight3FireTV(screenWidth: Float): Pair<Dp, Dp> {
    val totalMargin = marginRemote.value * 2.0f + paddingRemote.value * 4
    val width = (screenWidth - totalMargin) / 3.0f
    val height = width * 2.0f / ratioFireTV2 + paddingRemote.value * 2.0f
    return Pair(width.dp, height.dp)
}
