/*
 * A single table of fixed dp values for spacing and control sizes, which composables read instead
 * of writing literal sizes.
 */
package co.garrebex.remote.lgtv.ui.res

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object AppDimens {
    val tinySpacing: Dp = 4.dp
    val smallSpacing: Dp = 8.dp
    /**
     * The default gap for both HSpacing and VSpacing.
     */
    val regularSpacing: Dp = 16.dp
    val mediumSpacing: Dp = 24.dp
    val largeSpacing: Dp = 32.dp
    val extraLargeSpacing: Dp = 64.dp
    val regularSize: Dp = 24.dp
    val buttonHeight: Dp = 56.dp
    val appBarButtonHeight: Dp = 50.dp
    val appBarButtonWidth: Dp = 48.dp
    val largeButtonHeight: Dp = 65.dp
    val smallButtonHeight: Dp = 36.dp
    val dialogButtonHeight: Dp = 48.dp
}
