/*
 * Shows a modal dialog with an illustration, a centered explanatory message and a single "Got it"
 * button. The caller owns the `showDialog` state and renders this dialog while that state is true.
 * Pressing the button sets the state to false and then calls `onGotIt`, so the caller both hides
 * the dialog and reacts to the confirmation. Outside taps and back presses write true, which
 * leaves the button as the only way out.
 */
package co.garrebex.remote.lgtv.ui.screen.discover.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.ColorA31
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.clickableSingle

@Composable
fun DialogAllow(showDialog: MutableState<Boolean>, onGotIt: () -> Unit) {
    // Dismiss requests keep the dialog shown; only "Got it" closes it
    Dialog(
        onDismissRequest = { showDialog.value = true }
    ) {
        // The rounded background is applied before the padding, so the 16dp horizontal and 24dp
        // vertical inset sits inside the colored card rather than around it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color6FF,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // `aspectRatio(2f)` makes the height half of the resolved width. For example, a
            // 300dp-wide card gives a 150dp-tall image, whatever the drawable's own size.
            Image(
                painter = painterResource(R.drawable.bg_allow),
                contentDescription = "icon_allow",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f)
            )
            // `maxLines = 5` cuts off a longer description at five lines instead of letting the
            // dialog grow taller.
            Text(
                stringResource(R.string.dialog_allow_description),
                Modifier.padding(vertical = 16.dp),
                textAlign = TextAlign.Center,
                maxLines = 5,
                style = AppTextStyle.typography.subtitle1.copy(
                    color = ColorA31,
                    fontSize = 16.sp,
                    lineHeight = 19.sp
                ),
            )
            // The click modifier comes before the background and padding, so the tappable area
            // covers the whole padded pill and not just the text glyphs.
            Text(
                stringResource(R.string.lb_got_it),
                Modifier
                    .clickableSingle {
                        // The state is cleared before the callback runs, so the dialog is already
                        // marked hidden when `onGotIt` starts.
                        showDialog.value = false
                        onGotIt()
                    }
                    .background(
                        color = ColorC67,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 32.dp, vertical = 12.dp),
                style = AppTextStyle.typography.h1.copy(
                    color = ColorWhite, fontSize = 18.sp, lineHeight = 21.sp
                )
            )
        }
    }
}
