/*
 * Shows a banner ad in a column for the intro screen, centered horizontally.
 */
package co.garrebex.remote.lgtv.ui.screen.intro.view

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.garrebex.remote.lgtv.data.ads.BannerAds

@Composable
fun IntroScreenBanner() {
    Column(modifier = Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The centering applies to whatever BannerAds emits as this column's child.
        BannerAds()
    }
}
