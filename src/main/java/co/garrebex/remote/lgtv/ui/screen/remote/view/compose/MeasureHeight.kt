package co.garrebex.remote.lgtv.ui.screen.remote.view.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.garrebex.remote.lgtv.ui.screen.remote.view.marginRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.paddingRemote

var ratioScreen: Float = 1.3f

/**
 * Splits the width left after two margins and six paddings into four equal columns; the height is
 * twice that width divided by ratioScreen, plus two paddings.
 */
fun getWidthHeight(screenWidth: Dp): Pair<Dp, Dp> {
    val totalMargin = marginRemote * 2.0f + paddingRemote * 6
    val rawWidth = screenWidth.value - totalMargin
    val baseWidth = rawWidth * 1 / 4.0f
    val baseHeight = baseWidth * 2.0f / ratioScreen
    val height = baseHeight + paddingRemote * 2.0f
    val width = baseWidth
    return Pair(width.dp, height.dp)
}
