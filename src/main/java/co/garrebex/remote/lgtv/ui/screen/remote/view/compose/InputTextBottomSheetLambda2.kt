/*
 * A composable that emits no UI.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose

import androidx.compose.runtime.Composable

@Composable
internal fun InputTextBottomSheetLambda2() {
    // Empty content
}
