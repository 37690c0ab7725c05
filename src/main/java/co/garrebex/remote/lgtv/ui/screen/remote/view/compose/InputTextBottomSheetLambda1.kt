/*
 * Renders one hint line from the enter_character string, using the caption style at 16 sp in white
 * at 70% opacity.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.ColorWhite

@Composable
internal fun InputTextBottomSheetLambda1() {
    Text(
        text = stringResource(R.string.enter_character),
        style = AppTextStyle.typography.caption.copy(
            fontSize = 16.sp,
            color = ColorWhite.copy(alpha = 0.7f),
        ),
    )
}
