/*
 * Holds ready-made composable lambdas as fields of a singleton object: three spacers, each
 * emitting one HSpacing at its default 16 dp width, and a rounded close icon, so callers can pass
 * them as slot content instead of new lambdas.
 */
package co.garrebex.remote.lgtv.ui.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.garrebex.remote.lgtv.ui.theme.AppThemeManager

object AppBarKt {

    internal val firstSpacer: @Composable (() -> Unit) = {
        HSpacing()
    }

    internal val secondSpacer: @Composable (() -> Unit) = {
        HSpacing()
    }

    internal val thirdSpacer: @Composable (() -> Unit) = {
        HSpacing()
    }

    /**
     * The icon is fixed at 24 dp, and its tint is read from AppThemeManager each time this lambda
     * composes.
     */
    internal val closeIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Rounded.Close,
            modifier = Modifier.size(24.dp),
            contentDescription = "",
            tint = AppThemeManager.colorTheme.textColor
        )
    }
}
