/*
 * Composable lambdas for the cast video bottom sheet, held as singletons so that each
 * recomposition reuses the same instance.
 */
package co.garrebex.remote.lgtv.ui.screen.browser

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.ViewSpace

object ComposableSingletonsCastVideoBottomSheetKt {
    // Spacer item for the lazy list
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        ViewSpace(180.dp)
    }

    /**
     * An empty slot that draws nothing, for parameters that need some composable.
     */
    internal val lambda_2: @Composable () -> Unit = {}
}
