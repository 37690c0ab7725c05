/*
 * Holds three composable lambdas, created once and reused wherever slot content is passed. The
 * first is a "Quick search" caption. The other two draw the YouTube and search icons from drawable
 * resources.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view

import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle

internal object ComposableSingletons {
    /**
     * Copies the theme caption style and overrides only the font size, so every other caption
     * attribute carries over.
     */
    val lambda1: @Composable() () -> Unit = {
        Text(
            text = "Quick search",
            style = AppTextStyle.typography.caption.copy(fontSize = 14.sp),
        )
    }
    /**
     * The content description is the literal resource name, and screen readers will announce it as
     * written.
     */
    val lambda2: @Composable() () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_youtube),
            contentDescription = "ic_youtube",
        )
    }
    val lambda3: @Composable() () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = "ic_search",
        )
    }
}
