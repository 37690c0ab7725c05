/*
 * Shows a modal dialog with a centered description and a close label, both in white text on a
 * rounded ColorC1D card. The dialog never hides itself. onClose runs both on a dismiss request and
 * when the close label is tapped, so the caller must remove the dialog from composition inside
 * that callback. The composable holds no state of its own.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
fun DeviceNotSupportDialog(
    onClose: () -> Unit
) {
    Dialog(onDismissRequest = onClose) {
        // The card fills the width. Background comes before padding, so the 24 dp inset stays
        // inside the colored rounded area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    ColorC1D,
                    RoundedCornerShape(8.dp)
                )
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The description uses 18 sp and at most five lines, and any text past the fifth line
            // is not shown.
            Text(
                text = stringResource(R.string.not_support_description),
                modifier = Modifier.padding(vertical = 16.dp),
                textAlign = TextAlign.Center,
                maxLines = 5,
                style = AppTextStyle.typography.subtitle1.copy(
                    lineHeight = 19.sp,
                    color = ColorWhite,
                    fontSize = 18.sp
                ),
            )
            // Within the card, only this label calls onClose. It uses 16 sp and a single line.
            Text(
                text = stringResource(R.string.close),
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .clickableSingle { onClose.invoke() },
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = AppTextStyle.typography.subtitle1.copy(
                    lineHeight = 19.sp,
                    color = ColorWhite,
                    fontSize = 16.sp
                ),
            )
        }
    }
}
