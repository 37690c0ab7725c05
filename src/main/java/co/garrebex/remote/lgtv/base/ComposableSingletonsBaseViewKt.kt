/*
 * Holds shared composable lambdas: three that render nothing and a fourth that draws a progress
 * spinner. All are vars, so any of them can be replaced at runtime.
 */
package co.garrebex.remote.lgtv.base

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import co.garrebex.remote.lgtv.ui.theme.AppThemeManager

internal object ComposableSingletonsBaseViewKt {
    internal var lambda1: @Composable () -> Unit = {}

    internal var lambda2: @Composable () -> Unit = {}

    internal var lambda3: @Composable () -> Unit = {}

    // Loading indicator in the theme's text color
    internal var lambda4: @Composable () -> Unit = {
        CircularProgressIndicator(color = AppThemeManager.colorTheme.textColor)
    }
}
