package co.garrebex.remote.lgtv.ui.screen.channel.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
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

// Native ad item for the channel screen's lazy list.
internal val channelNativeAdItem: @Composable LazyItemScope.() -> Unit = {
    NativeAdComponent(
        AppEnvConfig.nativeAdIdAdmob,
        NativeAdBuilderConfig(BuilderType.LAYOUT, R.layout.gnt_discover_template_view),
        Modifier
            .padding(bottom = 2.dp)
            .fillMaxWidth(1f)
            .wrapContentHeight()
            .background(Color(0xFF29272C), RoundedCornerShape(10.dp))
            .border(1.dp, Color.Black, RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp))
    )
}
