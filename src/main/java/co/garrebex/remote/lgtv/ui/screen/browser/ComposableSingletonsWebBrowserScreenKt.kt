/*
 * Three reusable composables for the web browser screen: a "Blank" label, a search icon and a
 * replace icon. All three use ColorE93, and the icons share one 16dp size, so they look alike when
 * placed side by side.
 */
package co.garrebex.remote.lgtv.ui.screen.browser

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.ColorE93

object ComposableSingletonsWebBrowserScreenKt {
    /**
     * The caption style is copied and only its colour and its 16sp size are changed, so the other
     * typography settings stay the same.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            text = "Blank",
            style = AppTextStyle.typography.caption.copy(
                color = ColorE93,
                fontSize = 16.sp,
            ),
        )
    }

    /**
     * Accessibility services read the contentDescription aloud. The 16dp size and ColorE93 tint
     * match the replace icon.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_search),
            contentDescription = "ic_search",
            modifier = Modifier.size(16.dp),
            tint = ColorE93,
        )
    }

    /**
     * Drawn with the same size and tint as the search icon, so the two can swap places without a
     * shift in the layout.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_replace),
            contentDescription = "ic_replace",
            modifier = Modifier.size(16.dp),
            tint = ColorE93,
        )
    }
}
