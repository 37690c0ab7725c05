/*
 * Holds composable lambdas as single shared instances for the discover bottom sheet: one renders a
 * native ad as a lazy list item, the other renders nothing.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.base.BuilderType
import co.garrebex.remote.lgtv.base.NativeAdBuilderConfig
import co.garrebex.remote.lgtv.base.NativeAdComponent
import co.garrebex.remote.lgtv.config.AppEnvConfig

internal object DiscoverBottomSheetSingletons {
    /**
     * Builds an ad config from the layout resource and wraps the ad in a dark card with a white
     * border; one shape instance is reused so background, border and clip share the 20dp corners.
     */
    val lambda_1: @Composable (LazyItemScope.() -> Unit) = {
        val nativeAdId = AppEnvConfig.nativeAdIdAdmob
        val builder = NativeAdBuilderConfig(
            BuilderType.LAYOUT,
            R.layout.gnt_discover_template_view
        )
        val shape = RoundedCornerShape(20.dp)
        val modifier = Modifier
            .padding(bottom = 2.dp)
            .fillMaxWidth(1f)
            .wrapContentHeight()
            .background(Color(0xFF292929), shape)
            .border(
                width = 1.dp,
                color = Color(0xffFFFFFF),
                shape = shape
            )
            .clip(shape)
        NativeAdComponent(nativeAdId, builder, modifier)
    }
    /**
     * An empty composable, usable where a content lambda is required but nothing should be drawn.
     */
    val lambda_2: @Composable () -> Unit = {}
}
