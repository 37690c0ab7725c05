/*
 * Shows the restore label in a style sized by fontSize, and copies each size that TextAutoScale
 * reports through onSizeChange into restoreSize so that other code holding that state can read it.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color2C2
import co.garrebex.remote.lgtv.util.TextAutoScale

class SubscriptionBottomTextButtonContent(
    private val fontSize: MutableFloatState,
    private val restoreSize: MutableFloatState,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        TextAutoScale(text = stringResource(R.string.restore), style = AppTextStyle.typography.body1.copy(Color2C2, fontSize.floatValue.sp), onSizeChange = {
            restoreSize.floatValue = it
        })
    }
}
