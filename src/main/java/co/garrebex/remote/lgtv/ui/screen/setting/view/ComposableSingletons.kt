/*
 * Holds fixed composable content for lazy list items: two uppercase section headers that share
 * padding and style, and two vertical spacers. Each is a val in an object, so it is built once and
 * every reference returns the same lambda instance.
 */
package co.garrebex.remote.lgtv.ui.screen.setting.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.composables.VSpacing
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color86B
import java.util.Locale

object ComposableSingletons {

    object SettingScreenKt {
        /**
         * Header text is uppercased with Locale.ROOT, so the result does not change with the
         * device locale (for example, Turkish dotted-I rules). Padding is 20dp on each side and
         * 10dp above and below.
         */
        internal val lambda_1: @Composable LazyItemScope.() -> Unit =
            {
                Text(
                    text = stringResource(R.string.general_title).uppercase(Locale.ROOT),
                    modifier = Modifier.padding(
                        start = 20.dp, end = 20.dp, top = 10.dp, bottom = 10.dp
                    ),
                    style = AppTextStyle.typography.h1.copy(color = Color86B, fontSize = 16.sp)
                )
            }

        /**
         * Emits the shared VSpacing composable as its own list item.
         */
        internal val lambda_2: @Composable LazyItemScope.() -> Unit =
            {
                VSpacing()
            }

        /**
         * Same padding and style as lambda_1; only the string resource differs.
         */
        internal val lambda_3: @Composable LazyItemScope.() -> Unit =
            {
                Text(
                    text = stringResource(R.string.sharing_support).uppercase(Locale.ROOT),
                    modifier = Modifier.padding(
                        start = 20.dp, end = 20.dp, top = 10.dp, bottom = 10.dp
                    ),
                    style = AppTextStyle.typography.h1.copy(color = Color86B, fontSize = 16.sp)
                )
            }

        /**
         * A fixed 10dp vertical gap, placed as a separate list item.
         */
        internal val lambda_4: @Composable LazyItemScope.() -> Unit =
            {
                Spacer(modifier = Modifier.height(10.dp))
            }
    }
}
