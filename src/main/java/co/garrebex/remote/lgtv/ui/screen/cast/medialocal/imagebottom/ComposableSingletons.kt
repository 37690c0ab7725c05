/*
 * Supplies the two slot lambdas that ImageBottomSheet hands to ModalBottomSheetLayout: the sheet
 * body and the screen content behind it.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.imagebottom

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletons {
    /**
     * An empty Box with a 200 dp minimum height, so the open sheet is still 200 dp tall with no
     * children.
     */
    val lambda1: @Composable() (ColumnScope.() -> Unit) = {
        Box(
            modifier = Modifier.heightIn(
                min = 200.dp,
                max = 600.dp,
            ),
        ) {
        }
    }
    /**
     * The content slot behind the sheet, which draws nothing.
     */
    val lambda2: @Composable() () -> Unit = {
    }
}
