/*
 * Holds one composable lambda that shows the banner ad and takes no parameters.
 */
package co.garrebex.remote.lgtv.ui.screen.widget_add

import androidx.compose.runtime.Composable
import co.garrebex.remote.lgtv.data.ads.BannerAds

internal object ComposableSingletons {

    internal val lambda1: @Composable () -> Unit = {
        BannerAds()
    }

}
