/*
 * Shows a modal error dialog with a fixed title line, the passed message and a close button. The
 * composable never reads showDialog, only writes it, so whether it stays on screen depends on
 * whoever composes it based on that state. A back press or outside tap sets the flag to true,
 * while the close button runs onClose and then sets it to false.
 */
package co.garrebex.remote.lgtv.ui.screen.discover.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color127
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.clickableSingle

@Composable
fun DialogError(
    textError: String,
    showDialog: MutableState<Boolean>,
    onClose: () -> Unit
) {
    // Dismissing from outside keeps the dialog shown; only the close button hides it
    val onShowDialog = remember(showDialog) {
        {
            // Writing true when the flag is already true changes nothing, so the dismiss request
            // is in effect ignored rather than closing the window.
            showDialog.value = true
        }
    }
    Dialog(
        onDismissRequest = onShowDialog
    ) {
        // Keyed on both inputs so a new onClose or state object from the caller rebuilds the
        // lambda instead of leaving a stale one wired to the button.
        val onDismiss = remember(onClose, showDialog) {
            {
                // onClose runs first, so it still sees showDialog as true; the flag drops to false
                // only after it returns.
                onClose()
                showDialog.value = false
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color127, RoundedCornerShape(16.dp))
                .padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                modifier = Modifier
                    .padding(vertical = 16.dp),
                text = stringResource(id = R.string.error),
                style = AppTextStyle.typography.h1.copy(
                    color = ColorWhite,
                    fontSize = 24.sp
                ),
                textAlign = TextAlign.Center,
                maxLines = 1
            )

            // Capped at one line with the default clip overflow, so a long error message is cut
            // off rather than wrapping onto more lines.
            Text(
                modifier = Modifier
                    .padding(vertical = 10.dp),
                text = textError,
                style = AppTextStyle.typography.caption.copy(
                    color = ColorWhite,
                    fontSize = 14.sp
                ),
                textAlign = TextAlign.Center,
                maxLines = 1
            )

            // The click modifier comes before background and padding, so the whole padded pill
            // responds to taps, not just the text inside it.
            Text(
                modifier = Modifier
                    .clickableSingle(onClick = onDismiss)
                    .background(
                        ColorC67, RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 32.dp, vertical = 12.dp),
                text = stringResource(id = R.string.close),
                style = AppTextStyle.typography.h1.copy(
                    color = ColorWhite,
                    fontSize = 18.sp,
                    lineHeight = 21.sp
                )
            )
        }
    }
}
