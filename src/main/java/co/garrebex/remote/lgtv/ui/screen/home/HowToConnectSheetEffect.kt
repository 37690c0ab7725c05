/*
 * Hides the how-to-connect sheet in a new coroutine, because hide suspends while callers are plain
 * click lambdas.
 */
package co.garrebex.remote.lgtv.ui.screen.home

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal fun hideHowToConnectSheet(
    scope: CoroutineScope,
    howToConnectSheetState: ModalBottomSheetState
) {
    scope.launch {
        howToConnectSheetState.hide()
    }
}
