/*
 * Holds two shared composable lambdas for the local image screen: a grid item that reserves 180.dp
 * of transparent, full-width space, and a content lambda that draws nothing.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent

/**
 * Each lambda is stored in a field of this object, so every caller gets the same lambda instance
 * rather than a new one.
 */
internal object ComposableSingletonsImageLocalScreen {
    /**
     * Grid item holding a transparent, full-width spacer of 180.dp
     */
    val lambda1: @Composable LazyGridItemScope.() -> Unit =
        {
            Spacer(
                Modifier.height(180.dp).fillMaxWidth(1f)
                    .background(ColorTransparent, RectangleShape),
            )
        }

    /**
     * Empty composable content
     */
    val lambda2: @Composable () -> Unit =
        { }
}
