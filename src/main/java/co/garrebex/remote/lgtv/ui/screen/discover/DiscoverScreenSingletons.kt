/*
 * Keeps a single shared row-scoped composable for the discover screen that shows the connect-wifi
 * label.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.ColorWhite

internal object DiscoverScreenSingletons {
    /**
     * The RowScope receiver lets it fill a row content slot; copy keeps the theme's subtitle1
     * style but overrides its color to white and its size to 16sp.
     */
    val lambda_1: @Composable (RowScope.() -> Unit) = {

        Text(
            stringResource(R.string.connect_wifi),
            style = AppTextStyle.typography.subtitle1.copy(
                color = ColorWhite,
                fontSize = 16.sp
            )
        )
    }
}
