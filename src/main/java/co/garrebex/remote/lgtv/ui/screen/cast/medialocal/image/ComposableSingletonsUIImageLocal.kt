package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.ViewSpace

/**
 * Both list lambdas render the same 180.dp ViewSpace; they stay separate values, so either slot
 * can be changed without affecting the other.
 */
internal object ComposableSingletonsUIImageLocal {
    /**
     * List item holding a 180.dp space
     */
    val lambda1: @Composable LazyItemScope.() -> Unit =
        {
            ViewSpace(180.dp)
        }

    /**
     * List item holding a 180.dp space
     */
    val lambda2: @Composable LazyItemScope.() -> Unit =
        {
            ViewSpace(180.dp)
        }
}
