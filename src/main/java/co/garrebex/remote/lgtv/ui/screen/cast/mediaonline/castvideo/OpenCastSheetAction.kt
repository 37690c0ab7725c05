/*
 * Opens the modal bottom sheet when invoked. It launches show() in the given scope, because show
 * is a suspending call that needs a coroutine.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class OpenCastSheetAction(
    private val scope: CoroutineScope,
    private val castModalSheet: ModalBottomSheetState
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            castModalSheet.show()
        }
    }
}
