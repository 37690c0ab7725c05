/*
 * Compose helpers that insert empty gaps, HSpacing across and VSpacing down, both defaulting to
 * AppDimens.regularSpacing.
 */
package co.garrebex.remote.lgtv.ui.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import co.garrebex.remote.lgtv.ui.res.AppDimens

@Composable
fun HSpacing(width: Dp = AppDimens.regularSpacing) {
    // Only width is set, so height falls to the parent's minimum constraint.
    Spacer(modifier = Modifier.width(width))
}

@Composable
fun VSpacing(height: Dp = AppDimens.regularSpacing) {
    Spacer(modifier = Modifier.height(height))
}
