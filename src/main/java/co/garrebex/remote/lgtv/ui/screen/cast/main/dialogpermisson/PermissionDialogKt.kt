/*
 * Shows a modal permission prompt with a title, a description and two buttons. Visibility lives in
 * the caller's showDialog state. This composable never reads showDialog.value, so whether the
 * prompt appears depends on where the caller composes it. The buttons only write false to that
 * state: the first just closes, and the second calls onOpen and then closes.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.dialogpermisson

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
fun PermissionDialog(showDialog: MutableState<Boolean>, onOpen: () -> Unit ) {
    // A dismiss request keeps the dialog shown; only the buttons close it
    val visible = remember(showDialog) { {  ->
        showDialog.value = true
    } }
    // With default dialog properties, both back press and an outside tap send a dismiss request,
    // and each one reaches the lambda above.
    Dialog(onDismissRequest = visible) {
        val style = AppTextStyle.typography

        // Closing means writing false to the caller's state. The caller has to react by no longer
        // composing this dialog.
        fun hideDialog() {
            showDialog.value = false
        }
        // The background is applied before the padding, so the rounded card fills the full width
        // and the padding insets the content inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color127,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 16.dp).padding(top = 12.dp, bottom = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A title longer than one line is cut off rather than wrapped.
            Text(
                text = stringResource(R.string.permission_dialog_title),
                style = style.h1.copy(color = ColorWhite, fontSize = 24.sp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                modifier = Modifier
                    .padding(vertical = 16.dp),
            )
            Text(
                text = stringResource(R.string.permission_dialog_description),
                style = style.caption.copy(color = ColorWhite, fontSize = 14.sp),
                textAlign = TextAlign.Center,
                maxLines = 5,
                modifier = Modifier
                    .padding(vertical = 8.dp),
            )
            // Both buttons use weight(1f), so they split the width left after the 32dp side
            // padding equally.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp)
                    .padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // clickableSingle comes before background and padding, so the tap area covers the
                // whole padded cell. The transparent fill means this button shows no shape.
                Text(
                    text = stringResource(R.string.latter),
                    style = style.h1.copy(color = ColorWhite, fontSize = 18.sp, lineHeight = 21.sp),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .weight(1f)
                        .clickableSingle { hideDialog() }
                        .background(color = Color.Transparent, shape = RoundedCornerShape(12.dp))
                        .padding(vertical = 8.dp)
                )

                Text(
                    text = stringResource(R.string.setting),
                    style = style.h1.copy(color = ColorWhite, fontSize = 18.sp, lineHeight = 21.sp),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .weight(1f)
                        .clickableSingle {
                            // onOpen runs first, then the state is set to false. Both happen in
                            // the same click, so one recomposition follows.
                            onOpen()
                            hideDialog()
                        }
                        .background(color = ColorC67, shape = RoundedCornerShape(12.dp))
                        .padding(vertical = 8.dp)
                )
            }
        }
    }
}
