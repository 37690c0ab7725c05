package co.garrebex.remote.lgtv.base

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent

@Composable
fun BaseBottomSheet(
    sheetState: ModalBottomSheetState,
    color: Color = ColorTransparent,
    sheetContent: @Composable ColumnScope.() -> Unit,
    onBack: () -> Unit,
) {
    // Sheet gestures are disabled, so the sheet opens and closes only through sheetState, never by
    // dragging.
    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        sheetBackgroundColor = color,
    ) {
        // sheetState.isVisible is passed as the enabled flag, so back presses go to onBack only while it
        // is true.
        BackHandler(sheetState.isVisible, onBack)
    }
}
