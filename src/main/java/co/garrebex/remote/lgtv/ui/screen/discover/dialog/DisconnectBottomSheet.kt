/*
 * Builds a modal bottom sheet with a Disconnect row and a Cancel row over an empty content area,
 * driven by the sheet state the caller passes in. Disconnect only forwards to onClick and leaves
 * the sheet as it is, while Cancel hides it through a coroutine, because hiding the sheet is a
 * suspending animation.
 */
package co.garrebex.remote.lgtv.ui.screen.discover.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.clickableSingle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DisconnectBottomSheet(
    disconnectModalSheet: ModalBottomSheetState,
    onClick: () -> Unit,
) {
    // Tied to this composable, so a hide that is still animating when it leaves composition is
    // cancelled along with it.
    val scope = rememberCoroutineScope()
    ModalBottomSheetLayout(
        sheetContent = {
            val onClickItem = remember(onClick) {
                {
                    // Nothing here hides the sheet on Disconnect; closing it after this tap is
                    // left to onClick.
                    onClick.invoke()
                }
            }
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorWhite, RectangleShape)
                    .clickableSingle(onClick = onClickItem)
                    .padding(20.dp),
                text = stringResource(id = R.string.disconnect),
                style = AppTextStyle.typography.h3.copy(
                    color = ColorC67,
                ),
            )

            val onCancel = remember(scope, disconnectModalSheet) {
                {
                    // hide() suspends until the sheet's animation ends, so it runs in a launched
                    // coroutine instead of directly inside the click handler.
                    scope.launch {
                        disconnectModalSheet.hide()
                    }
                    // Makes the lambda return Unit instead of the Job from launch.
                    Unit
                }
            }
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorWhite, RectangleShape)
                    .clickableSingle(onClick = onCancel)
                    .padding(20.dp),
                text = stringResource(id = R.string.cancel),
                style = AppTextStyle.typography.h3,
            )
        },
        sheetState = disconnectModalSheet,
        content = {},
    )
}
