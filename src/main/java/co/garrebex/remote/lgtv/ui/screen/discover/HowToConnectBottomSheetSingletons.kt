/*
 * Holds one shared empty composable for the how-to-connect bottom sheet.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

import androidx.compose.runtime.Composable

internal object HowToConnectBottomSheetSingletons {
  val lambda_1: @Composable () -> Unit = {}
}
