/*
 * Shows a modal bottom sheet whose visibility is driven by the caller's ModalBottomSheetState. The
 * sheet body and background come from this package's ComposableSingletons.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.imagebottom

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import co.garrebex.remote.lgtv.ui.theme.ColorC1D

/**
 * The caller keeps the state and opens or hides the sheet through it, and user swipes update that
 * same state.
 */
@Composable
fun ImageBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
) {
    // Only the top corners are rounded, by 20 dp.
    ModalBottomSheetLayout(
        sheetContent = ComposableSingletons.lambda1,
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = ColorC1D,
        content = ComposableSingletons.lambda2,
    )
}
