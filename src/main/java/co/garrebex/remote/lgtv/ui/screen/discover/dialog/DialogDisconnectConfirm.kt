/*
 * Shows a confirmation dialog asking whether to connect to a new device, with Cancel and Connect
 * actions side by side. Visibility comes from the caller's `showDialog` state. Every way out sets
 * that state to false: an outside tap, a back press, Cancel and Connect. Only Connect calls
 * `onConnect`, so dismissing or cancelling hides the dialog without notifying the caller of any
 * choice.
 */
package co.garrebex.remote.lgtv.ui.screen.discover.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.ColorC1D
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.clickableSingle

@Composable
fun DialogDisconnectConfirm(showDialog: MutableState<Boolean>, onConnect: () -> Unit) {
    // Dismissing here closes the dialog and has the same effect as pressing Cancel, unlike the
    // allow dialog, which refuses to close.
    Dialog(
        onDismissRequest = { showDialog.value = false }
    ) {
        // The background comes before the padding, so the 24dp inset lies inside the rounded card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ColorC1D,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // `maxLines = 1` limits the prompt to a single line instead of letting it wrap.
            Text(
                stringResource(R.string.connect_to_new_device),
                Modifier.padding(vertical = 16.dp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = AppTextStyle.typography.subtitle1.copy(
                    color = ColorWhite,
                    fontSize = 18.sp,
                    lineHeight = 19.sp
                ),
            )
            // The 20dp top padding adds to the prompt's 16dp bottom padding, so the buttons sit
            // 36dp below the prompt text.
            Row(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both buttons use `weight(1f, true)`, which splits the row width equally. For
                // example, a 280dp row gives each button 140dp, and the fill flag makes each one
                // occupy its full share, so each click area spans half the row.
                Text(
                    stringResource(R.string.cancel),
                    Modifier
                        .weight(1f, true)
                        .clickableSingle { showDialog.value = false },
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = AppTextStyle.typography.caption.copy(
                        color = ColorWhite,
                        fontSize = 14.sp
                    ),
                )
                Text(
                    stringResource(R.string.connect),
                    Modifier
                        .weight(1f, true)
                        .clickableSingle {
                            // `onConnect` runs before the state is cleared, so the callback sees
                            // `showDialog` still true. If the callback throws, the flag is never
                            // reset and the dialog stays visible.
                            onConnect()
                            showDialog.value = false
                        },
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = AppTextStyle.typography.caption.copy(
                        color = ColorWhite,
                        fontSize = 14.sp
                    ),
                )
            }
        }
    }
}
