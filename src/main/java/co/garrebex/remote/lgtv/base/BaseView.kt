/*
 * Wraps a screen in a Material Scaffold and draws up to three overlays after its content. Actions
 * from a BaseViewManager's flow switch local state for a message dialog and a blocking loading
 * dialog. The optional ViewLoading parameter shows a separate centered spinner.
 */
package co.garrebex.remote.lgtv.base

import co.garrebex.remote.lgtv.data.model.ViewStatus
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent

@Composable
fun BaseView(
    modifier: Modifier = Modifier,
    manager: BaseViewManager? = null,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    loading: ViewLoading? = null,
    floatingActionButton: @Composable () -> Unit = {},
    fabPosition: FabPosition = FabPosition.End,
    isFabDocked: Boolean = false,
    containerColor: Color = ColorTransparent,
    content: @Composable (PaddingValues) -> Unit
) {
    // Holds the message of the dialog to show, and null means no dialog. A new ShowDialog replaces
    // any message still on screen.
    var isDialogVisible by remember { mutableStateOf<String?>(null) }
    var isShowLoading by remember { mutableStateOf(false) }
    // The key is a constant, so collection starts once and does not restart if a different manager
    // is passed later. With a null manager nothing is collected, so neither dialog can appear.
    LaunchedEffect(true) {
        manager?.baseViewAction?.collect { action ->
            when (action) {
                is BaseViewAction.ShowDialog -> {
                    isDialogVisible = action.msg
                }

                is BaseViewAction.HideLoading -> {
                    isShowLoading = false
                }

                is BaseViewAction.ShowLoading -> {
                    isShowLoading = true
                }
            }
        }
    }
    Scaffold(
        modifier = modifier,
        topBar = topBar,
        bottomBar = bottomBar,
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = fabPosition,
        isFloatingActionButtonDocked = isFabDocked,
        backgroundColor = containerColor
    ) { paddingValue ->
        content(paddingValue)
        // Dismissing the dialog resets the message to null, which removes the dialog on the next
        // recomposition.
        isDialogVisible?.let { msg ->
            AppDialog(msg) { isDialogVisible = null }
        }
        if (isShowLoading) {
            // Back presses, outside taps and dismiss requests are all ignored, so only a
            // HideLoading action removes this spinner.
            Dialog(
                onDismissRequest = {},
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
            ) {
                CircularProgressIndicator()
            }
        }
        // This spinner follows the caller's ViewLoading state instead of the manager's actions and
        // sits centered over the full content area.
        if (loading?.viewStatus == ViewStatus.Loading) {
            Box(modifier = Modifier.fillMaxSize()) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
