/*
 * Shows a modal message dialog: the message text centered above a single OK button, on a rounded
 * panel that takes the theme's primary color. A back press or tap outside and a press of the
 * button both call the same onDismiss callback, so the caller decides when the dialog closes.
 */
package co.garrebex.remote.lgtv.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import co.garrebex.remote.lgtv.ui.composables.AppButton
import co.garrebex.remote.lgtv.ui.composables.VSpacing
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.AppThemeManager

@Composable
fun AppDialog(msg: String, onDismiss: () -> Unit) {
    // onDismissRequest only reports the request, so the caller's onDismiss must stop composing
    // AppDialog to close it.
    Dialog(
        onDismissRequest = onDismiss,
    ) {
        // The background and the clip use the same corner radius, so the fill and the content
        // share the same rounded corners.
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(
                    AppThemeManager.colorTheme.primary,
                    RoundedCornerShape(AppDimens.regularSpacing),
                )
                .clip(RoundedCornerShape(AppDimens.regularSpacing)),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.padding(AppDimens.regularSpacing),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // fillMaxWidth makes TextAlign.Center center the message across the whole panel.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = msg,
                    textAlign = TextAlign.Center,
                    style = AppTextStyle.typography.body1,
                )
                VSpacing(height = AppDimens.regularSpacing)
                AppButton(
                    onPressed = onDismiss,
                ) {
                    Text(text = "OK")
                }
            }
        }
    }
}
