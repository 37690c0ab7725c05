/*
 * Shows a modal dialog telling the user the feature is not supported for this device, with a Close
 * text button. The caller owns the visibility flag. The dialog is composed only while that flag is
 * true, and both ways of closing it set the flag to false.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.roku.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.ColorC1D
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.clickableSingle

/**
 * showDialog is read and written here, so the caller must hold it in remembered state for the
 * dialog to appear and disappear.
 */
@Composable
fun DeviceNotSupportDialog(showDialog: MutableState<Boolean>, onClose: () -> Unit) {
    if (showDialog.value) {
        // Dismissing by tapping outside or pressing back only clears the flag and does not call
        // onClose.
        Dialog(
            onDismissRequest = { showDialog.value = false },
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = ColorC1D,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Up to five centered lines are allowed, so the message wraps on narrow screens
                // instead of being cut to one line.
                Text(
                    text = "This feature is not supported for this device!",
                    modifier = Modifier.padding(vertical = 16.dp),
                    style = AppTextStyle.typography.h6.copy(
                        color = ColorWhite,
                        lineHeight = 19.sp,
                        fontSize = 18.sp,

                        ),
                    textAlign = TextAlign.Center,
                    maxLines = 5
                )
                Text(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .clickableSingle {
                            // onClose runs before the flag is cleared, while the dialog is still
                            // shown.
                            onClose()
                            showDialog.value = false
                        },
                    text = "Close",
                    style = AppTextStyle.typography.h6.copy(
                        color = ColorWhite,
                        lineHeight = 19.sp,
                        fontSize = 16.sp,
                    ),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
            }
        }
    }
}
